// Stand-in for androidx.navigation NavHostFragment: reads its app:navGraph, owns the NavController (i1.i_2)
// of that graph and shows each destination's fragment in its own view; the controller is recorded for its
// view and its container, where the host activity finds it.
package androidx.navigation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import i1.NavGraph;
import i1.a0_2;
import i1.i_2;

public class NavHostFragment extends Fragment {
    private int graphId;
    private int containerId;
    private i_2 navController;

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("navGraph".equals(attrs.getAttributeName(i))) graphId = attrs.getAttributeResourceValue(i, 0);
            else if ("id".equals(attrs.getAttributeName(i))) containerId = attrs.getAttributeResourceValue(i, 0);
        }
    }

    public final i_2 getNavController() {
        return navController;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navController = new i_2(destination -> {
            try {
                Fragment fragment = (Fragment) Class.forName(destination.className).getDeclaredConstructor().newInstance();
                getChildFragmentManager().beginTransaction().replace(containerId, fragment).commit();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create destination " + destination.className, e);
            }
        });
        if (graphId != 0) navController.setGraph(NavGraph.inflate(requireContext(), graphId));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (containerId == 0 && container != null) containerId = container.getId();
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setId(containerId);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        a0_2.set(view, navController);
        if (view.getParent() instanceof View && ((View) view.getParent()).getId() == view.getId()) {
            a0_2.set((View) view.getParent(), navController);
        }
    }
}
