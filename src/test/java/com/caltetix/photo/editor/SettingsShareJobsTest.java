/*
 * Robolectric tests for the settings screen, both share screens and the tool catalogue, each
 * checking the intent a tap starts through AppTestSupport.nextStarted, which the tests expect to
 * give null when nothing started. The settings tests keep the ActivityController so that get()
 * after a recreate returns the new instance, which is how recreation is detected. Dark mode and
 * language are stored in shared preferences and read by screens built later, and the language test
 * restores the default Locale in a finally block so later tests keep the device language. Share
 * and rate rows lock after a send until the screen resumes, so those tests call pause and resume
 * between sends.
 */
package com.caltetix.photo.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.AllFeaturesActivity;
import com.caltetix.photo.editor.activities.BabyHomeScreenActivity;
import com.caltetix.photo.editor.activities.GalleryActivity;
import theme.ThemeSettings;
import com.caltetix.photo.editor.activities.BabyShareActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.PolicyActivity;
import com.caltetix.photo.editor.activities.SettingsActivity;
import com.caltetix.photo.editor.activities.ShareActivity;
import com.caltetix.photo.editor.activities.SplashScreenActivity;
import com.caltetix.photo.editor.activities.TemplatesActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Locale;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J10 settings, J11 sharing a saved picture and J6 the tool catalogue. */
@RunWith(RobolectricTestRunner.class)
public class SettingsShareJobsTest {

