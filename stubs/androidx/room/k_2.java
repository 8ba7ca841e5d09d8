// Stand-in for Room's RoomDatabase under its R8-renamed name (k_2; Room is not in this build): c the open helper, f whether write-ahead logging is on, h the close lock.
package androidx.room;

import android.database.Cursor;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import sqlitedb.RoomStatement;
import sqlitequery.SimpleQuery;

public class k_2 {
    public static class OpenHelper {
        public final RoomStatement database;

        public OpenHelper(RoomStatement database) {
            this.database = database;
        }

        public RoomStatement p() {
            return database;
        }
    }

    public OpenHelper c;
    public boolean f;
    public final ReentrantReadWriteLock h = new ReentrantReadWriteLock();

    public Cursor g(SimpleQuery query) {
        return c.p().database.rawQuery(query.sql, null);
    }
}
