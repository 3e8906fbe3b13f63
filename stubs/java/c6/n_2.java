// Stand-in for Firebase data transport's log response (shrunk name): a = ms until the next
// request, read from the response's "nextRequestWaitMillis".
package c6;

import java.io.BufferedReader;
import java.io.IOException;

import org.json.JSONObject;

public class n_2 {
    public final long a;

    n_2(long nextRequestMillis) {
        this.a = nextRequestMillis;
    }

    public static n_2 a(BufferedReader reader) throws IOException {
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) sb.append(line);
        try {
            JSONObject json = new JSONObject(sb.toString());
            String wait = json.optString("nextRequestWaitMillis", "0");
            return new n_2(Long.parseLong(wait.replaceAll("[^0-9]", "").isEmpty() ? "0" : wait.replaceAll("[^0-9]", "")));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
