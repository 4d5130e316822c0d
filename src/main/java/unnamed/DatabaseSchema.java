/*
 * Non-instantiable holder that runs a fixed array of SQL statements against a database in array
 * order, one execSQL call each.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

// Written for DatabaseCallbackHolder, which calls it: creates the event store's tables. The tree gives
// no table of the event store, so the list of statements is empty.
final class DatabaseSchema {
    private static final String[] CREATE_STATEMENTS = {};

    private DatabaseSchema() {
    }

    /** A step run against a database as it is opened. */
    interface Callback {
        void onDatabase(SQLiteDatabase db);
    }

    static void processDatabase(SQLiteDatabase db) {
        // With an empty array the loop never runs and nothing is executed.
        for (String sql : CREATE_STATEMENTS) {
            db.execSQL(sql);
        }
    }
}
