// Stand-in for Room's SimpleSQLiteQuery under a renamed class (sqlitequery.SimpleQuery; Room is not in this build).
package sqlitequery;

public class SimpleQuery {
    public final String sql;
    public final int argCount;

    public SimpleQuery(String sql, int argCount) {
        this.sql = sql;
        this.argCount = argCount;
    }
}
