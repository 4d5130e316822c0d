package unnamed;

import android.database.Cursor;

/**
 * Stateless singleton that maps one database cursor row through DatabaseHelper.access$5100.
 */
final class CursorMapper implements DatabaseHelper.DatabaseCallback {
    private static final CursorMapper instance;
    
    static {
        instance = new CursorMapper();
    }
    
    private CursorMapper() {
    }
    
    public static DatabaseHelper.DatabaseCallback getInstance() {
        return CursorMapper.instance;
    }
    
    /**
     * The argument must be a Cursor; any other type throws ClassCastException.
     */
    @Override
    public Object map(final Object o) {
        return DatabaseHelper.access$5100((Cursor)o);
    }
}
