/*
 * Mostly stateless helpers for an Android UI, plus one shared instance that serves as a network
 * Callback and a ValueSupplier. Static final fields are filled once at class load, in the order
 * they are declared, and hold attribute-id arrays and shared empty constants. The static methods
 * work alone: none of them calls another or keeps state between calls. The one cross-call rule to
 * know is that applyExifOrientation recycles the bitmap it is given whenever it builds a new one,
 * so callers must switch to the returned bitmap.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.lifecycle.n_2;

import com.karumi.dexter.R;

import flags.FlagProvider;

import java.util.ArrayList;
import java.util.List;

import measurement.ConfigFlags;
import measurement.ResourcePackages;
import measurement.ValueSupplier;

import checks.Checks;

import editor.EditClickListener;
import editor.BottomSheetHost;

import state.EmptyState;

import network.Call;
import network.Callback;
import network.Response;

import ads.AnalyticsTracker;

import sheet.DefaultBottomSheetHost;

import errors.ValidationException;

import text.Messages;

public final class AppUtils implements Callback, ValueSupplier {

    /**
     * Framework and app attribute ids are mixed in one array; if it is passed to
     * obtainStyledAttributes, each TypedArray index follows this array's order, so reordering
     * entries shifts every index a reader uses.
     */
    public static final int[] colorAttrs;
    public static final int[] fontProviderAttrs = {
            R.attr.fontProviderAuthority,
            R.attr.fontProviderCerts,
            R.attr.fontProviderFetchStrategy,
            R.attr.fontProviderFetchTimeout,
            R.attr.fontProviderPackage,
            R.attr.fontProviderQuery,
            com.caltetix.babypics.babymilestone.photoeditor.R.attr.fontProviderSystemFontFamily
    };

    public static final int[] fontAttrs = {
            android.R.attr.font,
            android.R.attr.fontWeight,
            android.R.attr.fontStyle,
            android.R.attr.ttcIndex,
            android.R.attr.fontVariationSettings,
            R.attr.font,
            R.attr.fontStyle,
            R.attr.fontVariationSettings,
            R.attr.fontWeight,
            R.attr.ttcIndex
    };
    public static final int[] gradientAttrs = {
            android.R.attr.startColor, android.R.attr.endColor,
            android.R.attr.type,
            android.R.attr.centerX, android.R.attr.centerY,
            android.R.attr.gradientRadius,
            android.R.attr.tileMode, android.R.attr.centerColor,
            android.R.attr.startX, android.R.attr.startY,
            android.R.attr.endX, android.R.attr.endY
    };
    public static final int[] colorOffsetAttrs = {android.R.attr.color, android.R.attr.offset};
    /**
     * Created during static initialization, before the static block runs, so the arrays and
     * trackers it does not touch may still be unset while its constructor runs.
     */
    public static final AppUtils instance = new AppUtils();
    public static final int[] coordinatorAttrs;
    public static final EmptyState emptyHolder;
    /**
     * The shared empty arrays have zero length, so no caller can change their contents by writing
     * into them.
     */
    public static final int[] emptyInts;
    public static final long[] emptyLongs;
    public static final Object[] emptyObjects;
    public static final int[] layoutParamsAttrs;
    public static Messages cache;
    public static final AnalyticsTracker completingAlreadyState;
    public static final AnalyticsTracker completingWaitingChildrenState;
    public static final AnalyticsTracker completingRetryState;
    public static final AnalyticsTracker tooLateToCancelState;
    public static final AnalyticsTracker sealedState;

    static {
        // Assigned in the static block rather than inline. The block also builds the trackers and
        // empty constants declared above.
        colorAttrs = new int[]{
                android.R.attr.color,
                android.R.attr.alpha,
                android.R.attr.lStar,
                R.attr.alpha,
                com.caltetix.babypics.babymilestone.photoeditor.R.attr.lStar
        };
        completingAlreadyState = new AnalyticsTracker(4, "COMPLETING_ALREADY");
        completingWaitingChildrenState = new AnalyticsTracker(4, "COMPLETING_WAITING_CHILDREN");
        completingRetryState = new AnalyticsTracker(4, "COMPLETING_RETRY");
        tooLateToCancelState = new AnalyticsTracker(4, "TOO_LATE_TO_CANCEL");
        sealedState = new AnalyticsTracker(4, "SEALED");
        new EmptyState(false);
        emptyHolder = new EmptyState(true);
        emptyInts = new int[0];
        emptyLongs = new long[0];
        emptyObjects = new Object[0];
        coordinatorAttrs = new int[]{
                R.attr.keylines,
                R.attr.statusBarBackground
        };

        layoutParamsAttrs = new int[]{
                android.R.attr.layout_gravity,
                R.attr.layout_anchor,
                R.attr.layout_anchorGravity,
                R.attr.layout_behavior,
                R.attr.layout_dodgeInsetEdges,
                R.attr.layout_insetEdge,
                R.attr.layout_keyline
        };
    }

    /**
     * Appends a short tag of the form Name{hexIdentityHash, or the literal null. Identity hash is
     * used so an overridden hashCode cannot change the tag.
     */
    public static void appendShortClassTag(n_2 obj, StringBuilder builder) {

        if (obj == null) {
            builder.append("null");
        } else {
            String name = obj.getClass().getSimpleName();

            // Anonymous classes have an empty simple name. In that case the part of the full name
            // after the last dot is used, so com.x.Foo$1 becomes Foo$1. A name with no dot, or one
            // starting with a dot, is kept whole.
            if (name.length() <= 0) {
                name = obj.getClass().getName();
                int lastDot = name.lastIndexOf('.');

                if (lastDot > 0) {
                    name = name.substring(lastDot + 1);
                }
            }

            builder.append(name);
            builder.append('{').append(Integer.toHexString(System.identityHashCode(obj)));
        }
    }

    /**
     * A new list is built on every call, so a caller can add to it or reorder it without affecting
     * other callers.
     */
    public static ArrayList createColorPalette() {
        ArrayList arrayList;
        arrayList = new ArrayList();
        arrayList.add("#00000000");
        arrayList.add("#FFFFFF");
        arrayList.add("#BBBBBB");
        arrayList.add("#4E4E4E");
        arrayList.add("#212121");
        androidx.recyclerview.widget.n_2.f(arrayList, "#000000", "#FFD7CD", "#F9AB9D", "#EC5C60");
        androidx.recyclerview.widget.n_2.f(arrayList, "#CB3243", "#CD181F", "#FF0000", "#FFF2CA");
        androidx.recyclerview.widget.n_2.f(arrayList, "#FDE472", "#F3AF59", "#FC7F3D", "#ED3F0F");
        androidx.recyclerview.widget.n_2.f(arrayList, "#FFF1F1", "#FFE1E4", "#FFA4B9", "#FF679F");
        androidx.recyclerview.widget.n_2.f(arrayList, "#FB2C78", "#E7D5E7", "#D3A6D8", "#BA66AF");
        androidx.recyclerview.widget.n_2.f(arrayList, "#A53B8E", "#65218C", "#99D2F9", "#81ADEA");
        androidx.recyclerview.widget.n_2.f(arrayList, "#2961A9", "#0E2E89", "#171982", "#A5E7F6");
        androidx.recyclerview.widget.n_2.f(arrayList, "#7CE3FF", "#00B0D0", "#058BC0", "#08447E");
        androidx.recyclerview.widget.n_2.f(arrayList, "#DEEEE9", "#B3D0C5", "#4DAF9D", "#21887C");
        androidx.recyclerview.widget.n_2.f(arrayList, "#0F664E", "#D3E5A6", "#AACE87", "#A3AF38");
        androidx.recyclerview.widget.n_2.f(arrayList, "#6D822B", "#366131", "#E4D9C0", "#D6C392");
        androidx.recyclerview.widget.n_2.f(arrayList, "#A3815A", "#72462F", "#3E3129", "#A7A7A7");
        androidx.recyclerview.widget.n_2.f(arrayList, "#995452", "#E1D6D7", "#CCBFD4", "#A67C80");
        androidx.recyclerview.widget.n_2.f(arrayList, "#D4D3CF", "#7A7185", "#6E5055", "#666563");
        androidx.recyclerview.widget.n_2.f(arrayList, "#F0E4FB", "#EED0D5", "#E1CCD1", "#C3C9DF");
        androidx.recyclerview.widget.n_2.f(arrayList, "#929493", "#807D5C", "#E2E4E1", "#8596A4");
        androidx.recyclerview.widget.n_2.f(arrayList, "#ECECEC", "#96A48C", "#AFB0B2", "#BEC0BF");
        androidx.recyclerview.widget.n_2.f(arrayList, "#B7C5B3", "#A0A7BA", "#FFFAF7", "#7D8970");
        androidx.recyclerview.widget.n_2.f(arrayList, "#FF7063", "#FF3274", "#3EA2D7", "#FFA258");
        androidx.recyclerview.widget.n_2.f(arrayList, "#F22D52", "#F2A0B6", "#7285F2", "#3ADB7C");
        androidx.recyclerview.widget.n_2.f(arrayList, "#F2C4CD", "#129AEF", "#0278A6", "#0D8C39");
        androidx.recyclerview.widget.n_2.f(arrayList, "#5639A5", "#A482F4", "#4AE3D2", "#00D28E");
        androidx.recyclerview.widget.n_2.f(arrayList, "#FA4848", "#434882", "#730068", "#729D38");
        androidx.recyclerview.widget.n_2.f(arrayList, "#C6E377", "#022D3C", "#900C3F", "#FF5733");
        arrayList.add("#FFC300");

        return arrayList;
    }

    /**
     * Picks the host by whether EditClickListener.instance has been set. It returns a new
     * EditClickListener only while that field is null, and otherwise a DefaultBottomSheetHost.
     */
    public static BottomSheetHost createProvider() {

        BottomSheetHost bottomSheetHost;

        if (EditClickListener.instance == null)
            bottomSheetHost = new EditClickListener();
        else
            bottomSheetHost = new DefaultBottomSheetHost(15);
        return bottomSheetHost;
    }

    /**
     * Alternates characters, starting with the first string. For example, ace and bd give abcde.
     */
    public static String interleave(String string, String string2) {

        int intervalDiff;

        intervalDiff = string.length() - string2.length();
        // The first string must be equal in length or exactly one character longer. A longer
        // second string, or a first string longer by two or more, is rejected. Two empty strings
        // give an empty result.
        if (intervalDiff < 0 || intervalDiff > 1) {

            throw new IllegalArgumentException("Invalid input received");
        }

        StringBuilder result = new StringBuilder(string.length() + string2.length());

        for (int i = 0; i < string.length(); i++) {

            result.append(string.charAt(i));

            if (string2.length() > i) {
                result.append(string2.charAt(i));
            }

        }

        return result.toString();
    }

    /**
     * Maps the standard EXIF orientation codes 2 to 8 to a flip or rotation. Code 1 and any
     * unknown code return the same bitmap untouched.
     */
    public static Bitmap applyExifOrientation(Bitmap bm, int orientation) {

        Matrix matrix = new Matrix();

        switch (orientation) {
            case 2:
                matrix.setScale(-1, 1);
                break;
            case 3:
                matrix.setRotate(180);
                break;
            case 4:
                matrix.setRotate(180);
                // setRotate replaces the matrix and postScale mirrors after the rotation. The
                // combined cases (4, 5, 7) depend on this order.
                matrix.postScale(-1, 1);
                break;
            case 5:
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case 6:
                matrix.setRotate(90);
                break;
            case 7:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case 8:
                matrix.setRotate(-90);
                break;
            default:
                return bm;
        }
        try {
            Bitmap rotated = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false);

            // The source is recycled only after the copy succeeds, so callers must switch to the
            // returned bitmap and stop using the old one.
            bm.recycle();
            return rotated;
        } catch (OutOfMemoryError error) {
            error.printStackTrace();

            return null;
        }
    }

    // Returns the value paired with the first tag equal to name, or null.
    public static String lookupMapped(String name, String[] storedTags, String[] mappedValues) {

        int length;
        String tag;
        // Only the overlap of the two arrays is scanned, so extra entries in the longer array are
        // never matched. A null name matches a null tag.
        length = Math.min(storedTags.length, mappedValues.length);
        for (int i = 0; i < length; i++) {
            tag = storedTags[i];
            if ((name == null && tag == null) || (name != null && name.equals(tag))) {
                return mappedValues[i];
            }
        }

        return null;
    }

    public static String getGoogleAppId(Context context, String str) {

        String string;
        Resources resources;
        int identifier;
        Checks.notNull(context);
        resources = context.getResources();
        // When str is null or empty, the package comes from ResourcePackages.resolve.
        // getIdentifier returns 0 when no string resource of that name exists, so the method
        // returns null in that case.
        identifier = resources.getIdentifier("google_app_id", "string", TextUtils.isEmpty(str) ? ResourcePackages.resolve(context) : str);

        if (identifier == 0) {
            return null;
        }

        try {

            string = resources.getString(identifier);
        } catch (Resources.NotFoundException unused) {
            return null;
        }

        return string;
    }

    // Returns the index of value, or the bitwise complement of its insertion point.
    public static int binarySearchInts(int[] array, int size, int value) {
        // Searches only the first size elements, which must be sorted ascending. If values repeat,
        // any matching index may be returned.
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            // Addition binds tighter than >>>, so this is (low + high) >>> 1. The unsigned shift
            // keeps mid correct even if the sum overflows.
            int mid = low + high >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
                continue;
            }
            if (midValue <= value) {
                return mid;
            }
            high = mid - 1;
        }
        // Example: searching 4 in [1, 3, 5] moves low to 2 and returns ~2 = -3. A caller gets the
        // insertion point back with ~result.
        return ~low;
    }

    // Returns the index of value, or the bitwise complement of its insertion point.
    public static int binarySearchLongs(long[] array, int size, long value) {
        // Works the same way as the int version: sorted prefix of length size, and ~insertionPoint
        // when the value is missing.
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = low + high >>> 1;
            long midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
                continue;
            }
            if (midValue <= value) {
                return mid;
            }
            high = mid - 1;
        }
        return ~low;
    }

    /**
     * Uses the system display metrics, not a Context, so it ignores any per-context density. The
     * cast drops the fraction.
     */
    public static int dpToPx(int dpValue) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dpValue,
                Resources.getSystem().getDisplayMetrics()
        );
    }

    public static int dpToPxWithContext(Context context, int dpValue) {
        // Truncates toward zero. For example, 10 dp at density 2.625 gives 26.25, which becomes 26
        // px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density);
    }

    // Murmur3 mixing step for a single int.
    public static int hashMix(int hash) {
        // Both multiplications wrap modulo 2^32 under Java int arithmetic, which the mixing
        // depends on.
        hash = hash * 0xcc9e2d51;
        hash = Integer.rotateLeft(hash, 15) * 0x1b873593;
        return hash;
    }

    public static void checkCondition(Object obj, String message, boolean condition) {
        // The message is formatted only when the check fails, so passing checks pay no formatting
        // cost.
        if (!condition) {
            throw new ValidationException(Messages.format(message, obj));
        }
    }

    public static boolean isValidUtf8Start(byte pos) {
        // As signed bytes, UTF-8 continuation bytes 0x80 to 0xBF fall in -128 to -65. Every other
        // byte, ASCII included, counts as a start byte.
        return pos > -65;
    }

    @Override
    public void onError(Call call, Throwable th) {
    }

    @Override
    public Object getDefaultValue() {
        Object obj;

        List list = ConfigFlags.all;
        // Read through the holder on every call, so a changed flag value shows up on the next call
        // without any caching here.
        obj = FlagProvider.holder.get().value();

        return obj;
    }

    @Override
    public void onNext(Call call, Response response) {
    }
}
