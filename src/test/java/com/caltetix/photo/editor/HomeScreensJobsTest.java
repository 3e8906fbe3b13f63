/*
 * Covers the remaining entry screens: TemplatesActivity's category pages, search and offline gate;
 * HomeNewActivity's tool grid, push routing, language switch and exit dialog; the camera capture
 * started from BabyHomeScreenActivity; and MainActivity and HomeActivity, with their tool routing,
 * system picker, back handling, update dialog and rating dialog. Each test starts from the server
 * set up in setUp and asserts on the next started intent, the latest dialog or toast, or whether
 * the activity is finishing. Three tests change process-wide state (the connectivity shadow,
 * RemoteConfig server values, the default Locale) and restore it in a finally block so that a
 * failure cannot leak it.
 */
package com.caltetix.photo.editor;

import static com.caltetix.photo.editor.AppTestSupport.tapTemplate;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BabyHomeScreenActivity;
import com.caltetix.photo.editor.activities.BillingActivity;
import com.caltetix.photo.editor.activities.GalleryActivity;
import com.caltetix.photo.editor.activities.HomeActivity;
import com.caltetix.photo.editor.activities.HomeNewActivity;
import com.caltetix.photo.editor.activities.MainActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.SelectImageActivity;
import com.caltetix.photo.editor.activities.SettingsActivity;
import com.caltetix.photo.editor.activities.TemplatesActivity;
import com.caltetix.photo.editor.activities.ThankYouActivity;
import com.caltetix.photo.editor.activities.ui.home.HomeFragment;
import com.caltetix.photo.editor.fragment.TemplateFragment;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ads.AdManager;
import app.dialog.RatingDialog;
import app.dialog.UpdateDialog;
import config.RemoteConfig;
import app.editor.adapter.TemplateAdapter2;

