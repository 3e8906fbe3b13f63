// Stand-in for the injection library's generated Factory (renamed package): a Provider made by the
// generated component.
package factory;

import provider.Provider;

public interface Factory<T> extends Provider<T> {
}
