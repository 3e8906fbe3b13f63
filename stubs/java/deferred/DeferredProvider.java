// Stand-in for Firebase components' Provider of a dependency that may come later (renamed package).
package deferred;

import provider.ValueProvider;

public interface DeferredProvider<T> extends ValueProvider<T> {
}
