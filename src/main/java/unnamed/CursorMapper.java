/*
 * Adapts SqliteCacheUtils.readRow to the DatabaseCallback interface through one shared instance
 * built in the static initializer. apply casts its argument to Cursor, so any other argument type
 * fails.
 */
package unnamed;

import android.database.Cursor;

/**
 * Stateless singleton that maps one database cursor row through SqliteCacheUtils.readRow.
 */
final class CursorMapper implements SqliteCacheUtils.DatabaseCallback {
    private static final CursorMapper instance;
    
    static {
        instance = new CursorMapper();
    }
    
    private CursorMapper() {
    }
    
    public static SqliteCacheUtils.DatabaseCallback getInstance() {
        return CursorMapper.instance;
    }
    
    @Override
    public Object apply(final Object o) {
        return SqliteCacheUtils.readRow((Cursor)o);
    }
}
