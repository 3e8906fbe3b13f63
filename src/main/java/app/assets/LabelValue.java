/*
 * Mutable pair of a display label and its value string.
 */
package app.assets;

public final class LabelValue {
    public String label;
    public String value;

    public LabelValue(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
