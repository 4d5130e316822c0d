/*
 * Converts keys lazily, wrapping each one in a new ScriptString only when next is called. remove
 * is not overridden, so the Iterator default throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;

// Written for ScriptObjectUtils, which calls it: an object's keys as script strings.
final class KeyIterator implements Iterator<ScriptValue> {
    private final Iterator<String> keys;

    KeyIterator(Iterator<String> keys) {
        this.keys = keys;
    }

    @Override
    public boolean hasNext() {
        return keys.hasNext();
    }

    @Override
    public ScriptValue next() {
        return new ScriptString(keys.next());
    }
}
