// Stand-in for WorkManager's work-spec DAO (renamed package).
package dao;

public interface WorkSpecDao {
}
