/*
 * Gathers unrelated static helpers: UTF-8 multi-byte decoding into a char array, filter-like and
 * reduce callbacks for a script runtime, index and argument checks with messages built by
 * MessageFormatter, view elevation and bitmap blur helpers, colour conversions around CIE
 * lightness and sRGB, and reading a bounded numeric system property. The decode methods share
 * isMalformedContinuation, throw InvalidDataException on bad input, and write into the caller's
 * array at the given index. The check helpers throw only when their condition fails, so message
 * formatting happens only on the failing path. The class also implements ValueSupplier, and
 * createSettings defers to FlagProvider.
 */
package app.injection;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewParent;

import checks.Checks;

import color.ColorMath;

import com.enrique.stackblur.NativeBlurProcess;
import com.karumi.dexter.R;

import core.CharChecks;

import elevation.OverlayProvider;

import internal.BlurHelper;
import internal.ColorHelper;
import internal.InvalidDataException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;

import observer.SubscribeObserver;

import parsing.TextParsing;

import runtime.Scope;

import script.ArgChecks;
import script.ArrayValue;
import script.FlagProvider;
import script.FunctionValue;
import script.Invoker;
import script.NumberValue;
import script.UndefinedValue;
import script.Value;

import shape.CutCorner;
import shape.ElevationDrawable;
import shape.RoundedCorner;

import supplier.Registry;
import supplier.ValueSupplier;

import text.MessageFormatter;

import views.ViewAnimator;
import views.ViewHelper;

public class CommonUtils implements ValueSupplier {
    public static final float[][] RGB_TO_LMS = {new float[]{0.401288f, 0.650173f, -0.051461f}, new float[]{-0.250268f, 1.204414f, 0.045854f}, new float[]{-0.002079f, 0.048952f, 0.953127f}};
    public static final float[][] LMS_TO_RGB = {new float[]{1.8620678f, -1.0112547f, 0.14918678f}, new float[]{0.38752654f, 0.62144744f, -0.00897398f}, new float[]{-0.0158415f, -0.03412294f, 1.0499644f}};
    /**
     * Scales the normalized x, y and z in lstarToArgb; the middle entry of 100 puts Y on the same
     * 0..100 scale that channelToLinear and midGrayLuminance return.
     */
    public static final float[] D65_WHITE_POINT = {95.047f, 100.0f, 108.883f};
    public static final float[][] RGB_TO_XYZ = {new float[]{0.41233894f, 0.35762063f, 0.18051042f}, new float[]{0.2126f, 0.7152f, 0.0722f}, new float[]{0.01932141f, 0.11916382f, 0.9503448f}};
    public static final BlurHelper blurHelper = new BlurHelper();
    public static final ColorHelper colorHelper = new ColorHelper();
    public static final CommonUtils INSTANCE = new CommonUtils();
    public static final int[] APPCOMPAT_THEME_ATTRS = {R.attr.background, R.attr.backgroundSplit, R.attr.backgroundStacked, R.attr.contentInsetEnd, R.attr.contentInsetEndWithActions, R.attr.contentInsetLeft, R.attr.contentInsetRight, R.attr.contentInsetStart, R.attr.contentInsetStartWithNavigation, R.attr.customNavigationLayout, R.attr.displayOptions, R.attr.divider, R.attr.elevation, R.attr.height, R.attr.hideOnContentScroll, R.attr.homeAsUpIndicator, R.attr.homeLayout, R.attr.icon, R.attr.indeterminateProgressStyle, R.attr.itemPadding, R.attr.logo, R.attr.navigationMode, R.attr.popupTheme, R.attr.progressBarPadding, R.attr.progressBarStyle, R.attr.subtitle, R.attr.subtitleTextStyle, R.attr.title, R.attr.titleTextStyle};
    public static final int[] PHOTO_EDITOR_ATTRS = {com.caltetix.babypics.babymilestone.photoeditor.R.attr.alphaBarPosition, com.caltetix.babypics.babymilestone.photoeditor.R.attr.barHeight, com.caltetix.babypics.babymilestone.photoeditor.R.attr.barMargin, com.caltetix.babypics.babymilestone.photoeditor.R.attr.barRadius, com.caltetix.babypics.babymilestone.photoeditor.R.attr.bgColor, com.caltetix.babypics.babymilestone.photoeditor.R.attr.colorBarPosition, com.caltetix.babypics.babymilestone.photoeditor.R.attr.colorSeeds, com.caltetix.babypics.babymilestone.photoeditor.R.attr.disabledColor, com.caltetix.babypics.babymilestone.photoeditor.R.attr.isVertical, com.caltetix.babypics.babymilestone.photoeditor.R.attr.maxPosition, com.caltetix.babypics.babymilestone.photoeditor.R.attr.showAlphaBar, com.caltetix.babypics.babymilestone.photoeditor.R.attr.showColorBar, com.caltetix.babypics.babymilestone.photoeditor.R.attr.showThumb, com.caltetix.babypics.babymilestone.photoeditor.R.attr.thumbHeight};

