package common;

/**
 * Names of the home screen's tool numbers (the selectedTool values of HomeNewActivity, where 18 is
 * BLUR, 19 BG_BLUR, 20 ADJUST, 21 TEXT, 22 OVERLAY), as handed on in the "tool" extra.
 */
public final class ToolCodes {
    private static final String[] NAMES = {null, "EDITOR", "CUTOUT", "COLLAGE", "DRIP", "NEON", "BG_CHANGE",
            "FRAME", "PORTRAIT", "BODY", "MOTION", "PRISMA", "SCRAPBOOK", "PRESETS", "FILTER", "STICKER", "MIRROR",
            "PAINT", "BLUR", "BG_BLUR", "ADJUST", "TEXT", "OVERLAY", null, "SKETCH_OUT", "MORE"};

    private ToolCodes() {
    }

    /** The tool's name, or null for a number that names no tool. */
    public static String toolName(int code) {
        return code > 0 && code < NAMES.length ? NAMES[code] : null;
    }
}
