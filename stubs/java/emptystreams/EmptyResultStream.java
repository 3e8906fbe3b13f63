// Stand-in for a reactive library's empty Maybe (renamed package).
package emptystreams;

import java.util.Collections;

import streams.ResultStream;

public final class EmptyResultStream extends ResultStream {
    public static final EmptyResultStream INSTANCE = new EmptyResultStream();

    private EmptyResultStream() {
        super(Collections.emptyList());
    }
}
