// Stand-in for Firebase data transport's HTTP backend (shrunk name): a = request encoder,
// g = read timeout in ms; a_2 is one request, b_3 one response.
package b6;

import java.io.IOException;
import java.io.Writer;
import java.net.URL;

public class b_2 {
    public final Encoder a = (value, writer) -> {
        writer.write(new com.google.gson.Gson().toJson(value));
        writer.flush();
    };
    public int g = 40000;

    public interface Encoder {
        void a(Object value, Writer writer) throws kb.b_2, IOException;
    }

    public static final class a_2 {
        public final URL a;
        public final Object b;
        public final String c;

        public a_2(URL url, Object body, String apiKey) {
            this.a = url;
            this.b = body;
            this.c = apiKey;
        }
    }

    public static final class b_3 {
        public final int a;
        public final URL b;
        public final long c;

        public b_3(int status, URL redirect, long nextRequestMillis) {
            this.a = status;
            this.b = redirect;
            this.c = nextRequestMillis;
        }
    }
}
