// Stand-in for material's CornerTreatment (renamed package): the shape of a corner.
package observer;

public abstract class SubscribeObserver {
}
