package app.listeners;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.assets.AssetCatalog;
import app.dialog.PrefsHelper;
import app.editor.adapter.LocaleAdapter;
import app.sticker.StickerInvalidateTask;
import app.sticker.DrawableSticker;
import ads.AdManager;
import asset.download.RemoteRequestTask;
import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.Editor.PhotoEditorView;
import com.caltetix.photo.editor.activities.HomeActivity;
import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;
import com.caltetix.photo.editor.activities.SettingsActivity;
import com.caltetix.photo.editor.model.LanguageModel;
import permission.PermissionHelper;
import theme.ThemeSettings;

/**
 * One click listener shared by several screens. kind picks the branch and also decides which
 * activity type target is cast to, so a mismatched pair throws ClassCastException only when the
 * view is clicked.
 */
public final class ActivityClickListener
        implements View.OnClickListener {
    public final PermissionResultActivity target;
    public final int kind;

    /**
     * kind 0 expects a HomeActivity, kind 1 a PhotoEditorAllActivity, and any other value a
     * SettingsActivity.
     */
    public ActivityClickListener(PermissionResultActivity permissionResultActivity, int i) {
        this.kind = i;
        this.target = permissionResultActivity;
    }

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0:
                // Branch 0 opens the full-screen locale picker from the home screen.
                HomeActivity homeActivity = (HomeActivity) target;
                int screenHeight = HomeActivity.screenHeight;

                // Initialize this activity dialog box
                android.app.Dialog dialog = new android.app.Dialog(homeActivity, android.R.style.Theme_Translucent_NoTitleBar);
                // Inflated with no parent; setContentView below attaches it to the dialog.
                View inflate = LayoutInflater.from(homeActivity).inflate(R.layout.dialog_locale, null);
                // Set the dialog's content view
                dialog.setContentView(inflate);
                // Prevent from being cancelled
                dialog.setCancelable(false);

                Window window = dialog
                        .getWindow();

                // Allow overriding the system decor flags for the navigation bar colors
                window
                        .addFlags(Integer.MIN_VALUE);

                // if the dark mode is enabled, set the colors of the navigation and the status bar to match the background color
                if (ThemeSettings.darkModeEnabled) {
                    int colorResource = ContextCompat.getColor(homeActivity, R.color.BackgroundColor);
                    window
                            .setNavigationBarColor(colorResource);
                    window
                            .setStatusBarColor(colorResource);
                } else {
                    int colorResource = ContextCompat.getColor(homeActivity, R.color.BackgroundColorLight);
                    window
                            .setNavigationBarColor(colorResource);
                    window
                            .setStatusBarColor(colorResource);
                }
                // intialse the close button
                // Set on close button
                dialog.findViewById(R.id.dialog_locale_close).setOnClickListener(
                        new DialogDismissListener(dialog)
                );

                String[] stringArray = homeActivity.getResources().getStringArray(R.array.localeArray);
                // Language string found RecylerViewID
                RecyclerView rvlaguage = dialog.findViewById(R.id.rvLocale);
                // Layout Manager
                StaggeredGridLayoutManager sglm = new StaggeredGridLayoutManager(1);

                rvlaguage.setItemAnimator(
                        new DefaultItemAnimator()
                );

                rvlaguage.setLayoutManager(sglm);
                // Adapter
                LocaleAdapter localeAdapter = new LocaleAdapter(homeActivity.getApplicationContext(), AssetCatalog.languages);
                rvlaguage.setAdapter(localeAdapter);
                //Locale Listener, what happen when language clicked
                localeAdapter.listener = new LanguageSelectListener4(homeActivity, dialog);
                // The selection listener is set before show(), so it is in place before any row
                // can be tapped.
                dialog.show();
                return;
            case 1:
                // Branch 1 saves the edited photo, with or without a watermark.
                PhotoEditorAllActivity photoEditorAllActivity = (PhotoEditorAllActivity) target;
                // Snapshot is taken before the watermark sticker is added below.
                photoEditorAllActivity.previewBitmap = photoEditorAllActivity.photoEditorView.getCurrentBitmap();
                try {
                    // Arguments are the template code, an empty string and "save". Any exception
                    // from starting the request is ignored, so saving goes on.
                    new RemoteRequestTask().execute(new String[]{photoEditorAllActivity.templateCode, "", "save"});
                } catch (Exception e) {
                }
                // Nothing is saved when PermissionHelper.hasPermission returns false.
                if (PermissionHelper.hasPermission(photoEditorAllActivity)) {
                    // The watermark is added only when PrefsHelper.getState() is false,
                    // AdManager.watermarkEnabled is true and no filter has been loaded. Otherwise
                    // the plain SaveImageTask runs.
                    if (!PrefsHelper.getState() && AdManager.watermarkEnabled && !photoEditorAllActivity.filterLoaded) {

                        Bitmap bmp = BitmapFactory.decodeResource(photoEditorAllActivity.getResources(), R.drawable.watermark_rect);
                        // Scale down to 75%
                        Matrix matrix = new Matrix();
                        // Both axes are scaled by 0.75, so a 400x200 resource becomes 300x150.
                        matrix.postScale(0.75f, 0.75f);
                        Bitmap resized = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
                        // The source is recycled once the scaled bitmap exists; only resized is
                        // used after this.
                        bmp.recycle();
                        DrawableSticker sticker = new DrawableSticker(new BitmapDrawable(photoEditorAllActivity.getResources(), resized));
                        // An alpha of 100 out of 255 makes the watermark about 39% opaque.
                        sticker.drawable.setAlpha(100);
                        PhotoEditorView editorView = photoEditorAllActivity.photoEditorView;
                        // Add the sticker right away when the view is ready, else post it
                        if (o0.g0_2.g.c(editorView)) {
                            editorView.addStickerImmediately(sticker);
                        } else {
                            editorView.post(new StickerInvalidateTask(editorView, sticker));
                        }
                        // Clear the handling sticker
                        photoEditorAllActivity.photoEditorView.setHandlingSticker(null);
                        photoEditorAllActivity.photoEditorView.invalidate();

                        // Inner task bound to this activity instance. It starts after the sticker
                        // is added or posted.
                        photoEditorAllActivity.new SaveAndShareTask().execute();

                    } else {
                        photoEditorAllActivity.new SaveImageTask().execute(new Void[0]);
                    }
                }
                return;

            default:
                // Default branch: the same locale dialog as branch 0, but it logs an analytics
                // event first.
                SettingsActivity settingsActivity = (SettingsActivity) target;
                settingsActivity.analytics.logClick("HOME", "LOCALE");
                // Initialize this activity dialog box
                android.app.Dialog dialog2 = new android.app.Dialog(settingsActivity, android.R.style.Theme_Translucent_NoTitleBar);
                View inflate2 = LayoutInflater.from(settingsActivity).inflate(R.layout.dialog_locale, null);
                // Set the dialog's content view
                dialog2.setContentView(inflate2);
                // Prevent from being cancelled
                dialog2.setCancelable(false);

                Window window2 = dialog2.getWindow();

                // Allow overriding the system decor flags for the navigation bar colors
                window2.addFlags(Integer.MIN_VALUE);

                // if the dark mode is enabled, set the colors of the navigation and the status bar to match the background color
                if (ThemeSettings.darkModeEnabled) {
                    int colorResource = ContextCompat.getColor(settingsActivity, R.color.BackgroundColor);
                    window2.setNavigationBarColor(colorResource);
                    window2.setStatusBarColor(colorResource);
                } else {
                    int colorResource = ContextCompat.getColor(settingsActivity, R.color.BackgroundColorLight);
                    window2.setNavigationBarColor(colorResource);
                    window2.setStatusBarColor(colorResource);
                }
                // intialse the close button
                // Set on close button
                dialog2.findViewById(R.id.dialog_locale_close).setOnClickListener(new DialogDismissClickListener3(dialog2));

                // Initialize locale model
                LanguageModel[] LanguageArray = AssetCatalog.languages;

                // Language string found RecylerViewID
                RecyclerView rvlaguage2 = dialog2.findViewById(R.id.rvLocale);
                // Layout Manager
                StaggeredGridLayoutManager sglm2 = new StaggeredGridLayoutManager(1);

                rvlaguage2.setItemAnimator(new DefaultItemAnimator());

                rvlaguage2.setLayoutManager(sglm2);
                // Adapter
                LocaleAdapter localeAdapter2 = new LocaleAdapter(settingsActivity.getApplicationContext(), LanguageArray);
                rvlaguage2.setAdapter(localeAdapter2);
                //Locale Listener, what happen when language clicked
                localeAdapter2.listener = new LocaleSelectListener(settingsActivity, LanguageArray, dialog2);
                dialog2.show();
                return;
        }
    }
}