    // Decodes a four-byte UTF-8 sequence into a surrogate pair.
    public static void decodeFourBytes(byte first, byte second, byte third, byte fourth, char[] chars, int index) throws InvalidDataException {
        // Each continuation byte must lie in 0x80..0xBF. The shift test on first and second is
        // non-zero for an overlong start (0xF0 followed by a byte below 0x90) and for code points
        // above U+10FFFF (0xF4 followed by 0x90 or more); for example, F0 80 sums to -16 and
        // shifts to -1.
        if (isMalformedContinuation(second) || (((first << 28) + (second + 112)) >> 30) != 0 || isMalformedContinuation(third) || isMalformedContinuation(fourth)) {
            throw InvalidDataException.invalidUtf8();
        }
        int thirdBits = (third & 63) << 6;
        // Joins 3 + 6 + 6 + 6 payload bits into a 21-bit code point.
        int codePoint = ((second & 63) << 12) | ((first & 7) << 18) | thirdBits | (fourth & 63);
        // Writes a UTF-16 surrogate pair, so chars needs room at index and index + 1. For example,
        // F0 9F 98 80 gives 0x1F600, a high unit of 125 + 55232 = 0xD83D and a low unit of 512 +
        // 56320 = 0xDE00.
        chars[index] = (char) ((codePoint >>> 10) + 55232);
        chars[index + 1] = (char) ((codePoint & 1023) + 56320);
    }

    // Collects the entries whose callback result matches keepValue, stopping early once a result equals stopValue.
    public static ArrayValue filterArray(ArrayValue array, Scope scope, Invoker invoker, Boolean stopValue, Boolean keepValue) {
        ArrayValue result = new ArrayValue();
        Iterator iterator = array.indexIterator();
        while (iterator.hasNext()) {
            int index = (Integer) iterator.next();
            // Indices yielded by the iterator but absent from the array are skipped without
            // calling the callback.
            if (array.has(index)) {
                // The callback receives the element, its index as a NumberValue and the whole
                // array, in that order.
                Value value = invoker.invoke(scope, Arrays.asList(new Value[]{array.get(index), new NumberValue((double) index), array}));
                // Stopping returns the entries gathered so far; the result that triggered the stop
                // is not stored.
                if (value.toBoolean().equals(stopValue)) {
                    return result;
                }
                if (keepValue != null && !value.toBoolean().equals(keepValue)) {
                    continue;
                }
                // Stores the callback's result, not the original element, under the element's own
                // index instead of appending it.
                result.set(index, value);
            }
        }
        return result;
    }

    // Decodes a three-byte UTF-8 sequence, rejecting overlong forms and surrogates.
    public static void decodeThreeBytes(byte first, byte second, byte third, char[] chars, int index) throws InvalidDataException {
        if (!isMalformedContinuation(second)) {
            // After 0xE0 the second byte must be at least 0xA0, which rejects overlong forms.
            // After 0xED it must be below 0xA0, which rejects the surrogates D800..DFFF.
            if ((first != -32 || second >= -96) && ((first != -19 || second < -96) && !isMalformedContinuation(third))) {
                // For example, E2 82 AC gives (2 << 12) | (2 << 6) | 0x2C = 0x20AC.
                chars[index] = (char) (((first & 15) << 12) | ((second & 63) << 6) | (third & 63));
                return;
            }
        }
        throw InvalidDataException.invalidUtf8();
    }

