// Stand-in for androidx FragmentContainerView: a FrameLayout that holds fragments; with android:name it makes
// that fragment while the layout is inflated, adds it to the activity's FragmentManager and shows its view
// at once, as for a fragment from a layout.
package androidx.fragment.app;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FragmentContainerView extends FrameLayout {
    public FragmentContainerView(Context context) {
        super(context);
    }

    public FragmentContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String name = null, tag = null;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String attr = attrs.getAttributeName(i);
            if ("name".equals(attr) || "class".equals(attr)) name = attrs.getAttributeValue(i);
            else if ("tag".equals(attr)) tag = attrs.getAttributeValue(i);
        }
        Context host = context;
        while (!(host instanceof FragmentActivity) && host instanceof ContextWrapper) host = ((ContextWrapper) host).getBaseContext();
        if (name == null || !(host instanceof FragmentActivity)) return;
        if (getId() == NO_ID) throw new IllegalStateException("FragmentContainerView must have an android:id to add Fragment " + name);
        FragmentManager manager = ((FragmentActivity) host).fragments;
        Fragment fragment;
        try {
            fragment = (Fragment) Class.forName(name, true, context.getClassLoader()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to instantiate fragment " + name, e);
        }
        fragment.onInflate(context, attrs, null);
        fragment.container = this;
        manager.add(fragment, getId(), tag);
        if (fragment.state < Fragment.ACTIVITY_CREATED) manager.move(fragment, Fragment.ACTIVITY_CREATED);
    }
}
