/*
 * Wraps one address string, and equality, hash and toString all come straight from it, so two
 * models with the same string act as the same map key. The string must not be null for equals and
 * hashCode to work.
 */
package unnamed;

// Written for the URI loaders (FileLoader and its subclasses): a remote address handed to the loader for network models.
public class FileModel {
    private final String url;

    public FileModel(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FileModel && url.equals(((FileModel) o).url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }

    @Override
    public String toString() {
        return url;
    }
}
