// Stand-in for in-app messaging's data-collection toggle (renamed package): enabled unless a
// suppression was asked for.
package app.inapp;

public class ToggleState {
    public boolean enabled;
    public boolean suppressed;
}
