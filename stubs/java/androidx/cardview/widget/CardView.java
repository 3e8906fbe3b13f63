// Stand-in for androidx CardView: a FrameLayout on a rounded card background.
package androidx.cardview.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    private final GradientDrawable card = new GradientDrawable();

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without cardCornerRadius the corners stay square and no elevation is ever set in this
        // stub, while androidx CardView defaults to a small radius and a small elevation.
        float radius = 0;
        // Without a colour of its own the card is light on a light theme and dark grey on a dark one.
        android.util.TypedValue background = new android.util.TypedValue();
        boolean dark = context.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true)
                && background.type >= android.util.TypedValue.TYPE_FIRST_COLOR_INT
                && background.type <= android.util.TypedValue.TYPE_LAST_COLOR_INT
                && Color.luminance(background.data) < 0.5f;
        int color = dark ? Color.rgb(66, 66, 66) : Color.WHITE;
        // Only attributes written on the view itself are read here, not those coming from a style,
        // unlike androidx, which reads styled attributes.
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("cardCornerRadius".equals(name)) {
                    int res = attrs.getAttributeResourceValue(i, 0);
                    radius = res != 0 ? context.getResources().getDimension(res) : parseDp(context, attrs.getAttributeValue(i));
                } else if ("cardBackgroundColor".equals(name)) {
                    int res = attrs.getAttributeResourceValue(i, 0);
                    try {
                        color = res != 0 ? context.getColor(res) : Color.parseColor(attrs.getAttributeValue(i));
                    } catch (RuntimeException ignored) {
                        // not a colour: the card keeps the theme's
                    }
                }
            }
        }
        card.setCornerRadius(radius);
        card.setColor(color);
        // A background given in the layout wins here and the card colour and corners are dropped,
        // while androidx CardView always installs its rounded card background.
        if (getBackground() == null) setBackground(card);
        setClipToOutline(true);
    }

    private static float parseDp(Context context, String value) {
        if (value == null) return 0;
        try {
            String number = value.replace("dip", "").replace("dp", "").replace("px", "");
            return Float.parseFloat(number) * (value.endsWith("px") ? 1 : context.getResources().getDisplayMetrics().density);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setCardBackgroundColor(int color) {
        card.setColor(color);
        setBackground(card);
    }

    public void setCardBackgroundColor(android.content.res.ColorStateList color) {
        card.setColor(color);
        setBackground(card);
    }

    public android.content.res.ColorStateList getCardBackgroundColor() {
        android.content.res.ColorStateList color = card.getColor();
        return color != null ? color : android.content.res.ColorStateList.valueOf(Color.TRANSPARENT);
    }

    public void setRadius(float radius) {
        card.setCornerRadius(radius);
        invalidate();
    }

    public float getRadius() {
        return card.getCornerRadius();
    }

    public void setCardElevation(float elevation) {
        setElevation(elevation);
    }
}
