/*
 * Update prompt shown from HomeActivity, with a title, an update button that opens the store
 * listing, and a later button. The remote config's "isForce" flag decides whether later is shown
 * and what back does. When forced, later is hidden and back finishes the host activity, so the
 * user either updates or leaves. When not forced, later stays visible and back does nothing.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.HomeActivity;

import app.listeners.EditClickListener;
import config.RemoteConfig;

public final class UpdateDialog extends Dialog {

    public Context context;
    public RemoteConfig config;
    public TextView titleText;
    public TextView updateText;
    public TextView laterText;

    public static final int defaultCode = 0;

    public UpdateDialog(HomeActivity context, RemoteConfig config) {
        super(context);

        this.context = context;
        this.config = config;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_update);
        titleText = findViewById(R.id.textViewTitle);
        updateText = findViewById(R.id.textViewUpdate);
        laterText = findViewById(R.id.textViewLater);
        // The version text is a fixed literal added to the app name, not read from the package or
        // config.
        titleText.setText(context.getResources().getString(com.karumi.dexter.R.string.app_name) + " v1.0.5");

        // Config is read on every onCreate, so a changed flag takes effect the next time the
        // dialog is created.
        if (config.getBoolean("isForce")) {
            laterText.setVisibility(View.GONE);
            this.setCancelable(false);
        } else {
            laterText.setVisibility(View.VISIBLE);
        }

        laterText.setOnClickListener(new EditClickListener(2, this));
        updateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.example.app")));
            }
        });
        this.getWindow().setLayout(-1, -2);
        this.setCanceledOnTouchOutside(false);
        // This runs in both branches, so back and outside touches never cancel the dialog;
        // onBackPressed handles back instead.
        this.setCancelable(false);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public final void onBackPressed() {
        // Only forced mode reacts to back, closing the whole activity; otherwise back is ignored.
        // The cast holds because the constructor takes a HomeActivity.
        if (config.getBoolean("isForce")) {
                 ((Activity) context).finish();
        }
    }

}
