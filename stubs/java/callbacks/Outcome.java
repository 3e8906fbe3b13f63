// Stand-in for the tasks library's Task under a renamed package; its listeners only hear that it ended.
package callbacks;

public interface Outcome {
}
