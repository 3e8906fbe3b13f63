// Stand-in for the CGE GPU filter engine (a renderer): parses the filter config and applies, in
// order, what colour maths can express: @adjust brightness / contrast / saturation / hue (radians) / exposure
// / whitebalance (as colour matrices), @adjust lut <image>, @selcolor per-colour hue, saturation and
// lightness changes, @blend / @krblend <mode> <image> <percent>, and @blur lerp <v> (a blur whose
// radius is v / 20 of the picture's shorter side, done by the stackblur stand-in's passes); images
// come from CGENativeLibrary's load callback. The intensity mixes the result with the original.
// Other rules (curves, sharpen, vignette, ...) are passed over.
package org.wysaid.nativePort;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;

import com.enrique.stackblur.NativeBlurProcess;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CGEImageHandler {
    private Bitmap source;
    private Bitmap result;
    private String config = "";
    private float intensity = 1f;

    public boolean initWithBitmap(Bitmap bitmap) {
        if (bitmap == null) return false;
        source = bitmap;
        result = null;
        return true;
    }

    /** Lets go of the picture and the result (the caller keeps a result it took). */
    public void release() {
        // Only drops the two references here, unlike the library's release, which frees its native
        // handler.
        source = null;
        result = null;
    }

    public void setFilterWithConfig(String config) {
        this.config = config == null ? "" : config;
    }

    public void setFilterIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void processFilters() {
        if (source == null) return;
        result = apply(source, config, intensity);
    }

    public Bitmap getResultBitmap() {
        if (source == null) return null;
        return result != null ? result : source.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Applies the config to a copy of the bitmap. */
    public static Bitmap apply(Bitmap src, String config, float intensity) {
        // Works on the CPU in Java over int pixel arrays, unlike the library, which runs these
        // filters on the GPU through native code.
        int w = src.getWidth(), h = src.getHeight();
        int[] original = new int[w * h];
        src.getPixels(original, 0, w, 0, 0, w, h);
        int[] px = original.clone();
        ColorMatrix pending = null;
        for (String rule : config.split("@")) {
            String[] t = rule.trim().split("\\s+");
            if (t.length == 0 || t[0].isEmpty()) continue;
            String name = t[0].toLowerCase(Locale.ROOT);
            ColorMatrix m = name.equals("adjust") && t.length > 2 ? adjustMatrix(t) : null;
            if (m != null) {
                if (pending == null) pending = m;
                else pending.postConcat(m);
                continue;
            }
            if (pending != null) {
                applyMatrix(px, pending);
                pending = null;
            }
            if (name.equals("adjust") && t.length > 2 && t[1].equalsIgnoreCase("lut")) {
                Bitmap lut = load(t[2]);
                if (lut != null) applyLut(px, lut);
                release(lut);
            } else if (name.equals("selcolor")) {
                selectiveColor(px, rule.trim().substring(t[0].length()));
            } else if ((name.equals("blend") || name.equals("krblend")) && t.length > 2) {
                float amount = t.length > 3 ? parse(t[3], 100f) / 100f : 1f;
                Bitmap tex = load(t[2]);
                if (tex != null) blend(px, w, h, tex, t[1].toLowerCase(Locale.ROOT), amount);
                release(tex);
            } else if (name.equals("blur") && t.length > 2) {
                blur(px, w, h, Math.round(parse(t[2], 0f) * Math.min(w, h) / 20f));
            }
        }
        if (pending != null) applyMatrix(px, pending);
        float k = Math.max(0f, Math.min(1f, intensity));
        if (k < 1f) {
            for (int i = 0; i < px.length; i++) px[i] = mix(original[i], px[i], k);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    private static ColorMatrix adjustMatrix(String[] t) {
        String kind = t[1].toLowerCase(Locale.ROOT);
        float v = parse(t[2], Float.NaN);
        if (Float.isNaN(v)) return null;
        ColorMatrix m = new ColorMatrix();
        switch (kind) {
            case "brightness": {
                float b = v * 255f;
                m.set(new float[]{1, 0, 0, 0, b, 0, 1, 0, 0, b, 0, 0, 1, 0, b, 0, 0, 0, 1, 0});
                return m;
            }
            case "contrast": {
                float o = 128f * (1f - v);
                m.set(new float[]{v, 0, 0, 0, o, 0, v, 0, 0, o, 0, 0, v, 0, o, 0, 0, 0, 1, 0});
                return m;
            }
            case "saturation":
                m.setSaturation(v);
                return m;
            case "hue": {
                // Rotation of the colour about the grey axis by v radians, keeping luminance.
                float c = (float) Math.cos(v), n = (float) Math.sin(v);
                float lr = 0.213f, lg = 0.715f, lb = 0.072f;
                m.set(new float[]{
                        lr + c * (1 - lr) - n * lr, lg - c * lg - n * lg, lb - c * lb + n * (1 - lb), 0, 0,
                        lr - c * lr + n * 0.143f, lg + c * (1 - lg) + n * 0.140f, lb - c * lb - n * 0.283f, 0, 0,
                        lr - c * lr - n * (1 - lr), lg - c * lg + n * lg, lb + c * (1 - lb) + n * lb, 0, 0,
                        0, 0, 0, 1, 0});
                return m;
            }
            case "exposure": {
                float e = (float) Math.pow(2.0, v);
                m.setScale(e, e, e, 1f);
                return m;
            }
            case "whitebalance": {
                float tint = t.length > 3 ? parse(t[3], 1f) : 1f;
                m.setScale(1f + 0.2f * v, tint, 1f - 0.2f * v, 1f);
                return m;
            }
            default:
                return null;
        }
    }

    private static void applyMatrix(int[] px, ColorMatrix matrix) {
        float[] m = matrix.getArray();
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int a = c >>> 24, r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
            int nr = clamp(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]);
            int ng = clamp(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]);
            int nb = clamp(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]);
            int na = clamp(m[15] * r + m[16] * g + m[17] * b + m[18] * a + m[19]);
            px[i] = na << 24 | nr << 16 | ng << 8 | nb;
        }
    }

    /** A lookup image of 8 x 8 tiles of 64 x 64: blue picks the tile, red and green the cell. */
    private static void applyLut(int[] px, Bitmap lut) {
        int lw = lut.getWidth(), lh = lut.getHeight();
        int[] table = new int[lw * lh];
        lut.getPixels(table, 0, lw, 0, 0, lw, lh);
        int tile = lw / 8;
        if (tile < 1 || lh < tile * 8) return;
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int r = ((c >> 16) & 0xFF) * (tile - 1) / 255;
            int g = ((c >> 8) & 0xFF) * (tile - 1) / 255;
            int blue = (c & 0xFF) * 63 / 255;
            int x = (blue % 8) * tile + r;
            int y = (blue / 8) * tile + g;
            px[i] = (c & 0xFF000000) | (table[y * lw + x] & 0x00FFFFFF);
        }
    }

    /** "red(h,s,l,l) blue(...)": hue shift, saturation and lightness for pixels near that colour. */
    private static void selectiveColor(int[] px, String args) {
        List<float[]> targets = new ArrayList<>();
        for (String part : args.split("\\)")) {
            int open = part.indexOf('(');
            if (open < 0) continue;
            String colour = part.substring(0, open).trim().toLowerCase(Locale.ROOT);
            String[] nums = part.substring(open + 1).split(",");
            float hue = colourHue(colour);
            if (Float.isNaN(hue) && !colour.equals("white")) continue;
            float[] v = new float[5];
            v[0] = hue;
            for (int i = 0; i < 3 && i < nums.length; i++) v[i + 1] = parse(nums[i].trim(), 0f);
            v[4] = colour.equals("white") ? 1f : 0f;
            targets.add(v);
        }
        if (targets.isEmpty()) return;
        float[] hsv = new float[3];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            Color.RGBToHSV((c >> 16) & 0xFF, (c >> 8) & 0xFF, c & 0xFF, hsv);
            boolean changed = false;
            for (float[] t : targets) {
                float weight;
                if (t[4] == 1f) {
                    weight = (1f - hsv[1]) * hsv[2];
                } else {
                    float d = Math.abs(hsv[0] - t[0]);
                    d = Math.min(d, 360f - d);
                    weight = Math.max(0f, 1f - d / 60f) * hsv[1];
                }
                if (weight <= 0f) continue;
                hsv[0] = (hsv[0] + t[1] * 60f * weight + 360f) % 360f;
                hsv[1] = Math.max(0f, Math.min(1f, hsv[1] * (1f + t[2] * weight)));
                hsv[2] = Math.max(0f, Math.min(1f, hsv[2] + t[3] * 0.5f * weight));
                changed = true;
            }
            if (changed) px[i] = (c & 0xFF000000) | (Color.HSVToColor(hsv) & 0x00FFFFFF);
        }
    }

    private static float colourHue(String colour) {
        switch (colour) {
            case "red": return 0f;
            case "yellow": return 60f;
            case "green": return 120f;
            case "cyan": return 180f;
            case "blue": return 240f;
            case "magenta": return 300f;
            default: return Float.NaN;
        }
    }

    private static void blend(int[] px, int w, int h, Bitmap texture, String mode, float amount) {
        Bitmap scaled = Bitmap.createScaledBitmap(texture, w, h, true);
        int[] top = new int[w * h];
        scaled.getPixels(top, 0, w, 0, 0, w, h);
        if (scaled != texture) scaled.recycle();
        for (int i = 0; i < px.length; i++) {
            int base = px[i], over = top[i];
            int mixed = 0;
            for (int shift = 0; shift <= 16; shift += 8) {
                int a = (base >> shift) & 0xFF, b = (over >> shift) & 0xFF, v;
                switch (mode) {
                    case "multiply": v = a * b / 255; break;
                    case "screen": v = 255 - (255 - a) * (255 - b) / 255; break;
                    case "overlay": v = a < 128 ? 2 * a * b / 255 : 255 - 2 * (255 - a) * (255 - b) / 255; break;
                    case "darken": v = Math.min(a, b); break;
                    case "lighten": v = Math.max(a, b); break;
                    case "add": v = Math.min(255, a + b); break;
                    case "subtract": v = Math.max(0, a - b); break;
                    case "difference": v = Math.abs(a - b); break;
                    default: v = b; break;
                }
                mixed |= v << shift;
            }
            float k = amount * ((over >>> 24) / 255f);
            px[i] = mix(base, (base & 0xFF000000) | mixed, k);
        }
    }

    /** Blurs the pixels in place: rows, then columns, each weighing neighbours out to the radius. */
    private static void blur(int[] px, int w, int h, int radius) {
        if (radius < 1) return;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
        new NativeBlurProcess.a_2(bitmap, radius, 1, 0, 1).call();
        new NativeBlurProcess.a_2(bitmap, radius, 1, 0, 2).call();
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        bitmap.recycle();
    }

    private static Bitmap load(String name) {
        CGENativeLibrary.LoadImageCallback cb = CGENativeLibrary.loadImageCallback;
        return cb == null ? null : cb.loadImage(name, CGENativeLibrary.loadImageArg);
    }

    private static void release(Bitmap bitmap) {
        CGENativeLibrary.LoadImageCallback cb = CGENativeLibrary.loadImageCallback;
        if (bitmap != null && cb != null) cb.loadImageOK(bitmap, CGENativeLibrary.loadImageArg);
    }

    private static int mix(int from, int to, float k) {
        int out = 0;
        for (int shift = 0; shift <= 24; shift += 8) {
            int a = (from >>> shift) & 0xFF, b = (to >>> shift) & 0xFF;
            out |= (Math.round(a + (b - a) * k) & 0xFF) << shift;
        }
        return out;
    }

    private static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : (int) (v + 0.5f);
    }

    private static float parse(String s, float fallback) {
        try {
            return Float.parseFloat(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
