// Stand-in for MultiDexApplication: a plain Application (the JVM has no dex limit).
package dex;

import android.app.Application;

public class DexApplication extends Application {}
