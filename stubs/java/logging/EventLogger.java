// Stand-in for the developer-listener manager that in-app messaging's injection graph hands around
// (renamed package).
package logging;

public class EventLogger {
}
