// Stand-in for WorkManager's generated work-spec DAO (renamed package): keeps each work's state in a
// map instead of a Room table.
package dao;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import work.WorkState;

public class WorkSpecDaoImpl implements WorkSpecDao {
    private final Map<String, WorkState> states = new ConcurrentHashMap<>();

    public WorkState getState(String id) {
        return states.get(id);
    }

    public void setState(String id, WorkState state) {
        states.put(id, state);
    }
}
