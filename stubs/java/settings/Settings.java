// Stand-in for in-app messaging's data-collection settings (renamed package).
package settings;

public class Settings {
    public boolean automaticDataCollectionEnabled = true;
}