    /**
     * Folds the array through a script callback: with leftToRight it walks up from index 0,
     * otherwise down from the last index. The callback gets accumulator, element, index and array.
     * Without an initial value, the first visited element seeds the accumulator and is not passed
     * to the callback; for example, [1, 2, 3] left to right starts at 1 and calls the callback at
     * indices 1 and 2.
     */
    public static Value reduce(ArrayValue array, Scope scope, ArrayList args, boolean leftToRight) {
        // Takes one or two arguments, the callback and an optional initial value, and evaluates
        // both in scope.
        ArgChecks.requireAtLeast("reduce", 1, args);
        ArgChecks.requireAtMost("reduce", 2, args);
        Value callback = scope.evaluate((Value) args.get(0));
        if (!(callback instanceof FunctionValue)) {
            throw new IllegalArgumentException("Callback should be a method");
        }
        Value accumulator;
        if (args.size() == 2) {
            accumulator = scope.evaluate((Value) args.get(1));
            // An initial value that evaluates to undefined is rejected, so the starting
            // accumulator is never undefined.
            if (accumulator instanceof UndefinedValue) {
                throw new IllegalArgumentException("Failed to parse initial value");
            }
        } else {
            // An empty array is an error only when there is no initial value. With one, the loop
            // below never runs and the initial value is returned; for length 0 left to right, (-1
            // - 0) × 1 < 0.
            if (array.length() == 0) {
                throw new IllegalStateException("Empty array with no initial value error");
            }
            // null marks that the accumulator must be seeded from the array below.
            accumulator = null;
        }
        FunctionValue function = (FunctionValue) callback;
        int length = array.length();
        int index = leftToRight ? 0 : length - 1;
        int step = -1;
        int end = leftToRight ? length - 1 : 0;
        if (true == leftToRight) {
            step = 1;
        }
        // Seeding reads array.get at the start index without checking has, then moves one step on.
        if (accumulator == null) {
            accumulator = array.get(index);
            index += step;
        }
        // Multiplying by step lets one test serve both directions: it stays non-negative until
        // index passes end. For example, right to left on length 3 the loop stops once index
        // reaches -1, because (0 - (-1)) × -1 < 0.
        while ((end - index) * step >= 0) {
            if (array.has(index)) {
                accumulator = function.invoke(scope, Arrays.asList(new Value[]{accumulator, array.get(index), new NumberValue((double) index), array}));
                // A callback that returns undefined aborts the whole reduce.
                if (accumulator instanceof UndefinedValue) {
                    throw new IllegalStateException("Reduce operation failed");
                }
            }
            index += step;
        }
        return accumulator;
    }

    // Decodes a two-byte UTF-8 sequence, rejecting overlong forms.
    public static void decodeTwoBytes(byte first, byte second, char[] chars, int index) throws InvalidDataException {
        // Lead bytes 0x80..0xC1 are rejected, since 0xC0 and 0xC1 could only start overlong forms.
        // For example, C3 A9 gives (3 << 6) | 0x29 = 0xE9.
        if (first < -62 || isMalformedContinuation(second)) {
            throw InvalidDataException.invalidUtf8();
        }
        chars[index] = (char) (((first & 31) << 6) | (second & 63));
    }

    /**
     * Builds the message for a position index already known to be out of range: a negative index
     * is reported first, then an index above size. A negative size is itself a caller error and
     * throws instead of returning.
     */
    public static String badPositionIndex(int index, int size, String description) {
        if (index < 0) {
            return MessageFormatter.format("%s (%s) must not be negative", description, Integer.valueOf(index));
        }
        if (size >= 0) {
            return MessageFormatter.format("%s (%s) must not be greater than size (%s)", description, Integer.valueOf(index), Integer.valueOf(size));
        }
        throw new IllegalArgumentException(new StringBuilder(26).append("negative size: ").append(size).toString());
    }

