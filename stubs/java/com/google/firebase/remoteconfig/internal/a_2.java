// Stand-in for the remote-config fetch handler (shrunk name): a_3 is its fetch response.
package com.google.firebase.remoteconfig.internal;

public final class a_2 {
    /** The fetch metadata the handler writes the last fetch's outcome to. */
    public b_2 g;

    private a_2() {}

    public static class a_3 {}
}