    // J10: the dark mode switch writes "dark" in the "fotomelon" prefs and recreates the screen, and the
    // gallery opens dark too;
    // Privacy opens the policy page at policy_url.
    @Test
    public void darkModeSwitchStoresThePrefAndPrivacyOpensThePolicy() throws Exception {
        // The controller is kept because the recreate after the switch swaps the instance it
        // returns.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        // A fresh run starts in light mode; otherwise the click below would turn dark mode off.
        assertFalse(settings.darkModeSwitch.isChecked());

        // Settling lets the recreate that follows the switch run before the preference and the new
        // instance are checked.
        settings.darkModeSwitch.performClick();
        AppTestSupport.settle();
        assertTrue(settings.getSharedPreferences("fotomelon", Context.MODE_PRIVATE).getBoolean("dark", false));
        SettingsActivity recreated = controller.get();
        assertNotSame("the screen was not recreated", settings, recreated);
        assertTrue(recreated.darkModeSwitch.isChecked());
        // Building the gallery afterwards is what sets the static darkModeEnabled flag from the
        // stored preference.
        Robolectric.buildActivity(GalleryActivity.class).setup();
        assertTrue("the gallery did not open dark", ThemeSettings.darkModeEnabled);

        recreated.findViewById(R.id.linearLayoutPrivacy).performClick();
        Intent privacy = AppTestSupport.nextStarted(recreated);
        assertEquals(PolicyActivity.class.getName(), privacy.getComponent().getClassName());
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, privacy).setup().get();
        WebView page = policy.findViewById(R.id.webview);
        // The shadow records the last URL the WebView loaded, which must be the policy_url string
        // resource.
        assertEquals(policy.getString(R.string.policy_url), shadowOf(page).getLastLoadedUrl());
    }

    // J11: Share sends the saved picture through a FileProvider content Uri that reads back the
    // file; Home returns to the baby home.
    @Test
    public void shareSendsTheFileThroughTheProviderAndHomeReturns() throws Exception {
        // A real 120 by 90 JPEG on disk is needed so the provider has bytes to serve back.
        File picture = AppTestSupport.makePicture("saved.jpg", 120, 90);
        Intent start = new Intent().putExtra("path", picture.getAbsolutePath());
        BabyShareActivity share = Robolectric.buildActivity(BabyShareActivity.class, start).setup().get();

        share.findViewById(R.id.linear_layout_share_more).performClick();
        Intent chooser = AppTestSupport.nextStarted(share);
        assertNotNull("nothing was shared", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, so the type and stream are read
        // from that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // Left open: closing a provider's stream needs java.io opened to Robolectric on this JDK.
        InputStream in = share.getContentResolver().openInputStream(uri);
        assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());

        share.findViewById(R.id.imageViewHome).performClick();
        Intent home = AppTestSupport.nextStarted(share);
        assertEquals(BabyHomeScreenActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP lets the home screen come back without a second copy on the stack, and the
        // share screen must also finish.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(share.isFinishing());
    }

    /**
     * Taps tool number tool in group row group of the two-level catalogue: the outer list holds
     * one row per group, and the cast to ParentViewHolder reaches that row's own list of tiles;
     * both positions must already be laid out or findViewHolderForAdapterPosition gives null.
     */
    private static void tapTool(AllFeaturesActivity all, int group, int tool) {
        app.editor.adapter.FeatureParentAdapter.ParentViewHolder row = (app.editor.adapter.FeatureParentAdapter.ParentViewHolder)
                all.recyclerView.findViewHolderForAdapterPosition(group);
        RecyclerView.ViewHolder tile = row.childRecycler.findViewHolderForAdapterPosition(tool);
        tile.itemView.performClick();
    }

    // J6: the catalogue lists every group of res/raw/all_features; a tool's tile opens the gallery
    // for that tool, Template opens the templates.
    @Test
    public void allFeaturesListsTheCatalogueAndATapOpensTheTool() throws Exception {
        AppTestSupport.grantStoragePermissions();
        AllFeaturesActivity all = Robolectric.buildActivity(AllFeaturesActivity.class).setup().get();
        // The catalogue JSON is read directly from res/raw so the expected group count and names
        // come from the same file the screen uses.
        JSONArray catalogue = new JSONArray(new String(all.getResources().openRawResource(R.raw.all_features).readAllBytes(), "UTF-8"));
        assertEquals(catalogue.length(), all.featureList.size());
        // Pins the data the taps below depend on: group 1's first tool is FILTER.
        assertEquals("FILTER", catalogue.getJSONObject(1).getJSONArray("child_list").getJSONObject(0).getString("toolName"));

        // The FILTER tile must open the gallery with the tool name in the tool extra.
        tapTool(all, 1, 0);
        AppTestSupport.settle();
        Intent filter = AppTestSupport.nextStarted(all);
        assertNotNull("the filter tile opened nothing", filter);
        assertEquals(GalleryActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals("FILTER", filter.getStringExtra("tool"));

        // Group 0's second tile is Template, which opens the templates screen instead of the
        // gallery.
        tapTool(all, 0, 1);
        AppTestSupport.settle();
        assertEquals(TemplatesActivity.class.getName(), AppTestSupport.nextStarted(all).getComponent().getClassName());
    }

    // J10: a language picked in the settings dialog is saved, its row is checked, and the
    // recreated screen, the start, the home, the editor's tools and the gallery show in it; Share
    // app, Rate and More apps send their store Intents, and a second tap on Share or Rate sends
    // nothing until the screen resumes.
    @Test
    public void settingsLanguageShowsTheScreensInItAndStoreRowsSend() throws Exception {
        // The default Locale is saved because the language choice may change it for the whole JVM;
        // the finally block restores it.
        Locale device = Locale.getDefault();
        try {
            ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
            SettingsActivity settings = controller.get();
            settings.findViewById(R.id.linearLayoutLanguage).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            RecyclerView rows = dialog.findViewById(R.id.rvLocale);
            AppTestSupport.settle();
            // Row 5 is the one that stores "fr"; settling afterwards lets the dialog close and the
            // screen recreate.
            rows.findViewHolderForAdapterPosition(5).itemView.performClick();
            AppTestSupport.settle();
            assertFalse(dialog.isShowing());
            assertEquals("fr", PreferenceManager.getDefaultSharedPreferences(settings).getString("language_key", null));
            SettingsActivity recreated = controller.get();
            assertNotSame("the screen was not recreated", settings, recreated);
            // Expected texts come from a French configuration context, so the test checks the
            // translation the app ships rather than fixed words.
            Configuration french = new Configuration(settings.getResources().getConfiguration());
            french.setLocale(Locale.FRENCH);
            Context fr = settings.createConfigurationContext(french);
            assertEquals(fr.getString(R.string.dark_mode), recreated.darkModeSwitch.getText().toString());
            recreated.findViewById(R.id.linearLayoutLanguage).performClick();
            RecyclerView again = ShadowDialog.getLatestDialog().findViewById(R.id.rvLocale);
            AppTestSupport.settle();
            // Only the chosen row shows the check mark: row 0 hides it and row 5 shows it.
            assertEquals(View.GONE, again.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivLocale).getVisibility());
            assertEquals(View.VISIBLE, again.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.ivLocale).getVisibility());
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_locale_close).performClick();
            AppTestSupport.nextStarted(recreated);

            // Share text and store links are built from the package name, so the test derives the
            // same page address.
            String page = "https://play.google.com/store/apps/details?id=" + recreated.getPackageName();
            recreated.findViewById(R.id.linearLayoutShare).performClick();
            Intent share = AppTestSupport.nextStarted(recreated);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(page));
            recreated.findViewById(R.id.linearLayoutRate).performClick();
            Intent rate = AppTestSupport.nextStarted(recreated);
            assertEquals(Intent.ACTION_VIEW, rate.getAction());
            assertEquals("market://details?id=" + recreated.getPackageName(), rate.getDataString());
            // These second taps come before any resume, so neither may send; More apps below is
            // not locked by them.
            recreated.findViewById(R.id.linearLayoutShare).performClick();
            recreated.findViewById(R.id.linearLayoutRate).performClick();
            assertNull("a second tap sent again", AppTestSupport.nextStarted(recreated));
            recreated.findViewById(R.id.linearLayoutApps).performClick();
            Intent apps = AppTestSupport.nextStarted(recreated);
            assertEquals(Intent.ACTION_VIEW, apps.getAction());
            assertTrue(apps.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
            // Pause then resume unlocks the rows, so Rate must send again.
            controller.pause().resume();
            recreated.findViewById(R.id.linearLayoutRate).performClick();
            assertNotNull("Rate stayed locked after resume", AppTestSupport.nextStarted(recreated));
            // Screens built after the change, from start to gallery, must all read the stored
            // language.
            assertEquals(fr.getString(R.string.splash_tagline),
                    Robolectric.buildActivity(SplashScreenActivity.class).setup().get().getString(R.string.splash_tagline));
            BabyHomeScreenActivity home = Robolectric.buildActivity(BabyHomeScreenActivity.class).setup().get();
            assertEquals(fr.getString(R.string.create), ((TextView) home.findViewById(R.id.fabAdd)).getText().toString());
            PhotoEditorActivity editor = AppTestSupport.openEditor();
            assertEquals(fr.getString(R.string.crop), ((TextView) editor.toolsRecycler.findViewHolderForAdapterPosition(0)
                    .itemView.findViewById(R.id.text_view_tool_name)).getText().toString());
            GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
            assertEquals(fr.getString(R.string.next), ((TextView) gallery.findViewById(R.id.nextButton)).getText().toString());
        } finally {
            Locale.setDefault(device);
        }
    }

    // J11: ShareActivity's row of an installed app sends the file's content Uri to that app; a
    // missing app's row offers its download, and Share other sends the file to the chooser; the
    // preview opens the picture full size.
    @Test
    public void shareRowsSendToTheAppOrOfferItsDownload() throws Exception {
        File picture = AppTestSupport.makePicture("shared.jpg", 120, 90);
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class,
                new Intent().putExtra("path", picture.getAbsolutePath())).setup();
        ShareActivity share = controller.get();
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Registering the package makes that app's row count as installed, so it sends instead of
        // showing the missing-app dialog.
        shadowOf(share.getPackageManager()).installPackage(whatsapp);

        share.findViewById(R.id.linear_layout_whatsapp).performClick();
        Intent send = AppTestSupport.nextStarted(share);
        assertNotNull("the WhatsApp row sent nothing", send);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The send is aimed at the installed app by setting its package, not left to a chooser.
        assertEquals("com.whatsapp", send.getPackage());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertArrayEquals(Files.readAllBytes(picture.toPath()), share.getContentResolver().openInputStream(uri).readAllBytes());
        // The lock set by the first send also stops a missing app's row: nothing is started and no
        // dialog appears.
        share.findViewById(R.id.linear_layout_twitter).performClick();
        assertNull("a second row sent before the screen resumed", AppTestSupport.nextStarted(share));
        assertNull(ShadowDialog.getLatestDialog());

        controller.pause().resume();
        // This app is not installed, so the row opens the dialog and sends nothing.
        share.findViewById(R.id.linear_layout_facebook).performClick();
        assertNull("a missing app was sent to", AppTestSupport.nextStarted(share));
        Dialog missing = ShadowDialog.getLatestDialog();
        assertTrue(missing.isShowing());
        assertEquals("Facebook is not installed", ((TextView) missing.findViewById(R.id.mainText)).getText().toString());
        // Download closes the dialog and opens the app's store page.
        missing.findViewById(R.id.txtDownload).performClick();
        assertFalse(missing.isShowing());
        assertEquals("https://play.google.com/store/apps/details?id=com.facebook.katana", AppTestSupport.nextStarted(share).getDataString());

        // No resume since the last row, yet this row still answers, so neither the missing-app
        // dialog nor its download locked the rows.
        share.findViewById(R.id.linear_layout_twitter).performClick();
        Dialog twitter = ShadowDialog.getLatestDialog();
        assertEquals("Twitter is not installed", ((TextView) twitter.findViewById(R.id.mainText)).getText().toString());
        twitter.findViewById(R.id.txtShareOther).performClick();
        Intent chooser = AppTestSupport.nextStarted(share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share other sends the same content Uri the installed app received.
        assertEquals(uri, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        // Tapping the preview square opens a dialog; settling lets it load the picture before its
        // drawable is checked.
        share.findViewById(R.id.squareLayout).performClick();
        AppTestSupport.settle();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        assertNotNull("the preview shows no picture", ((ImageView) preview.findViewById(R.id.imaveViewPreview)).getDrawable());
    }
}
