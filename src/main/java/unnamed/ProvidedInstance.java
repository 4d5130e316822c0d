package unnamed;

// Written for ProvidedInstanceProvider and InstanceModule: the instance that the module provides; no members called.
final class ProvidedInstance {
}
