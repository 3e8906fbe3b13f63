package z2;

import rh.c0_2;

/**
 * Holds the one Retrofit client of the style list (PhotoApi), built by PrismaActivity on first use.
 */
public final class PhotoClientHolder {
    public static c0_2 instance;

    private PhotoClientHolder() {
    }
}
