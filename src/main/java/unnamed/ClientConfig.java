package unnamed;

// Written for PackageInfoLoader, which keeps one but calls no member of it.
interface ClientConfig {
}
