/*
 * Decides what a tap on one template item does. If androidx.activity.l_2.w(context) returns false,
 * it only shows a no-internet toast. Otherwise, a non-premium template, or any template once
 * PrefsHelper.getState() is true, goes straight to the adapter's listener with the item's
 * position. A premium template while that flag is false opens a bottom sheet offering a rewarded
 * ad or a purchase when AdManager.rewardEnabled is set, and launches BillingActivity directly when
 * it is not.
 */
package app.editor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BillingActivity;
import com.caltetix.photo.editor.model.TemplateModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import ads.AdManager;
import app.dialog.PrefsHelper;

public final class PremiumClickListener implements View.OnClickListener {
    public final TemplateAdapter owner;
    public final int position;
    public final TemplateAdapter.TemplateHolder viewHolder;

    @Override
    public final void onClick(View view) {
        if (androidx.activity.l_2.w(this.owner.context)) {
            if (!PrefsHelper.getState() && this.viewHolder.template.getIsPremium()){
                if (AdManager.rewardEnabled) {
                    final TemplateAdapter templateAdapter = this.owner;
                    final TemplateModel templateModel = this.viewHolder.template;
                    final int position = this.position;
                    // The sheet's close, ad and purchase buttons each get their own listener built
                    // with this dialog; only the ad listener also receives the template and its
                    // position.
                    final BottomSheetDialog dialog = new BottomSheetDialog(templateAdapter.context);
                    dialog.setContentView(R.layout.one_time_premium);
                    dialog.findViewById(R.id.closeBottomSheet).setOnClickListener(new DismissClickListener(dialog));
                    ((TextView) dialog.findViewById(R.id.helpText)).setText("Watch Ad for Unlock this Item for one Time");
                    ((TextView) dialog.findViewById(R.id.titleText)).setText("Unlock Template");
                    dialog.findViewById(R.id.rewardAdButton).setOnClickListener(new WatchAdClickListener(templateAdapter, dialog, templateModel, position));
                    dialog.findViewById(R.id.premiumButton).setOnClickListener(new BillingClickListener(templateAdapter, dialog));
                    dialog.show();
                } else {
                    // Without rewarded ads the billing screen is the only path; the adapter's
                    // context must be an Activity for the transition override that follows.
                    Intent intent = new Intent(this.owner.context, BillingActivity.class);
                    this.owner.context.startActivity(intent);
                    ((Activity) this.owner.context).overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay);
                }
            } else {
                // Uses the position captured when this listener was constructed, not one read from
                // the holder at click time.
                this.owner.listener.onTemplateClick(this.viewHolder.template, this.position);
            }
        } else {
            Context context = this.owner.context;
            Toast.makeText(context, context.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    public PremiumClickListener(TemplateAdapter templateAdapter, TemplateAdapter.TemplateHolder templateHolder, int i) {
        this.owner = templateAdapter;
        this.viewHolder = templateHolder;
        this.position = i;
    }
}
