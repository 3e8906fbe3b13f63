/*
 * Creates startup components on demand, each at most once, and builds each one's dependencies
 * first. initializeComponent creates the class with its no-argument constructor and initializes
 * each dependency it lists, recursing. It then stores the value from b in components, so later
 * requests reuse it. The done set holds the classes under construction on the current call path,
 * which is how cycles are found.
 */
package app.startup;

import android.content.Context;
import android.os.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class AppInitializer {
  public final Context appContext;
  public final HashSet<Class<?>> pendingClasses;
  public final HashMap<Class<?>, Object> components;
  /**
   * A single static lock orders all initialization across instances. The recursive calls re-enter
   * it on the same thread, which Java monitors allow.
   */
  public static final Object lock = new Object();

  public AppInitializer(Context context) {
    appContext = context.getApplicationContext();
    pendingClasses = new HashSet<>();
    components = new HashMap<>();
  }

  @SuppressWarnings("unchecked")
  public final Object initializeComponent(Class<?> component, HashSet<Class<?>> done) {
    synchronized (lock) {
      boolean isTracingEnabled = x1.a_2.a();
      Object result;
      try {
        if (isTracingEnabled) {
          Trace.beginSection(component.getSimpleName());
        }
        // A class already in done is still being built further up the recursion. For example, A
        // lists B and B lists A: A is added, B starts, B asks for A, and A is found here.
        if (done.contains(component)) {
          throw new IllegalStateException(
                  String.format("Cannot initialize %s. Cycle detected.", component.getName())
          );
        }
        if (!components.containsKey(component)) {
          done.add(component);
          try {
            // Any throwable inside this block is rethrown wrapped in u1.c_2. That covers
            // constructor, a or b failures and a cycle error from a dependency.
            u1.b_2 initializer = (u1.b_2) component.getDeclaredConstructor().newInstance();
            List dependencies = initializer.a();
            if (!dependencies.isEmpty()) {
              for (Class<?> clazz : (List<Class<?>>) dependencies) {
                if (!components.containsKey(clazz)) {
                  initializeComponent(clazz, done);
                }
              }
            }
            result = initializer.b(appContext);
            // done is checked before components, so without this removal a later request for an
            // already built class would be reported as a cycle.
            done.remove(component);
            components.put(component, result);
          } catch (Throwable throwable) {
            throw new u1.c_2(throwable);
          }
        } else {
          result = components.get(component);
        }
      } finally {
        Trace.endSection();
      }
      return result;
    }
  }
  /**
   * volatile, so an instance written by one thread is seen by the others.
   */
  public static volatile AppInitializer instance;
}
