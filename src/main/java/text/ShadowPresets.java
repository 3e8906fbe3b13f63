package text;

import android.graphics.Shader;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The style of a text sticker as the text editor returns it ("stickerTextView" extra): the text,
 * its font file, size, colour, opacity, alignment, shadow and background box.
 */
public class ShadowPresets implements Serializable {
    public String text;
    public String fontName;
    public int textSize;
    public int textColor;
    public int textAlpha = 255;
    /** View.TEXT_ALIGNMENT_*: 2 start, 3 end, 4 centre. */
    public int textAlign = 4;
    public boolean showBackground;
    public int backgroundColor;
    public int backgroundAlpha = 255;
    public int backgroundRadius;
    public int paddingWidth;
    public int paddingHeight;
    public int selectedIndex;
    public int textWidth;
    public int textHeight;
    public ShadowPreset shadow;
    /** A shader cannot be serialized; it is kept only while the style stays in this process. */
    public transient Shader textShader;

    /** One text shadow: blur radius, offset and colour. */
    public static class ShadowPreset implements Serializable {
        public final float radius;
        public final float dx;
        public final float dy;
        public final int color;

        public ShadowPreset(float radius, float dx, float dy, int color) {
            this.radius = radius;
            this.dx = dx;
            this.dy = dy;
            this.color = color;
        }
    }

    /** The shadows the text editor offers, the first being none. */
    public static ArrayList getPresets() {
        ArrayList<ShadowPreset> presets = new ArrayList<>();
        presets.add(new ShadowPreset(0f, 0f, 0f, 0));
        presets.add(new ShadowPreset(8f, 3f, 3f, 0xFF000000));
        presets.add(new ShadowPreset(8f, -3f, -3f, 0xFF000000));
        presets.add(new ShadowPreset(12f, 0f, 0f, 0xFFFFFFFF));
        presets.add(new ShadowPreset(10f, 4f, 4f, 0xFFFF4081));
        presets.add(new ShadowPreset(10f, 4f, 4f, 0xFF2196F3));
        presets.add(new ShadowPreset(6f, 2f, 6f, 0x99000000));
        presets.add(new ShadowPreset(16f, 0f, 0f, 0xFFFFEB3B));
        return presets;
    }
}
