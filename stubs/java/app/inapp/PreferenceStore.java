// Stand-in for in-app messaging's developer listener settings (renamed package).
package app.inapp;

public class PreferenceStore {
}
