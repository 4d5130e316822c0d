/*
 * Static helpers for the callbacks: execute runs a statement and yields null, and readRow consumes
 * one cursor row per call as strings.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

// Written for the event store's SQLite callbacks that call it (CursorMapper, SqliteOperation): the
// operations they run against an open database.
final class SqliteCacheUtils {
    private SqliteCacheUtils() {
    }

    /** A step run against an open database (or a cursor read from it). */
    interface DatabaseCallback {
        Object apply(Object database);
    }

    /** Runs one SQL statement that returns no rows. */
    static Object execute(String sql, SQLiteDatabase database) {
        database.execSQL(sql);
        return null;
    }

    /** The next row's columns as strings, or null when the cursor has no more rows. */
    static Object[] readRow(Cursor cursor) {
        // Each call moves the cursor one row on, so callers loop until null; rows already passed
        // are not read again.
        if (!cursor.moveToNext()) {
            return null;
        }
        Object[] row = new Object[cursor.getColumnCount()];
        for (int i = 0; i < row.length; i++) {
            // Every column is read with getString, so numeric columns arrive as text.
            row[i] = cursor.getString(i);
        }
        return row;
    }
}
