// Stand-in for in-app messaging's display (renamed package); nothing is shown.
package app.inapp;

public class Renderer {}
