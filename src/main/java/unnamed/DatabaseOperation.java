/*
 * Binds a SqliteCacheUtils owner and a Session into a DatabaseCallback, so that code holding only
 * the callback can later run the session against a database; instances come only from create.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

final class DatabaseOperation implements SqliteCacheUtils.DatabaseCallback {
    private final SqliteCacheUtils owner;
    private final Session operation;

    private DatabaseOperation(SqliteCacheUtils owner, Session operation) {
        super();
        this.owner = owner;
        this.operation = operation;
    }

    public static SqliteCacheUtils.DatabaseCallback create(SqliteCacheUtils owner, Session operation) {
        return new DatabaseOperation(owner, operation);
    }

    @Override  // unnamed.SqliteCacheUtils$DatabaseCallback
    public Object apply(Object database) {
        // The argument is cast to SQLiteDatabase, so anything else throws ClassCastException; the
        // result of executeOperation is returned as is.
        return SqliteCacheUtils.executeOperation(this.owner, this.operation, ((SQLiteDatabase)database));
    }
}
