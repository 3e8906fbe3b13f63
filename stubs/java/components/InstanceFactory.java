// Stand-in for the Firebase component factory (renamed package).
package components;

public interface InstanceFactory {
    Object getPerfInstance(DependencyContainer container);
}
