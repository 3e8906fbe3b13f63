// Stand-in for in-app messaging's stored test-device state (renamed package).
package app.inapp;

public class TemplateState {
    public boolean testDevice;
    public int foregroundCount;
}
