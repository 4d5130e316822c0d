/*
 * Adapts a database callback by capturing the cache helper, a session and an event builder. apply
 * casts the database argument to SQLiteDatabase, which throws ClassCastException for any other
 * type, and hands all four to a static method of SqliteCacheUtils.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

final class TransactionCallback implements SqliteCacheUtils.DbFunction {
    private final Session transaction;

    private final EventBuilder params;

    private final SqliteCacheUtils dbHelper;

    private TransactionCallback(SqliteCacheUtils dbHelper, Session transaction, EventBuilder params) {
        this.dbHelper = dbHelper;
        this.transaction = transaction;
        this.params = params;
    }

    public static SqliteCacheUtils.DbFunction create(SqliteCacheUtils dbHelper, Session transaction, EventBuilder params) {
        return new TransactionCallback(dbHelper, transaction, params);
    }

    @Override
    public final Object apply(Object db) {
        return SqliteCacheUtils.access$4200(dbHelper, transaction, params, (SQLiteDatabase) db);
    }
}
