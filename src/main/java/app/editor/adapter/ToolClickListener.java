/*
 * Decides what a tap on a feature tile does. The CAMERA tool asks for camera access, TEMPLATE
 * opens the templates screen, and every other tool asks for image-read access before
 * AllFeaturesToolPermissionListener handles it by name. Permission requests go through Dexter,
 * whose result and error listeners receive the AllFeaturesActivity reached through host.listener.
 */
package app.editor.adapter;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.caltetix.photo.editor.activities.AllFeaturesActivity;
import com.caltetix.photo.editor.activities.TemplatesActivity;
import com.caltetix.photo.editor.model.ChildList;
import com.karumi.dexter.Dexter;

import ads.AdManager;
import app.dialog.PrefsHelper;
import app.listeners.ErrorAndEventHandler;
import app.listeners.AllFeaturesPermissionListener;
import app.listeners.AllFeaturesToolPermissionListener;

/**
 * Routes a feature tap: camera, templates, or any other tool by name. The listener must be a
 * FeatureParentAdapter whose listener is an AllFeaturesActivity.
 */
public final class ToolClickListener implements View.OnClickListener {
    public final ChildList item;
    public final FeatureChildAdapter host;

    public ToolClickListener(final FeatureChildAdapter host, final ChildList item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        FeatureChildAdapter.FeatureListener listener = host.listener;
        // Tool names are compared ignoring case, so camera and Camera both match.
        String toolName = item.getToolName();
        AllFeaturesActivity activity = (AllFeaturesActivity) ((FeatureParentAdapter) listener).listener;
        if (toolName.equalsIgnoreCase("CAMERA")) {
            // From API 29 the camera branch requests only CAMERA; older releases also request both
            // external storage permissions.
            String[] permissions = Build.VERSION.SDK_INT >= 29 ? new String[]{"android.permission.CAMERA"}
                    : new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"};
            // onSameThread makes Dexter deliver its callbacks on the calling thread.
            Dexter.withContext(activity).withPermissions(permissions)
                    .withListener(new AllFeaturesPermissionListener(activity))
                    .withErrorListener(new ErrorAndEventHandler(activity))
                    .onSameThread().check();
        } else if (toolName.equalsIgnoreCase("TEMPLATE")) {
            Intent intent = new Intent(activity, TemplatesActivity.class);
            // When PrefsHelper.getState() is false, an interstitial tagged home is shown before
            // the templates screen starts; otherwise the screen starts at once, with no permission
            // request.
            if (!PrefsHelper.getState()) {
                AdManager.showInterstitialThenStart(activity, "home", intent);
            } else {
                activity.startActivity(intent);
            }
        } else {
            int sdk = Build.VERSION.SDK_INT;
            // Read permission depends on the API level. Level 33 and up asks for
            // READ_MEDIA_IMAGES, 29 to 32 for READ_EXTERNAL_STORAGE, and lower levels for both
            // external storage permissions. An API 30 device, for example, gets the single
            // READ_EXTERNAL_STORAGE request.
            String[] permissions = sdk >= 33 ? new String[]{"android.permission.READ_MEDIA_IMAGES"}
                    : sdk >= 29 ? new String[]{"android.permission.READ_EXTERNAL_STORAGE"}
                    : new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"};
            Dexter.withContext(activity).withPermissions(permissions)
                    .withListener(new AllFeaturesToolPermissionListener(activity, toolName))
                    .withErrorListener(new ErrorAndEventHandler(activity))
                    .onSameThread().check();
        }
    }
}
