package app.json;

import java.util.LinkedHashMap;

/**
 * A JSON object sent as a request body; Gson writes its properties in the order they were added.
 */
public class JsonBody extends LinkedHashMap<String, String> {
    public void addProperty(String name, String value) {
        put(name, value);
    }
}
