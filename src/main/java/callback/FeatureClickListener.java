package callback;

/** The owner of the all-features list; the tool tiles route their own clicks (ToolClickListener). */
public interface FeatureClickListener {
}
