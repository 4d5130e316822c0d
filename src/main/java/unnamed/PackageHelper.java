package unnamed;

// Written for ContextServiceFactory, which hands one to PackageInfoClient: the package helper, only named there.
final class PackageHelper {
}
