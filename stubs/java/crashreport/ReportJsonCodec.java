// Stand-in for the crash reporter's report codec (renamed package): the encoder and the reader type.
package crashreport;

import android.util.JsonReader;

import java.io.IOException;

public final class ReportJsonCodec {
    public static encoders.DataEncoder encoder = String::valueOf;

    private ReportJsonCodec() {}

    public interface ObjectReader {
        Object read(JsonReader reader) throws IOException;
    }
}
