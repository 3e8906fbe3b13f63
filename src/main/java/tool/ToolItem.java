package tool;

/** One entry of a tool strip: its label's string resource and its icon's drawable resource. */
public class ToolItem {
    public final int title;
    public final int iconRes;

    public ToolItem(int title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }
}
