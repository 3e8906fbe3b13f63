// Stand-in for Crashlytics' report JSON reader (shrunk name): a = its encoder, b() reads one
// string value, c() reads an array with the element reader.
package db;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    private a_2() {}

    public static final mb.d_2 a = new mb.d_2();

    public static Object b(JsonReader reader) {
        try {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            return reader.nextString();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static List<Object> c(JsonReader reader, Object elementReader) throws IOException {
        List<Object> list = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            if (elementReader instanceof a_3) list.add(((a_3) elementReader).d(reader));
            else reader.skipValue();
        }
        reader.endArray();
        return list;
    }

    /** Reads one object. */
    public interface a_3 {
        Object d(JsonReader reader) throws IOException;
    }
}
