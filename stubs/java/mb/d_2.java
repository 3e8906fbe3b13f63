// Stand-in for Firebase's JSON data encoder (shrunk name): writes objects with Gson.
package mb;

public class d_2 {
    public String a(Object value) {
        return new com.google.gson.Gson().toJson(value);
    }
}
