// Stand-in for material's RoundedCornerTreatment (renamed package).
package shape;

import observer.SubscribeObserver;

public class RoundedCorner extends SubscribeObserver {
}
