// Stand-in for material's CutCornerTreatment (renamed package).
package shape;

import observer.SubscribeObserver;

public class CutCorner extends SubscribeObserver {
}
