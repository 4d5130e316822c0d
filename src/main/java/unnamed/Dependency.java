/*
 * A value object for one encoding name, made only through of, which rejects null. Instances are
 * equal by name, so two with the same name serve as the same key.
 */
package unnamed;

// Written for EncodedUploadJob (data-transport copy): the named encoding of an event's payload, e.g. "proto".
final class Dependency {
    private final String name;

    private Dependency(String name) {
        this.name = name;
    }

    static Dependency of(String name) {
        if (name == null) {
            throw new NullPointerException("Encoding name cannot be null");
        }
        return new Dependency(name);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Dependency && name.equals(((Dependency) other).name);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal names give equal hashes.
        return name.hashCode();
    }
}
