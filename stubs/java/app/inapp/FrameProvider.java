// Stand-in for in-app messaging's programmatic trigger holder (renamed package).
package app.inapp;

public class FrameProvider {}
