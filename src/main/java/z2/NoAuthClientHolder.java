package z2;

import rh.c0_2;

/**
 * Holds the one Retrofit client of the style-transfer API (NoAuthApi), built by PrismaActivity on
 * first use.
 */
public final class NoAuthClientHolder {
    public static c0_2 instance;

    private NoAuthClientHolder() {
    }
}
