/*
 * Singleton migration callback that hands each opened database to BuildInfo.access$4000.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

final class DatabaseMigrationCallback implements BuildInfo.Migration {
    /**
     * Created eagerly; the private constructor makes getInstance the only way to get it.
     */
    private static final DatabaseMigrationCallback INSTANCE = new DatabaseMigrationCallback();

    private DatabaseMigrationCallback() {
    }

    public static BuildInfo.Migration getInstance() {
        return INSTANCE;
    }

    @Override
    public void onOpen(SQLiteDatabase database) {
        BuildInfo.access$4000(database);
    }
}
