/*
 * Opens the billing screen from a store list.
 */
package app.editor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BillingActivity;

public final class UpgradeClickListener implements View.OnClickListener {
    public final StoreListAdapter host;

    public UpgradeClickListener(StoreListAdapter storeListAdapter) {
        this.host = storeListAdapter;
    }

    /**
     * The host adapter's context must be an Activity; the result comes back under request code
     * 115, and the screen slides up over a transition that keeps the current screen in place.
     */
    @Override
    public void onClick(View view) {
        ((Activity) this.host.context).startActivityForResult(new Intent(this.host.context, BillingActivity.class), 115);
        ((Activity) this.host.context).overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
    }
}
