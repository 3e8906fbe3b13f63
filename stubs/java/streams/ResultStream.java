// Stand-in for a reactive library's Maybe (renamed package): holds at most one value.
package streams;

import java.util.Collections;
import java.util.List;

public class ResultStream {
    public final List<Object> values;

    protected ResultStream(List<Object> values) {
        this.values = values;
    }

    public static ResultStream of(Object value) {
        return new ResultStream(Collections.singletonList(value));
    }
}
