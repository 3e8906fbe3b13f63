// Stand-in for Crashlytics' analytics event receiver (shrunk name): h() gets an event bundle.
package ya;

import android.os.Bundle;

public interface a_2 {
    void h(Bundle bundle);
}
