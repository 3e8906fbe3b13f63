// Stand-in for WorkManager's Room database: holds the work-spec table in memory; n() gives its DAO.
package androidx.work.impl;

import dao.WorkSpecDao;
import dao.WorkSpecDaoImpl;

public class WorkDatabase {
    private final WorkSpecDao workSpecDao = new WorkSpecDaoImpl();

    public WorkSpecDao n() {
        return workSpecDao;
    }
}
