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
        float radius = 0;
        int color = Color.WHITE;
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
                        // not a colour: the card stays white
                    }
                }
            }
        }
        card.setCornerRadius(radius);
        card.setColor(color);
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
