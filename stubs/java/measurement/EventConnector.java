// Stand-in for the analytics connector (renamed package); Listener hears logged events.
package measurement;

import android.os.Bundle;

public class EventConnector {
    public interface Listener {
        void onEventLogged(int eventCode, Bundle bundle);
    }
}
