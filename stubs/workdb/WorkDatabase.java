// Stand-in for work-runtime's WorkDatabase under a renamed class (workdb.WorkDatabase): the served class has workSpecDao(), not the renamed n().m(id).
package workdb;

import java.util.HashMap;
import java.util.Map;

import workmodel.WorkSpec;

public class WorkDatabase {
    public static class WorkSpecDao {
        public final Map<String, WorkSpec> specs = new HashMap<>();

        public WorkSpec m(String id) {
            return specs.get(id);
        }
    }

    private final WorkSpecDao dao = new WorkSpecDao();

    public WorkSpecDao n() {
        return dao;
    }
}
