package app.tools;

import android.content.Context;

import com.caltetix.babypics.babymilestone.photoeditor.R;

import java.util.ArrayList;

import tool.ToolItem;

/**
 * The colour adjustments of the background screens' tool strip, in the order their modes 2 to 6
 * use them: brightness, contrast, saturation, hue and white balance.
 */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    public static ArrayList<ToolItem> getTools(Context context) {
        ArrayList<ToolItem> tools = new ArrayList<>();
        tools.add(new ToolItem(R.string.brightness, R.drawable.ic_brightness));
        tools.add(new ToolItem(R.string.contrast, R.drawable.ic_contrast));
        tools.add(new ToolItem(R.string.saturation, R.drawable.ic_saturation));
        tools.add(new ToolItem(R.string.hue, R.drawable.ic_hue));
        tools.add(new ToolItem(R.string.wb, R.drawable.ic_wb));
        return tools;
    }
}
