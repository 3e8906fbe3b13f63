// Stand-in for in-app messaging's settings client (renamed package).
package app.inapp;

public class SettingsClient {}
