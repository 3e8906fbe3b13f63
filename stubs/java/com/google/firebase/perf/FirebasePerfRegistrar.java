// Stand-in for the performance SDK's registrar: builds its component from the container.
package com.google.firebase.perf;

public final class FirebasePerfRegistrar {
    private FirebasePerfRegistrar() {}

    public static Object a(components.DependencyContainer container) {
        return new Object();
    }
}
