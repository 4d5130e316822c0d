package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * Callback that runs one fixed SQL string against the database it is given.
 */
final class SqliteOperation implements DatabaseHelper.DatabaseCallback {

  private final String sql;

  private SqliteOperation(String sql) {
    this.sql = sql;
  }

  public static DatabaseHelper.DatabaseCallback of(String sql) {
    return new SqliteOperation(sql);
  }

  @Override
  public Object apply(Object database) {
    // The argument must be an SQLiteDatabase, or the cast throws.
    return DatabaseHelper.access$4400(sql, (SQLiteDatabase) database);
  }
}
