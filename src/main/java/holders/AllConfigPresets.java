package holders;

/**
 * The editor's one-tap presets: CGE filter configs built from the adjustments the engine applies
 * (brightness, contrast, saturation, hue in radians, exposure, white balance), 16 steps of six
 * looks, 96 in all. The editor lists the first 94.
 */
public final class AllConfigPresets {
    public static final String[] names = build();

    private AllConfigPresets() {
    }

    private static String[] build() {
        String[] out = new String[96];
        for (int i = 0; i < 16; i++) {
            float t = (i + 1) / 16f;
            out[i] = "@adjust brightness " + fmt(0.25f * t) + " @adjust contrast " + fmt(1f + 0.3f * t);
            out[16 + i] = "@adjust saturation " + fmt(1f - t) + " @adjust contrast " + fmt(1f + 0.4f * t);
            out[32 + i] = "@adjust hue " + fmt((float) (2 * Math.PI * t)) + " @adjust saturation 1.2";
            out[48 + i] = "@adjust exposure " + fmt(-0.5f + t) + " @adjust saturation " + fmt(1f + 0.5f * t);
            out[64 + i] = "@adjust whitebalance " + fmt(-0.5f + 0.5f * t) + " 1 @adjust contrast 1.1";
            out[80 + i] = "@adjust whitebalance " + fmt(0.5f * t) + " 1 @adjust brightness " + fmt(-0.1f * t);
        }
        return out;
    }

    private static String fmt(float v) {
        return String.valueOf(Math.round(v * 100f) / 100f);
    }
}
