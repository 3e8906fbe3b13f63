// Stand-in for the coroutines library's Empty job state (renamed package).
package state;

public final class EmptyState {
    public final boolean isActive;

    public EmptyState(boolean isActive) {
        this.isActive = isActive;
    }
}
