/*
 * Wraps one SQL string as a DatabaseCallback whose apply casts its argument to SQLiteDatabase and
 * runs the string through SqliteCacheUtils.execute.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

final class SqliteOperation implements SqliteCacheUtils.DatabaseCallback {

  private final String sql;

  private SqliteOperation(String sql) {
    this.sql = sql;
  }

  public static SqliteCacheUtils.DatabaseCallback of(String sql) {
    return new SqliteOperation(sql);
  }

  @Override
  public Object apply(Object database) {
    return SqliteCacheUtils.execute(sql, (SQLiteDatabase) database);
  }
}
