// Stand-in for the installations store that in-app messaging's injection graph hands around
// (renamed package).
package storage;

public class LocalStore {
}
