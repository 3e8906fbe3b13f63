package callbacks;

import tools.ToolType;

/** Told which effect tool of the photo editor was picked. */
public interface ToolListener {
    void onEffectSelected(ToolType toolType);
}
