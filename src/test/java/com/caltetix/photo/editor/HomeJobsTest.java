/*
 * Exercises BabyHomeScreenActivity under Robolectric: the template feed fetched from the server
 * started in setUp, the floating Create buttons, the photo-permission gate in front of the
 * gallery, and the settings popup. Each test taps views by id and checks the next started intent.
 * The permission test stands in for the system dialog by pausing and resuming the activity
 * controller. Between its two denials it flips the rationale flag, which is how the home tells a
 * first refusal from a permanent one.
 */
package com.caltetix.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupMenu;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.AllFeaturesActivity;
import com.caltetix.photo.editor.activities.BabyHomeScreenActivity;
import com.caltetix.photo.editor.activities.GalleryActivity;
import com.caltetix.photo.editor.activities.PolicyActivity;
import com.caltetix.photo.editor.activities.SelectImageActivity;
import com.caltetix.photo.editor.activities.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

/** J2: the baby home screen's template feed, its Create menu and its settings menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * The server is started before any activity is built because the home fetches its feed during
     * setup. Permissions are granted so that Edit goes straight to the gallery, except where a
     * test denies them again.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.grantStoragePermissions();
    }

    @Test
    public void homeShowsTheTemplateFeedAndCreateMenuOpensTheTools() throws Exception {
        BabyHomeScreenActivity home = Robolectric.buildActivity(BabyHomeScreenActivity.class).setup().get();
        // The feed arrives asynchronously: waitFor polls generalTemplates for up to 15000 ms, and
        // only after that is the pager expected to be visible.
        assertTrue("the template feed did not arrive from the template API",
                AppTestSupport.waitFor(() -> !home.generalTemplates.isEmpty(), 15000));
        assertEquals(View.VISIBLE, home.viewPager.getVisibility());

        // Edit routes to GalleryActivity with tool EDITOR, the value the gallery maps to
        // PhotoEditorActivity.
        home.findViewById(R.id.fabEdit).performClick();
        AppTestSupport.settle();
        Intent edit = AppTestSupport.nextStarted(home);
        assertNotNull(edit);
        assertEquals(GalleryActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("EDITOR", edit.getStringExtra("tool"));

        home.findViewById(R.id.fabCollage).performClick();
        AppTestSupport.settle();
        Intent collage = AppTestSupport.nextStarted(home);
        // isScrapBook is read with a default of true, so the false result proves that the extra
        // was sent as false rather than left out.
        assertEquals(SelectImageActivity.class.getName(), collage.getComponent().getClassName());
        assertFalse(collage.getBooleanExtra("isScrapBook", true));

        // More opens AllFeaturesActivity; settle() runs first, as it does for the other two
        // buttons.
        home.findViewById(R.id.fabMore).performClick();
        AppTestSupport.settle();
        assertEquals(AllFeaturesActivity.class.getName(), AppTestSupport.nextStarted(home).getComponent().getClassName());
    }

    // The permission rule: Edit asks for the photos permission; denied once (the system may ask again)
    // nothing opens; denied for good, the app's settings page opens instead of the gallery.
    @Test
    public void deniedPhotoPermissionOpensNoToolAndForGoodOpensSettings() throws Exception {
        // The denial is set on the application before the activity is built, so setup already sees
        // the permission as missing. Setting the rationale flag to true makes the first refusal
        // read as one the system may ask about again.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ActivityController<BabyHomeScreenActivity> controller = Robolectric.buildActivity(BabyHomeScreenActivity.class).setup();
        BabyHomeScreenActivity home = controller.get();
        AppTestSupport.settle();
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, true);

        home.findViewById(R.id.fabEdit).performClick();
        // The tap must request READ_MEDIA_IMAGES as its first permission. The next nextStarted
        // call drains whatever the request itself queued, so the null check after the resume sees
        // only what the home opened in response to the denial.
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        AppTestSupport.nextStarted(home); // the system's permission dialog
        controller.pause().resume(); // the system's permission dialog closes: denied
        AppTestSupport.settle();
        assertNull("a denied permission opened a screen", AppTestSupport.nextStarted(home));

        // With the rationale flag now false, the same denial reads as permanent. After the pause
        // and resume, the home opens the app-details settings page. The final null shows that it
        // opened only that page and not the gallery as well.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, false);
        home.findViewById(R.id.fabEdit).performClick();
        AppTestSupport.nextStarted(home);
        controller.pause().resume();
        AppTestSupport.settle();
        Intent next = AppTestSupport.nextStarted(home);
        assertNotNull("a permission denied for good opened nothing", next);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertNull(AppTestSupport.nextStarted(home));
    }

    // The settings icon's menu: each item does what its title says.
    @Test
    public void settingsMenuItemsOpenSettingsShareFeedbackAndPolicy() throws Exception {
        BabyHomeScreenActivity home = Robolectric.buildActivity(BabyHomeScreenActivity.class).setup().get();
        home.findViewById(R.id.moreSettings).performClick();
        // The popup must hold exactly four items. The click listener is taken from the shadow and
        // called directly with each item, so the popup never has to be shown.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(4, menu.getMenu().size());
        PopupMenu.OnMenuItemClickListener tap = shadowOf(menu).getOnMenuItemClickListener();

        // Only the settings item's return value is checked, and true means the listener consumed
        // the tap. The other items are judged by the intent each one starts.
        assertTrue(tap.onMenuItemClick(menu.getMenu().findItem(R.id.menu_settings)));
        assertEquals(SettingsActivity.class.getName(), AppTestSupport.nextStarted(home).getComponent().getClassName());
        tap.onMenuItemClick(menu.getMenu().findItem(R.id.menu_share));
        Intent share = AppTestSupport.nextStarted(home);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text must contain "id=" followed by this app's package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + home.getPackageName()));
        tap.onMenuItemClick(menu.getMenu().findItem(R.id.menu_feedback));
        // Feedback starts an intent that wraps the mail under EXTRA_INTENT. The mail must be typed
        // message/rfc822 and carry a recipient array.
        Intent feedback = AppTestSupport.nextStarted(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", feedback.getType());
        assertNotNull("the feedback mail has no recipient", feedback.getStringArrayExtra(Intent.EXTRA_EMAIL));
        tap.onMenuItemClick(menu.getMenu().findItem(R.id.menu_policy));
        assertEquals(PolicyActivity.class.getName(), AppTestSupport.nextStarted(home).getComponent().getClassName());
    }
}
