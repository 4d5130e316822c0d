package unnamed;

// Written for MapFunctions, which extends it: the base of the map helpers' facade; it adds nothing.
public abstract class MapFunctionsBase {
}
