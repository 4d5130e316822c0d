/*
 * A single boolean setter; the implementing activity acts on the flag.
 */
package unnamed;

/**
 * The activity told when the user's documents change (a document or template was saved), so
 * lists of documents can be loaded again.
 */
public interface DocumentListener {
    void setDocumentsChanged(boolean changed);
}
