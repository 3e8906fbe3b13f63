// Stand-in for MultiDex.install: nothing to install on the JVM.
package dex;

import android.content.Context;

public final class DexInstaller {
    private DexInstaller() {}

    public static void install(Context context) {}
}
