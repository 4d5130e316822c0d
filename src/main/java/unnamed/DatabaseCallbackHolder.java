/*
 * Stateless singleton callback that forwards every database it receives to
 * DatabaseSchema.processDatabase.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

final class DatabaseCallbackHolder implements DatabaseSchema.Callback {
 private static final DatabaseCallbackHolder INSTANCE = new DatabaseCallbackHolder();

 @Override
 public void onDatabase(SQLiteDatabase db) {
  DatabaseSchema.processDatabase(db);
 }

 private DatabaseCallbackHolder() {
 }

 public static DatabaseSchema.Callback getInstance() {
  return INSTANCE;
 }
}