/** J5 the templates screen, J3 the new home, J9 the camera, J4 the older homes. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensJobsTest {

    /**
     * The server must be running before any screen that reads templates or remote config during
     * setup is built.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.grantStoragePermissions();
    }

    // J5: the templates come by category from the template API; a frame template opens the gallery
    // with its frame, a collage the multi-pick with its holes, and a premium one offers the reward
    // sheet to an unpaid user, whose Premium button opens the paywall.
    @Test
    public void templatesOpenByKindAndPremiumStaysLocked() throws Exception {
        // Templates arrive by category, so the test polls for up to 15000 ms for the birthday id,
        // which shows the category list has loaded. After that, the pager's first page must be
        // foryou.
        TemplatesActivity templates = Robolectric.buildActivity(TemplatesActivity.class).setup().get();
        assertTrue("the templates did not arrive from the template API",
                AppTestSupport.waitFor(() -> templates.pagerAdapter.ids.contains("birthday"), 15000));
        assertEquals("foryou", templates.pagerAdapter.ids.get(0));

        // A frame template routes to the gallery with tool template_frame, its code and its URL.
        // These are the extras the gallery passes on to the frame editor.
        tapTemplate(templates, "baby", "Blue Frame");
        Intent frame = AppTestSupport.nextStarted(templates);
        assertNotNull("the frame template opened nothing", frame);
        assertEquals(GalleryActivity.class.getName(), frame.getComponent().getClassName());
        assertEquals("template_frame", frame.getStringExtra("tool"));
        assertEquals("baby_frame_1", frame.getStringExtra("template_code"));
        assertNotNull(frame.getStringExtra("template_url"));

        // A collage template goes to the multi-pick screen instead. isCollageFrame is read with a
        // default of false, so true proves it was set. maxImages above 1 and a non-null
        // images_config describe the collage's holes.
        tapTemplate(templates, "birthday", "Two Moments");
        Intent collage = AppTestSupport.nextStarted(templates);
        assertEquals(SelectImageActivity.class.getName(), collage.getComponent().getClassName());
        assertTrue(collage.getBooleanExtra("isCollageFrame", false));
        assertEquals("birthday_collage_1", collage.getStringExtra("template_code"));
        assertTrue(collage.getIntExtra("maxImages", 0) > 1);
        assertNotNull(collage.getStringExtra("images_config"));

        // For an unpaid user, a premium template starts nothing and the latest dialog is the
        // unlock sheet. Its Premium button closes the sheet and then starts BillingActivity.
        tapTemplate(templates, "birthday", "Three Moments");
        assertNull("a premium template opened for an unpaid user", AppTestSupport.nextStarted(templates));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull("no unlock sheet", sheet);
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.premiumButton).performClick();
        AppTestSupport.settle();
        assertFalse(sheet.isShowing());
        assertEquals(BillingActivity.class.getName(), AppTestSupport.nextStarted(templates).getComponent().getClassName());
    }

    /**
     * Returns the sorted titles on one category page. The page is found by the index of its id in
     * the pager's id list, and entries coded "ad" are skipped. Sorting makes the list comparisons
     * independent of the order in which the page shows them.
     */
    private static java.util.List<String> titles(TemplatesActivity templates, String page) {
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (com.caltetix.photo.editor.model.TemplateModel t
                : ((TemplateFragment) templates.pagerAdapter.getItem(templates.pagerAdapter.ids.indexOf(page))).allTemplates) {
            if (!"ad".equals(t.getCode())) titles.add(t.getTitle());
        }
        java.util.Collections.sort(titles);
        return titles;
    }

    // J5 rules: search keeps the titles that hold the text, case-sensitive, on every category page
    // and gathers them on the first; offline, a tap opens nothing and Retry shows the message
    // again, and once online Retry brings the tabs back.
    @Test
    public void templateSearchAndOfflineGate() throws Exception {
        TemplatesActivity templates = Robolectric.buildActivity(TemplatesActivity.class).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> templates.pagerAdapter.ids.contains("birthday"), 15000));
        AppTestSupport.settle();
        // The search runs when search_btn is clicked. Worked case: "Frame" keeps Blue Frame on
        // baby and Party Frame on birthday, and foryou gathers both.
        templates.searchInput.setText("Frame");
        templates.findViewById(R.id.search_btn).performClick();
        assertEquals(java.util.Arrays.asList("Blue Frame"), titles(templates, "baby"));
        assertEquals(java.util.Arrays.asList("Party Frame"), titles(templates, "birthday"));
        assertEquals(java.util.Arrays.asList("Blue Frame", "Party Frame"), titles(templates, "foryou"));
        // Lower-case "frame" matches neither title, so foryou is empty; this is the
        // case-sensitivity check.
        templates.searchInput.setText("frame");
        templates.findViewById(R.id.search_btn).performClick();
        assertTrue(titles(templates, "foryou").isEmpty());
        // Searching with empty text brings the pages back, so the offline tap below can still find
        // Blue Frame.
        templates.searchInput.setText("");
        templates.findViewById(R.id.search_btn).performClick();

        // Clearing the active network through the shadow makes the screen see itself as offline.
        // The original info is saved first and restored in finally, so a failing assertion cannot
        // leave the rest of the run offline.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            // Offline, the tap starts nothing and toasts the no-internet string. Retry, still
            // offline, keeps the no-internet layout visible and the tabs hidden.
            tapTemplate(templates, "baby", "Blue Frame");
            assertNull("a template opened offline", AppTestSupport.nextStarted(templates));
            assertEquals(templates.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
            templates.findViewById(R.id.nointernetbtn).performClick();
            assertEquals(View.VISIBLE, templates.noInternetLayout.getVisibility());
            assertEquals(View.GONE, templates.tabLayout.getVisibility());
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(online);
        }
        // Back online, Retry hides that layout, shows the tabs and reloads the categories, which
        // is confirmed by birthday reappearing within 15000 ms.
        templates.findViewById(R.id.nointernetbtn).performClick();
        assertEquals(View.GONE, templates.noInternetLayout.getVisibility());
        assertEquals(View.VISIBLE, templates.tabLayout.getVisibility());
        assertTrue(AppTestSupport.waitFor(() -> templates.pagerAdapter.ids.contains("birthday"), 15000));
    }

    // J3: a tool in the new home's grid opens the gallery with its tool through the "home"
    // interstitial (no fill); Settings opens SettingsActivity; a push's `page` opens its screen.
    @Test
    public void newHomeToolOpensTheGalleryAndPushPageOpensTemplates() throws Exception {
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        AppTestSupport.settle();
        RecyclerView grid = home.optionsRecycler;
        // Adapter position 3 is the tool that routes with FILTER. waitFor holds until that holder
        // is bound, because findViewHolderForAdapterPosition returns null before then.
        assertTrue("the tool grid is empty", AppTestSupport.waitFor(() -> grid.findViewHolderForAdapterPosition(3) != null, 5000));
        // The served remote config turns the home interstitial on; the ad stand-in has no fill.
        int homeCalls = AdManager.homeCount;
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.relative_layout_wrapper_tool).performClick();
        AppTestSupport.settle();
        Intent tool = AppTestSupport.nextStarted(home);
        assertNotNull("the Filter tool opened nothing", tool);
        assertEquals(GalleryActivity.class.getName(), tool.getComponent().getClassName());
        assertEquals("FILTER", tool.getStringExtra("tool"));
        assertEquals("not through the home interstitial", homeCalls + 1, AdManager.homeCount);

        home.findViewById(R.id.imageViewSettings).performClick();
        assertEquals(SettingsActivity.class.getName(), AppTestSupport.nextStarted(home).getComponent().getClassName());

        // A fresh HomeNewActivity built with page "template" and code "birthday" starts
        // TemplatesActivity during setup and passes the code along.
        HomeNewActivity pushed = Robolectric.buildActivity(HomeNewActivity.class,
                new Intent().putExtra("page", "template").putExtra("code", "birthday")).setup().get();
        Intent templates = AppTestSupport.nextStarted(pushed);
        assertEquals(TemplatesActivity.class.getName(), templates.getComponent().getClassName());
        assertEquals("birthday", templates.getStringExtra("code"));
    }

    // J9: the home's Camera asks the camera app for a capture into a file of the app's; the picture
    // the camera writes there opens in the editor through SELECTED_PHOTOS, a cancelled one nothing.
    @Test
    public void cameraCaptureOpensTheEditorWithThePhoto() throws Exception {
        // The capture's output URI is later opened for writing through the content resolver, so
        // the manifest's providers are set up before the home is built.
        AppTestSupport.createManifestProviders();
        BabyHomeScreenActivity home = Robolectric.buildActivity(BabyHomeScreenActivity.class).setup().get();
        home.findViewById(R.id.fabCamera).performClick();
        AppTestSupport.settle();
        // A capture the user cancels opens nothing.
        Intent cancelled = shadowOf(home).getNextStartedActivityForResult().intent;
        // Clearing the started queue keeps the capture request from being mistaken for a screen
        // opened by the cancelled result, which comes back with null data.
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home).receiveResult(cancelled, Activity.RESULT_CANCELED, null);
        AppTestSupport.settle();
        assertNull("a cancelled capture opened a screen", AppTestSupport.nextStarted(home));

        home.findViewById(R.id.fabCamera).performClick();
        AppTestSupport.settle();
        // The second capture must be an IMAGE_CAPTURE with an EXTRA_OUTPUT URI. Its result also
        // carries null data, so the home can find the picture only at that URI.
        Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull("the capture names no output", output);
        // The camera app writes its picture where it was asked to.
        byte[] shot = Files.readAllBytes(AppTestSupport.makePicture("shot.jpg", 240, 160).toPath());
        try (OutputStream os = home.getContentResolver().openOutputStream(output)) {
            os.write(shot);
        }
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
        AppTestSupport.settle();

        Intent editor = AppTestSupport.nextStarted(home);
        assertNotNull("the capture opened nothing", editor);
        assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
        String photo = editor.getStringExtra("SELECTED_PHOTOS");
        assertNotNull(photo);
        // Bytes are compared, not paths. This shows that SELECTED_PHOTOS names a file holding
        // exactly the 240 by 160 picture written to the output URI, wherever the home keeps that
        // file.
        assertArrayEquals("SELECTED_PHOTOS is not the captured picture", shot, Files.readAllBytes(new File(photo).toPath()));
    }

    // J4: in the older homes, MainActivity's HomeFragment routes a tool of its grid to the gallery
    // with the tool's name; HomeActivity's Filter picks a photo through the system picker into the
    // editor's filter tool, and HomeActivity leaves through ThankYouActivity on back.
    @Test
    public void olderHomesRouteToolsAndPicksAndThankOnBack() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        HomeFragment home = null;
        // HomeFragment sits inside the child fragment manager of one of MainActivity's fragments,
        // so the loop searches each top fragment's children; if several match, the last one wins.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof HomeFragment) home = (HomeFragment) child;
            }
        }
        assertNotNull("the home tab is not shown", home);
        RecyclerView grid = home.optionsRecycler;
        assertTrue(AppTestSupport.waitFor(() -> grid.findViewHolderForAdapterPosition(3) != null, 5000));
        // As in the new home, position 3 routes to the gallery with FILTER.
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.relative_layout_wrapper_tool).performClick();
        AppTestSupport.settle();
        Intent tool = AppTestSupport.nextStarted(main);
        assertNotNull("the Filter tool opened nothing", tool);
        assertEquals(GalleryActivity.class.getName(), tool.getComponent().getClassName());
        assertEquals("FILTER", tool.getStringExtra("tool"));

        HomeActivity older = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTestSupport.settle();
        RecyclerView olderGrid = older.optionsRecycler;
        assertTrue(AppTestSupport.waitFor(() -> olderGrid.findViewHolderForAdapterPosition(3) != null, 5000));
        // In HomeActivity, the same position starts ACTION_PICK instead. The result is a file URI
        // for a 200 by 150 picture. The editor intent carries that file's path, with tool "filter"
        // in lower case rather than the FILTER sent to the gallery.
        olderGrid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.relative_layout_wrapper_tool).performClick();
        AppTestSupport.settle();
        Intent pick = AppTestSupport.nextStarted(older);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = AppTestSupport.makePicture("older-home.jpg", 200, 150);
        shadowOf(older).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
        Intent editor = AppTestSupport.nextStarted(older);
        assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("filter", editor.getStringExtra("tool"));
        assertEquals(picked.getPath(), editor.getStringExtra("SELECTED_PHOTOS"));

        // Back starts ThankYouActivity and finishes HomeActivity.
        older.onBackPressed();
        assertEquals(ThankYouActivity.class.getName(), AppTestSupport.nextStarted(older).getComponent().getClassName());
        assertTrue(older.isFinishing());
    }

    // J4/J12: HomeActivity shows the update dialog when the server's config version is above 5:
    // Update asks the store for the app's page, Later closes. Its rating dialog comes on the sixth
    // online resume: Submit without a star keeps it open, up to 3 stars send feedback by mail and
    // leave it unrated, 4 or 5 open the store and mark it rated, after which it never shows again.
    @Test
    public void olderHomeUpdateAndRatingDialogs() throws Exception {
        // Version "6" is placed in the server values only around setup, when the check runs, and
        // removed in finally so no other test sees it; 6 is the smallest whole number above 5.
        RemoteConfig.getInstance().serverValues.put("version", "6");
        org.robolectric.android.controller.ActivityController<HomeActivity> controller;
        try {
            controller = Robolectric.buildActivity(HomeActivity.class).setup();
            AppTestSupport.settle();
        } finally {
            RemoteConfig.getInstance().serverValues.remove("version");
        }
        HomeActivity home = controller.get();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue("no update dialog", update instanceof UpdateDialog && update.isShowing());
        // Update starts an ACTION_VIEW for the app's store page, and Later then dismisses the same
        // dialog.
        update.findViewById(R.id.textViewUpdate).performClick();
        Intent store = AppTestSupport.nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("play.google.com/store/apps/details"));
        update.findViewById(R.id.textViewLater).performClick();
        assertFalse(update.isShowing());

        android.content.SharedPreferences prefs = home.getApplicationContext().getSharedPreferences("APP_EDITOR", 0);
        // The resume counter in APP_EDITOR is written directly (6, then 12, then 18) instead of
        // resuming that many times. Each pause and resume then gives the home a chance to show the
        // rating dialog.
        prefs.edit().putInt("counter", 6).commit();
        controller.pause().resume();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue("no rating dialog on the sixth resume", rating instanceof RatingDialog && rating.isShowing());
        // Submit with no star selected leaves the dialog open and starts nothing.
        rating.findViewById(R.id.textViewSubmit).performClick();
        assertTrue("Submit without a star closed the dialog", rating.isShowing());
        assertNull(AppTestSupport.nextStarted(home));
        // Two stars send feedback: a chooser wrapping a message/rfc822 mail with recipients. The
        // dialog closes and is_rated_2 stays false, which lets the dialog return.
        rating.findViewById(R.id.image_view_star_2).performClick();
        rating.findViewById(R.id.textViewSubmit).performClick();
        Intent chooser = AppTestSupport.nextStarted(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertNotNull("the feedback mail has no recipient", mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertFalse(rating.isShowing());
        assertFalse(prefs.getBoolean("is_rated_2", false));

        // At 12 a new dialog instance appears. Five stars open the store page, set is_rated_2 to
        // true and close it.
        prefs.edit().putInt("counter", 12).commit();
        controller.pause().resume();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue("no rating dialog on the twelfth resume", again != rating && again.isShowing());
        again.findViewById(R.id.image_view_star_5).performClick();
        again.findViewById(R.id.textViewSubmit).performClick();
        Intent listing = AppTestSupport.nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, listing.getAction());
        assertTrue(listing.getDataString().contains("play.google.com/store/apps/details"));
        assertTrue(prefs.getBoolean("is_rated_2", false));
        assertFalse(again.isShowing());

        // At 18, once the app is rated, no new dialog is created: the latest dialog is still the
        // one that was rated.
        prefs.edit().putInt("counter", 18).commit();
        controller.pause().resume();
        assertTrue("the rating dialog came back after rating", ShadowDialog.getLatestDialog() == again);
    }

    // J3: a language picked in the new home's dialog is saved and the home restarts, in a new
    // task, showing in it; back asks before leaving: Cancel stays, Exit closes the app.
    @Test
    public void newHomeLanguageRestartsInItAndBackAsksBeforeExit() throws Exception {
        // The default Locale is saved and restored in finally, because the language switch can
        // change this process-wide value for later tests.
        Locale device = Locale.getDefault();
        try {
            HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
            AppTestSupport.settle();
            home.findViewById(R.id.ivLocale).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            RecyclerView rows = dialog.findViewById(R.id.rvLocale);
            AppTestSupport.settle();
            // Row 5 is the entry saved as "fr". The tap closes the dialog, writes language_key to
            // the default preferences and starts the home again.
            rows.findViewHolderForAdapterPosition(5).itemView.performClick();
            assertFalse(dialog.isShowing());
            assertEquals("fr", PreferenceManager.getDefaultSharedPreferences(home).getString("language_key", null));
            Intent restart = AppTestSupport.nextStarted(home);
            assertEquals(HomeNewActivity.class.getName(), restart.getComponent().getClassName());
            // Masking keeps only NEW_TASK and CLEAR_TASK, so the check requires both of them
            // whatever other flags the restart carries.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            // Building an activity from the restart intent shows the saved language applied to its
            // resources: the first configured locale's language is fr.
            HomeNewActivity restarted = Robolectric.buildActivity(HomeNewActivity.class, restart).setup().get();
            assertEquals("fr", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());

            // Back shows the exit dialog without finishing. Cancel hides it and stays, a second
            // back shows it again, and Discard hides it and finishes the activity.
            restarted.onBackPressed();
            assertTrue("back showed no exit dialog", restarted.exitDialog.isShowing());
            assertFalse(restarted.isFinishing());
            restarted.exitDialog.findViewById(R.id.textViewCancel).performClick();
            assertFalse(restarted.exitDialog.isShowing());
            assertFalse(restarted.isFinishing());
            restarted.onBackPressed();
            assertTrue("a second back showed no exit dialog", restarted.exitDialog.isShowing());
            restarted.exitDialog.findViewById(R.id.textViewDiscard).performClick();
            assertFalse(restarted.exitDialog.isShowing());
            assertTrue("Exit did not close the app", restarted.isFinishing());
        } finally {
            Locale.setDefault(device);
        }
    }
}
