/*
 * An event whose three fields are final and set once by the constructor; readers get the product
 * id and its new alias.
 */
package unnamed;

/**
 * Posted on the event bus when a product gets a new name (alias), so product lists show it.
 */
public class AliasEvent {

    private final boolean success;
    private final String id;
    private final String alias;

    public AliasEvent(boolean success, String id, String alias) {
        this.success = success;
        this.id = id;
        this.alias = alias;
    }

    public String getId() {
        return id;
    }

    public String getAlias() {
        return alias;
    }
}
