// Stand-in for androidx Fragment: a part of a screen with its own view and lifecycle. Its host's FragmentManager
// calls the real-named lifecycle methods, which fall back to the shrunk names the code overrides
// (K create, N create view, e0 view created, H activity created, c0 start, X resume, d0 stop, Q destroy view,
// O destroy, I activity result); Z is the "called super" flag.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    static final int INITIALIZING = 0, CREATED = 1, ACTIVITY_CREATED = 2, STARTED = 3, RESUMED = 4;
    int state = INITIALIZING;
    FragmentActivity host;
    FragmentManager manager;
    g0_2 children;
    ViewGroup container;
    View view;
    String tag;
    int containerId;
    boolean hidden;
    Bundle arguments;
    /** Shrunk mArguments: the same bundle as getArguments. */
    public Bundle g_3;
    /** Shrunk mCalled. */
    public boolean Z;

    public Fragment() {
    }

    public void onAttach(Context context) {
        Z = true;
    }

    /** Called with the layout's attributes when a FragmentContainerView's android:name makes this fragment. */
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        Z = true;
    }

    public void onCreate(Bundle savedInstanceState) {
        K(savedInstanceState);
    }

    public void K(Bundle savedInstanceState) {
        Z = true;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return N(inflater, container, savedInstanceState);
    }

    public View N(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        e0(view);
    }

    public void e0(View view) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        H();
    }

    public void H() {
        Z = true;
    }

    public void onStart() {
        c0();
    }

    public void c0() {
        Z = true;
    }

    public void onResume() {
        X();
    }

    public void X() {
        Z = true;
    }

    public void onPause() {
        Z = true;
    }

    public void onStop() {
        d0();
    }

    public void d0() {
        Z = true;
    }

    public void onDestroyView() {
        Q();
    }

    public void Q() {
        Z = true;
    }

    public void onDestroy() {
        O();
    }

    public void O() {
        Z = true;
    }

    public void onDetach() {
        Z = true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        I(requestCode, resultCode, data);
    }

    public void I(int requestCode, int resultCode, Intent data) {
    }

    /** Shrunk setRetainInstance(true): kept for its callers; fragments here live as long as their host. */
    public final void q0() {
    }

    public final FragmentActivity getActivity() {
        return host;
    }

    /** Shrunk getActivity. */
    public final FragmentActivity t() {
        return host;
    }

    public final FragmentActivity requireActivity() {
        if (host == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return host;
    }

    /** Shrunk requireActivity. */
    public final t_2 j0() {
        return (t_2) requireActivity();
    }

    public Context getContext() {
        return host;
    }

    /** Shrunk getContext. */
    public final Context v() {
        return getContext();
    }

    public final Context requireContext() {
        return requireActivity();
    }

    /** Shrunk requireContext. */
    public final Context k0() {
        return requireContext();
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    /** Shrunk getResources. */
    public final Resources z() {
        return getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(requireContext());
    }

    public View getView() {
        return view;
    }

    public final boolean isAdded() {
        return host != null && manager != null && manager.added.contains(this);
    }

    public final String getTag() {
        return tag;
    }

    public final FragmentManager getChildFragmentManager() {
        if (children == null) children = new g0_2(host, this);
        return children;
    }

    /** Shrunk getChildFragmentManager. */
    public final FragmentManager u() {
        return getChildFragmentManager();
    }

    public final FragmentManager getParentFragmentManager() {
        return manager;
    }

    public void setArguments(Bundle args) {
        arguments = args;
        g_3 = args;
    }

    /** Shrunk setArguments. */
    public final void o0(Bundle args) {
        setArguments(args);
    }

    public final Bundle getArguments() {
        return g_3;
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        requireActivity().startActivityForResult(intent, requestCode);
    }

    /** Inflater given to onCreateView. */
    LayoutInflater inflaterForView() {
        return LayoutInflater.from(host);
    }
}
