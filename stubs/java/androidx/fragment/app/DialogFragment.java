// Stand-in for androidx DialogFragment: shows its fragment view in a Dialog (C0) while it is started.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

public class DialogFragment extends Fragment implements DialogInterface.OnDismissListener {
    public static final int STYLE_NORMAL = 0, STYLE_NO_TITLE = 1, STYLE_NO_FRAME = 2, STYLE_NO_INPUT = 3;
    /** Shrunk mDialog. */
    public Dialog C0;
    int theme;
    boolean cancelable = true;
    private boolean dismissed;

    public void setStyle(int style, int theme) {
        this.theme = theme;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (C0 != null) C0.setCancelable(cancelable);
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext(), theme);
    }

    public Dialog getDialog() {
        return C0;
    }

    public void show(FragmentManager manager, String tag) {
        dismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    /** Shrunk show. */
    public final void v0(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    public void dismiss() {
        if (dismissed) return;
        dismissed = true;
        if (C0 != null) C0.dismiss();
        if (manager != null) manager.beginTransaction().remove(this).commit();
    }

    /** Shrunk dismissInternal. */
    public final void s0(boolean allowStateLoss, boolean fromOnDismiss) {
        dismiss();
    }

    public void dismissAllowingStateLoss() {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!dismissed) dismiss();
    }

    @Override
    LayoutInflater inflaterForView() {
        C0 = onCreateDialog(null);
        C0.setCancelable(cancelable);
        C0.setOnDismissListener(this);
        return LayoutInflater.from(C0.getContext());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (C0 != null && view != null && view.getParent() == null) C0.setContentView(view);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void c0() {
        super.c0();
        if (C0 != null && !dismissed) C0.show();
    }

    @Override
    public void d0() {
        super.d0();
        if (C0 != null) C0.hide();
    }

    @Override
    public void Q() {
        super.Q();
        if (C0 != null) {
            C0.setOnDismissListener(null);
            C0.dismiss();
            C0 = null;
        }
    }
}