    /**
     * Accepts 0 <= index < size; for example, index 5 with size 5 fails with "index (5) must be
     * less than size (5)". A negative size is reported only when index is non-negative.
     */
    public static void checkElementIndex(int index, int size) {
        if (index >= 0 && index < size) {
            return;
        }
        String message;
        if (index >= 0) {
            if (size < 0) {
                throw new IllegalArgumentException(new StringBuilder(26).append("negative size: ").append(size).toString());
            }
            message = MessageFormatter.format("%s (%s) must be less than size (%s)", "index", Integer.valueOf(index), Integer.valueOf(size));
        } else {
            message = MessageFormatter.format("%s (%s) must not be negative", "index", Integer.valueOf(index));
        }
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Accepts 0 <= start <= end <= size, and the message names the first part that fails: start
     * outside 0..size, then end outside 0..size, otherwise the order. For example, start 3, end 1,
     * size 5 reports "end index (1) must not be less than start index (3)".
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException((start < 0 || start > size) ? badPositionIndex(start, size, "start index") : (end < 0 || end > size) ? badPositionIndex(end, size, "end index") : MessageFormatter.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(end), Integer.valueOf(start)));
        }
    }

    /**
     * Type 1 yields CutCorner; 0 and every other value yield RoundedCorner.
     */
    public static SubscribeObserver subscribeObserver(int type) {
        if (type != 0) {
            if (type == 1) {
                return new CutCorner();
            }
            return new RoundedCorner();
        }
        return new RoundedCorner();
    }

    /**
     * Blurs a mutable ARGB_8888 copy and returns it, leaving the input bitmap untouched.
     */
    public static Bitmap blurBitmap(Bitmap bitmap, int radius) {
        int threadCount = NativeBlurProcess.a;
        float blurRadius = radius;
        Bitmap output = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int cores = NativeBlurProcess.a;
        ArrayList horizontalTasks = new ArrayList<>(cores);
        ArrayList verticalTasks = new ArrayList<>(cores);
        // Each task gets the shared output bitmap, the radius, the loop bound NativeBlurProcess.a
        // and its own index below that bound; the two lists differ only in the final argument, 1
        // or 2.
        for (int core = 0; core < cores; core++) {
            int intRadius = (int) blurRadius;
            horizontalTasks.add(new NativeBlurProcess.a_2(output, intRadius, cores, core, 1));
            verticalTasks.add(new NativeBlurProcess.a_2(output, intRadius, cores, core, 2));
        }
        try {
            ExecutorService executor = NativeBlurProcess.b;
            // invokeAll waits until every task in the first list has finished, so the second list
            // always starts from the complete first-pass result.
            executor.invokeAll(horizontalTasks);
            executor.invokeAll(verticalTasks);
        } catch (InterruptedException ignored) {
        }
        return output;
    }

    /**
     * Returns the value of whatever FlagProvider.INSTANCE currently supplies.
     */
    @Override
    public Object createSettings() {
        List entries = Registry.entries;
        return FlagProvider.INSTANCE.get().value();
    }

    /**
     * Forwards the value as elevation only when the background is an ElevationDrawable; a null or
     * any other background makes this a no-op.
     */
    public static void setBlurRadius(View view, float elevation) {
        Drawable background = view.getBackground();
        ElevationDrawable drawable = background instanceof ElevationDrawable ? (ElevationDrawable) background : null;
        if (drawable != null) {
            drawable.setElevation(elevation);
        }
    }

    /**
     * Uses the same background test as setBlurRadius, then recomputes the drawable's parent
     * elevation through updateShadowOffset.
     */
    public static void updateElevation(View view) {
        Drawable background = view.getBackground();
        ElevationDrawable drawable = background instanceof ElevationDrawable ? (ElevationDrawable) background : null;
        if (drawable != null) {
            updateShadowOffset(view, drawable);
        }
    }

    // Sums the elevation of all parent views and stores it on the drawable when the overlay is enabled.
    public static void updateShadowOffset(View view, ElevationDrawable drawable) {
        OverlayProvider overlayProvider = drawable.state.overlayProvider;
        boolean enabled = false;
        if (overlayProvider != null && overlayProvider.enabled) {
            enabled = true;
        }
        if (enabled) {
            float parentElevation = 0.0f;
            // Walks up to the first ancestor that is not a View, adding each ancestor's elevation;
            // the view's own elevation is not included.
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                View parentView = (View) parent;
                WeakHashMap<View, ViewAnimator> animators = ViewHelper.animators;
                parentElevation += ViewHelper.ElevationImpl.getElevation(parentView);
            }
            ElevationDrawable.State state = drawable.state;
            // updateZ runs only when the sum has changed, so repeated calls on an unchanged
            // hierarchy do no drawable work.
            if (state.parentElevation != parentElevation) {
                state.parentElevation = parentElevation;
                drawable.updateZ();
            }
        }
    }

    /**
     * Keeps only the first entry in insertion order and drops the rest. An empty map makes
     * iterator().next() throw NoSuchElementException.
     */
    public static final Map toSingletonMap(LinkedHashMap map) {
        Checks.checkParameter(map, "<this>");
        Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
        Object key = entry.getKey();
        Object value = entry.getValue();
        Map singletonMap = Collections.singletonMap(key, value);
        Checks.checkExpression(singletonMap, "with(entries.iterator().…ingletonMap(key, value) }");
        return singletonMap;
    }

    /**
     * Gives the Y for L* 50 by the inverse lightness formula: (66 / 116)^3 × 100 ≈ 18.42.
     */
    public static float midGrayLuminance() {
        return (float) Math.pow((50.0f + 16.0d) / 116.0d, 3.0d) * 100.0f;
    }

    /**
     * The signed bytes 0..127 are exactly 0x00..0x7F, the single-byte UTF-8 range.
     */
    public static boolean isAsciiByte(byte value) {
        return value >= 0;
    }

    /**
     * True when the byte is not a continuation byte; continuation bytes are 0x80..0xBF, which is
     * -128..-65 as signed bytes.
     */
    public static boolean isMalformedContinuation(byte value) {
        return value > -65;
    }

    /**
     * Boxing and formatting happen only inside the failing branch, so a passing check costs just
     * the boolean test.
     */
    public static void checkArgumentInt(int value, String template, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(MessageFormatter.format(template, Integer.valueOf(value)));
        }
    }

    public static void checkArgumentLong(long value, String template, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(MessageFormatter.format(template, Long.valueOf(value)));
        }
    }

    public static void checkArgumentObject(Object value, String template, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(MessageFormatter.format(template, value));
        }
    }

    public static void checkArgumentTwoObjects(boolean expression, String template, Object first, Object second) {
        if (!expression) {
            throw new IllegalArgumentException(MessageFormatter.format(template, first, second));
        }
    }

    public static void checkArgument(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void requireArgument(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * String.valueOf turns a null message into the text "null" rather than failing.
     */
    public static void checkNotNullWithMessageObject(Object reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
    }

    public static void checkNotNullWithMessage(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * This is a position check, so index may equal size: index 5 with size 5 passes, unlike in
     * checkElementIndex.
     */
    public static void checkIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(badPositionIndex(index, size, "index"));
        }
    }

    public static void checkStateObject(Object value, String template, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(MessageFormatter.format(template, value));
        }
    }

    public static void checkState(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    // Converts an L* lightness value to an opaque ARGB gray.
    public static int lstarToArgb(float lstar) {
        // Clamps before any math: below 1 returns opaque black 0xFF000000, and above 99 returns
        // opaque white 0xFFFFFFFF.
        if (lstar < 1.0f) {
            return -16777216;
        }
        if (lstar > 99.0f) {
            return -1;
        }
        float fy = (lstar + 16.0f) / 116.0f;
        // Y uses the cube above L* 8 and lstar / 903.2963 at or below it. x and z switch on cube >
        // 0.008856452, which is the same point, because fy = 24 / 116 at L* 8 cubes to about
        // 0.008856.
        float yNormalized = lstar > 8.0f ? fy * fy * fy : lstar / 903.2963f;
        float cube = fy * fy * fy;
        boolean aboveEpsilon = cube > 0.008856452f;
        float xNormalized = aboveEpsilon ? cube : ((fy * 116.0f) - 16.0f) / 903.2963f;
        float zNormalized = !aboveEpsilon ? ((fy * 116.0f) - 16.0f) / 903.2963f : cube;
        // Scaling equal normalized values by the white point yields a neutral gray. For example,
        // L* 50 gives a cube of about 0.1842, so X ≈ 17.51, Y ≈ 18.42 and Z ≈ 20.06.
        float[] whitePoint = D65_WHITE_POINT;
        return ColorMath.argbFromXyz(xNormalized * whitePoint[0], yNormalized * whitePoint[1], zNormalized * whitePoint[2]);
    }

    /**
     * Undoes sRGB gamma for a 0..255 channel and scales the result to 0..100. Channel 255 gives
     * 100; channel 10 lies on the linear segment and gives 10 / 255 / 12.92 × 100 ≈ 0.30.
     */
    public static float channelToLinear(int channel) {
        float component = channel / 255.0f;
        if (component <= 0.04045f) {
            component /= 12.92f;
        } else {
            double base = (0.055f + component) / 1.055f;
            component = (float) Math.pow(base, 2.4000000953674316d);
        }
        return component * 100.0f;
    }

    /**
     * Returns a capacity for expectedSize entries at load factor 0.75. Below 3 it adds one; below
     * 2^30 it uses size / 0.75 + 1, so 12 gives 17; otherwise it returns Integer.MAX_VALUE.
     * Negative values pass through unchanged.
     */
    public static final int expandCapacity(int expectedSize) {
        if (expectedSize >= 0) {
            return expectedSize < 3 ? expectedSize + 1 : expectedSize < 1073741824 ? (int) ((expectedSize / 0.75f) + 1.0f) : Integer.MAX_VALUE;
        }
        return expectedSize;
    }

    /**
     * mask & 4 replaces minValue with 1, and mask & 8 replaces maxValue with Integer.MAX_VALUE.
     * Since both bounds stay ints, any value that passes the range check fits the int cast.
     */
    public static int getIntProperty(String name, int defaultValue, int minValue, int maxValue, int mask) {
        if ((mask & 4) != 0) {
            minValue = 1;
        }
        if ((mask & 8) != 0) {
            maxValue = Integer.MAX_VALUE;
        }
        return (int) parseLongProperty(name, defaultValue, minValue, maxValue);
    }

    /**
     * Returns defaultValue as given, with no range check, when the property is absent or reading
     * it throws SecurityException. A present value must parse as a base-10 long within
     * minValue..maxValue; otherwise an IllegalStateException names the property and its value.
     */
    public static final long parseLongProperty(String name, long defaultValue, long minValue, long maxValue) {
        int initialized = TextParsing.INITIALIZED;
        String value = null;
        try {
            value = System.getProperty(name);
        } catch (SecurityException unused) {
        }
        if (value != null) {
            CharChecks.checkRadix(10);
            // Parses the value as a base-10 long; stays null when the text is not a valid number.
            Long parsed = null;
            int length = value.length();
            parse:
            if (length != 0) {
                char firstChar = value.charAt(0);
                // Totals are built as negative numbers, so limit is the lowest allowed total:
                // -Long.MAX_VALUE when there is no sign or a '+', and Long.MIN_VALUE for '-'.
                long limit = -9223372036854775807L;
                int index;
                boolean negative;
                // A first character that compares below '0' must be a sign followed by at least
                // one more character; anything else, or a lone sign, leaves parsed null.
                if (Checks.compare(firstChar, 48) < 0) {
                    if (length == 1) {
                        break parse;
                    }
                    if (firstChar == '-') {
                        limit = Long.MIN_VALUE;
                        negative = true;
                        index = 1;
                    } else if (firstChar == '+') {
                        negative = false;
                        index = 1;
                    } else {
                        break parse;
                    }
                } else {
                    negative = false;
                    index = 0;
                }
                long result = 0L;
                // Serves as a coarse first bound checked before multiplying. Once result drops
                // below it, the bound is replaced by limit / 10 and checked again, and a later
                // drop stops parsing.
                long limitBeforeMultiply = -256204778801521550L;
                while (index < length) {
                    // Any non-digit, including a sign after the first position, leaves parsed
                    // null.
                    int digit = Character.digit((int) value.charAt(index), 10);
                    if (digit < 0) {
                        break parse;
                    }
                    if (result < limitBeforeMultiply) {
                        if (limitBeforeMultiply != -256204778801521550L) {
                            break parse;
                        }
                        limitBeforeMultiply = limit / 10;
                        if (result < limitBeforeMultiply) {
                            break parse;
                        }
                    }
                    long multiplied = result * 10;
                    // The test multiplied - digit < limit is written as multiplied < limit +
                    // digit, which stays in range because digit is 0..9.
                    if (multiplied < limit + digit) {
                        break parse;
                    }
                    result = multiplied - digit;
                    index++;
                }
                // Flips the negative total back for unsigned or '+' input. For example, "-12"
                // builds -1, then -12, and is returned as is, while "+7" builds -7 and returns 7.
                parsed = negative ? result : -result;
            }
            if (parsed == null) {
                throw new IllegalStateException(("System property '" + name + "' has unrecognized value '" + value + "'").toString());
            }
            defaultValue = parsed.longValue();
            boolean inRange = false;
            if (minValue <= defaultValue && defaultValue <= maxValue) {
                inRange = true;
            }
            if (!inRange) {
                throw new IllegalStateException(("System property '" + name + "' should be in range " + minValue + ".." + maxValue + ", but is '" + defaultValue + "'").toString());
            }
        }
        return defaultValue;
    }
}
