// Stand-in for in-app messaging's schedulers holder (renamed package).
package app.inapp;

public class StorePagerAdapter {
}
