// Stand-in for Room's SupportSQLiteDatabase wrapper under a renamed class (sqlitedb.RoomStatement; Room is not in this build): the platform database and its transaction calls.
package sqlitedb;

import android.database.sqlite.SQLiteDatabase;

public class RoomStatement {
    public SQLiteDatabase database;

    public void beginTransaction() {
        database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        database.endTransaction();
    }
}
