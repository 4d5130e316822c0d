package unnamed;

// Written for EmptyCallback and NoOpPolicy, the copies that implement it; no members called.
interface Callback3 {
}
