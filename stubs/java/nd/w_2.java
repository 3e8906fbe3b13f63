// Stand-in for protobuf's GeneratedMessageLite (shrunk name); a_2 = its builder: r() builds.
package nd;

public class w_2 {
    public interface a_2 {
        Object r();
    }
}
