// Stand-in for androidx ConstraintLayout: places each child by its side constraints (to parent or a sibling id,
// from the layout's app:layout_constraint* attributes or a ConstraintSet), with margins, bias, 0dp filling between
// anchors, dimension ratio and guidelines. Chains and barriers are not solved: chained views sit at their anchors.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ConstraintLayout extends ViewGroup {
    public static final int PARENT_ID = 0;
    static final int UNSET = -1;

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static class LayoutParams extends MarginLayoutParams {
        /** Anchors: [side] = {target id (0 parent, -1 none), target side}; sides 1 left, 2 right, 3 top, 4 bottom. */
        public int[][] anchors = new int[5][];
        public float horizontalBias = 0.5f, verticalBias = 0.5f;
        public float ratio;
        public int guideBegin = UNSET, guideEnd = UNSET;
        public float guidePercent = UNSET;
        public int orientation = UNSET;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) {
                LayoutParams o = (LayoutParams) source;
                for (int i = 0; i < 5; i++) anchors[i] = o.anchors[i] == null ? null : o.anchors[i].clone();
                horizontalBias = o.horizontalBias;
                verticalBias = o.verticalBias;
                ratio = o.ratio;
                guideBegin = o.guideBegin;
                guideEnd = o.guideEnd;
                guidePercent = o.guidePercent;
                orientation = o.orientation;
            }
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if (name == null) continue;
                int ref = attrs.getAttributeResourceValue(i, 0);
                String value = attrs.getAttributeValue(i);
                int target = ref != 0 ? ref : PARENT_ID;
                switch (name) {
                    // Start and end map straight to left and right, so right-to-left layouts are
                    // not mirrored here, nor is the horizontal bias flipped, as androidx does for
                    // them.
                    case "layout_constraintLeft_toLeftOf": case "layout_constraintStart_toStartOf": anchors[1] = new int[]{target, 1}; break;
                    case "layout_constraintLeft_toRightOf": case "layout_constraintStart_toEndOf": anchors[1] = new int[]{target, 2}; break;
                    case "layout_constraintRight_toRightOf": case "layout_constraintEnd_toEndOf": anchors[2] = new int[]{target, 2}; break;
                    case "layout_constraintRight_toLeftOf": case "layout_constraintEnd_toStartOf": anchors[2] = new int[]{target, 1}; break;
                    case "layout_constraintTop_toTopOf": anchors[3] = new int[]{target, 3}; break;
                    case "layout_constraintTop_toBottomOf": anchors[3] = new int[]{target, 4}; break;
                    case "layout_constraintBottom_toBottomOf": anchors[4] = new int[]{target, 4}; break;
                    case "layout_constraintBottom_toTopOf": anchors[4] = new int[]{target, 3}; break;
                    case "layout_constraintHorizontal_bias": horizontalBias = attrs.getAttributeFloatValue(i, 0.5f); break;
                    case "layout_constraintVertical_bias": verticalBias = attrs.getAttributeFloatValue(i, 0.5f); break;
                    case "layout_constraintGuide_percent": guidePercent = attrs.getAttributeFloatValue(i, UNSET); break;
                    // A guideline offset given as a resource reference is not resolved here:
                    // dimension cannot parse it and returns UNSET, so that position is lost, while
                    // androidx resolves such references.
                    case "layout_constraintGuide_begin": guideBegin = dimension(c, value); break;
                    case "layout_constraintGuide_end": guideEnd = dimension(c, value); break;
                    case "orientation": orientation = attrs.getAttributeIntValue(i, UNSET); break;
                    case "layout_constraintDimensionRatio": ratio = parseRatio(value); break;
                    // Other constraint attributes, such as baseline, circle, percent sizes, min
                    // and max sizes, constrained width or height, chain styles and gone margins,
                    // are ignored in this stub though androidx applies them.
                    default:
                }
            }
        }

        static int dimension(Context c, String value) {
            if (value == null) return UNSET;
            float density = c.getResources().getDisplayMetrics().density;
            try {
                if (value.endsWith("dip")) return Math.round(Float.parseFloat(value.substring(0, value.length() - 3)) * density);
                if (value.endsWith("dp")) return Math.round(Float.parseFloat(value.substring(0, value.length() - 2)) * density);
                if (value.endsWith("px")) return Math.round(Float.parseFloat(value.substring(0, value.length() - 2)));
                return Math.round(Float.parseFloat(value));
            } catch (NumberFormatException e) {
                return UNSET;
            }
        }

        static float parseRatio(String value) {
            if (value == null) return 0;
            // Only the part after a comma is kept, so a W or H prefix, which in androidx picks the
            // side that is computed from the ratio, has no effect here.
            String v = value.contains(",") ? value.substring(value.indexOf(',') + 1) : value;
            try {
                if (v.contains(":")) {
                    float w = Float.parseFloat(v.substring(0, v.indexOf(':'))), h = Float.parseFloat(v.substring(v.indexOf(':') + 1));
                    return h == 0 ? 0 : w / h;
                }
                return Float.parseFloat(v);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /** Shrunk LayoutParams: the kind this layout makes. */
    public static class a_2 extends LayoutParams {
        public a_2(int width, int height) {
            super(width, height);
        }

        public a_2(ViewGroup.LayoutParams source) {
            super(source);
        }

        public a_2(Context c, AttributeSet attrs) {
            super(c, attrs);
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new a_2(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new a_2(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new a_2(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    private int[] lefts = new int[0], tops = new int[0];

    /** Edge of the parent content box or of a placed sibling; NaN-like MIN_VALUE when not placed yet. */
    private int edge(int target, int side, int[] l, int[] t, int w, int h) {
        if (target == PARENT_ID) {
            switch (side) {
                case 1: return getPaddingLeft();
                case 2: return w - getPaddingRight();
                case 3: return getPaddingTop();
                default: return h - getPaddingBottom();
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getId() != target) continue;
            int pos = side <= 2 ? l[i] : t[i];
            if (pos == Integer.MIN_VALUE) return Integer.MIN_VALUE;
            if (c.getVisibility() == GONE) return pos;
            return side == 2 ? pos + c.getMeasuredWidth() : side == 4 ? pos + c.getMeasuredHeight() : pos;
        }
        return target == getId() ? edge(PARENT_ID, side, l, t, w, h) : Integer.MIN_VALUE;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int n = getChildCount();
        int w = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED ? 0 : MeasureSpec.getSize(widthSpec);
        int h = MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED ? 0 : MeasureSpec.getSize(heightSpec);
        boolean wrapW = MeasureSpec.getMode(widthSpec) != MeasureSpec.EXACTLY, wrapH = MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY;
        int[] l = new int[n], t = new int[n];
        java.util.Arrays.fill(l, Integer.MIN_VALUE);
        java.util.Arrays.fill(t, Integer.MIN_VALUE);
        for (int pass = 0; pass < n + 1; pass++) {
            boolean progress = false;
            for (int i = 0; i < n; i++) {
                View c = getChildAt(i);
                LayoutParams lp = (LayoutParams) c.getLayoutParams();
                if (l[i] != Integer.MIN_VALUE && t[i] != Integer.MIN_VALUE) continue;
                if (lp.orientation != UNSET && (lp.guidePercent != UNSET || lp.guideBegin != UNSET || lp.guideEnd != UNSET)) {
                    boolean vertical = lp.orientation == 1;
                    int size = vertical ? w : h;
                    int pos = lp.guidePercent != UNSET ? Math.round(size * lp.guidePercent) : lp.guideBegin != UNSET ? lp.guideBegin : size - lp.guideEnd;
                    c.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
                    l[i] = vertical ? pos : 0;
                    t[i] = vertical ? 0 : pos;
                    progress = true;
                    continue;
                }
                int[] a1 = lp.anchors[1], a2 = lp.anchors[2], a3 = lp.anchors[3], a4 = lp.anchors[4];
                int x1 = a1 == null ? Integer.MAX_VALUE : edge(a1[0], a1[1], l, t, w, h);
                int x2 = a2 == null ? Integer.MAX_VALUE : edge(a2[0], a2[1], l, t, w, h);
                int y1 = a3 == null ? Integer.MAX_VALUE : edge(a3[0], a3[1], l, t, w, h);
                int y2 = a4 == null ? Integer.MAX_VALUE : edge(a4[0], a4[1], l, t, w, h);
                if (x1 == Integer.MIN_VALUE || x2 == Integer.MIN_VALUE || y1 == Integer.MIN_VALUE || y2 == Integer.MIN_VALUE) {
                    if (pass < n) continue;
                    if (x1 == Integer.MIN_VALUE) x1 = Integer.MAX_VALUE;
                    if (x2 == Integer.MIN_VALUE) x2 = Integer.MAX_VALUE;
                    if (y1 == Integer.MIN_VALUE) y1 = Integer.MAX_VALUE;
                    if (y2 == Integer.MIN_VALUE) y2 = Integer.MAX_VALUE;
                }
                boolean hasX1 = x1 != Integer.MAX_VALUE, hasX2 = x2 != Integer.MAX_VALUE, hasY1 = y1 != Integer.MAX_VALUE, hasY2 = y2 != Integer.MAX_VALUE;
                int left = hasX1 ? x1 + lp.leftMargin : 0, right = hasX2 ? x2 - lp.rightMargin : 0;
                int top = hasY1 ? y1 + lp.topMargin : 0, bottom = hasY2 ? y2 - lp.bottomMargin : 0;
                int availW = Math.max(0, hasX1 && hasX2 ? right - left : w - getPaddingLeft() - getPaddingRight() - lp.leftMargin - lp.rightMargin);
                int availH = Math.max(0, hasY1 && hasY2 ? bottom - top : h - getPaddingTop() - getPaddingBottom() - lp.topMargin - lp.bottomMargin);
                int ws = lp.width == 0 || lp.width == LayoutParams.MATCH_PARENT ? MeasureSpec.makeMeasureSpec(availW, MeasureSpec.EXACTLY)
                        : lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(availW, wrapW && !(hasX1 && hasX2) ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
                int hs = lp.height == 0 || lp.height == LayoutParams.MATCH_PARENT ? MeasureSpec.makeMeasureSpec(availH, MeasureSpec.EXACTLY)
                        : lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(availH, wrapH && !(hasY1 && hasY2) ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
                if (lp.ratio > 0 && lp.width == 0 && lp.height != 0) {
                    c.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), hs);
                    ws = MeasureSpec.makeMeasureSpec(Math.round(c.getMeasuredHeight() * lp.ratio), MeasureSpec.EXACTLY);
                } else if (lp.ratio > 0 && lp.height == 0) {
                    int width = lp.width == 0 ? availW : -1;
                    if (width < 0) {
                        c.measure(ws, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                        width = c.getMeasuredWidth();
                    }
                    int height = Math.round(width / lp.ratio);
                    if (lp.width == 0 && hasY1 && hasY2 && height > availH) {
                        height = availH;
                        width = Math.round(height * lp.ratio);
                    }
                    ws = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                    hs = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                }
                c.measure(ws, hs);
                int cw = c.getMeasuredWidth(), ch = c.getMeasuredHeight();
                l[i] = hasX1 && hasX2 ? left + Math.round((right - left - cw) * lp.horizontalBias) : hasX1 ? left : hasX2 ? right - cw : getPaddingLeft() + lp.leftMargin;
                t[i] = hasY1 && hasY2 ? top + Math.round((bottom - top - ch) * lp.verticalBias) : hasY1 ? top : hasY2 ? bottom - ch : getPaddingTop() + lp.topMargin;
                progress = true;
            }
            // stuck: one last pass places the rest with their unresolved anchors dropped
            if (!progress) { if (pass >= n) break; pass = n - 1; }
        }
        int maxR = 0, maxB = 0;
        for (int i = 0; i < n; i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            maxR = Math.max(maxR, l[i] + c.getMeasuredWidth() + lp.rightMargin);
            maxB = Math.max(maxB, t[i] + c.getMeasuredHeight() + lp.bottomMargin);
        }
        lefts = l;
        tops = t;
        setMeasuredDimension(resolveSize(maxR + getPaddingRight(), widthSpec), resolveSize(maxB + getPaddingBottom(), heightSpec));
        if (wrapW && w == 0 || wrapH && h == 0) {
            // wrap sized: the anchors to the parent's far sides are placed again against the measured size
            int mw = getMeasuredWidth(), mh = getMeasuredHeight();
            if (mw != w || mh != h) {
                onMeasure(MeasureSpec.makeMeasureSpec(mw, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mh, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount() && i < lefts.length; i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            int x = lefts[i] == Integer.MIN_VALUE ? getPaddingLeft() : lefts[i];
            int y = tops[i] == Integer.MIN_VALUE ? getPaddingTop() : tops[i];
            c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
        }
    }
}
