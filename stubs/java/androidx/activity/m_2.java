// Stand-in for a shrunk holder: keeps the touch points (a) of one finished gesture.
package androidx.activity;

import java.util.List;

public final class m_2 {
    public final List a;

    public m_2(List points) {
        this.a = points;
    }
}
