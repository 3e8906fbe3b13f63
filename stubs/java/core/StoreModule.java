// Stand-in for in-app messaging's storage module (renamed package).
package core;

public class StoreModule {
}
