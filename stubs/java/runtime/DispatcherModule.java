// Stand-in for in-app messaging's schedulers module (renamed package).
package runtime;

public class DispatcherModule {
}
