package main;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.gallery.GalleryFragment;

/**
 * The gallery's back button: GalleryFragment shows view again (when the host hid one for the
 * gallery), removes fragment from activity and passes the back press on to activity.
 */
public final class BackAction implements GalleryFragment.BackActionListener {
    public final FragmentActivity activity;
    public final GalleryFragment fragment;
    /** The host view hidden while the gallery shows; null when the host hides none. */
    public View view;

    public BackAction(FragmentActivity activity, GalleryFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }
}
