/*
 * Exercises the store screens. Each test builds StoreActivity, finds a category's StoreFragment
 * page in the fragment manager, and reaches a row through the page's RecyclerView by finding an
 * item code in the page's filterItems. Free packs are downloaded from a list row and from
 * StoreItemDetailActivity, then checked on disc under assets. Reward and premium packs must stay
 * locked, and the premium ones must open BillingActivity. An offline start and an unreachable
 * server cover the no-internet and failed-download paths. Every test first starts the server and
 * grants storage permissions. Most wait for the list to arrive and let the UI settle before
 * reading a view holder.
 */
package com.caltetix.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BillingActivity;
import com.caltetix.photo.editor.activities.StoreActivity;
import com.caltetix.photo.editor.activities.StoreItemDetailActivity;
import com.caltetix.photo.editor.activities.GalleryActivity;

import java.io.File;

import app.assets.FilterLoader;
import app.dialog.PrefsHelper;
import app.editor.adapter.StoreListAdapter;
import app.editor.fragments.StoreFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J13 the store (J14, the first asset download, is in StartTest). */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {

    /**
     * Runs before each test: the lists and pack zips are fetched from the server, and unpacking
     * writes to external storage.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.grantStoragePermissions();
    }

    /**
     * Returns the page whose category matches, or null when none does. A pager page can be absent
     * until the pager moves to it, which is why the overlay checks switch to page 2 first.
     */
    private static StoreFragment page(StoreActivity store, String category) {
        for (androidx.fragment.app.Fragment f : store.getSupportFragmentManager().getFragments()) {
            // equals is called on the argument, so a fragment whose category is null is skipped
            // instead of throwing.
            if (f instanceof StoreFragment && category.equals(((StoreFragment) f).category)) return (StoreFragment) f;
        }
        return null;
    }

    /**
     * Finds the row by item code with a linear search. When the code is absent it fails with a
     * message naming the code, instead of returning -1 and failing later on a null view holder.
     */
    private static int indexOf(StoreFragment page, String code) {
        for (int i = 0; i < page.filterItems.size(); i++) {
            if (page.filterItems.get(i).getCode().equals(code)) return i;
        }
        throw new AssertionError("no item " + code);
    }

    /** Taps the free "pastel" filter pack's picture once the list has loaded; returns what it started. */
    private static Intent openPastel(StoreActivity store) throws InterruptedException {
        StoreFragment filters = page(store, "filter");
        assertTrue(AppTestSupport.waitFor(() -> !filters.filterItems.isEmpty(), 15000));
        AppTestSupport.settle();
        ((StoreListAdapter.StoreViewHolder) filters.recyclerView.findViewHolderForAdapterPosition(indexOf(filters, "pastel")))
                .thumbnailView.performClick();
        // The returned intent is the one the thumbnail tap started; callers use it to build the
        // detail screen.
        return AppTestSupport.nextStarted(store);
    }

    // J13: the store lists the filter packs from the store API; Get on a free pack downloads its
    // zip and unpacks it under assets/filter, then Use shows.
    @Test
    public void freePackDownloadsAndUnpacksUnderAssets() throws Exception {
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        StoreFragment page = page(store, "filter");
        assertNotNull("the filter page was not created", page);
        // An empty filterItems means the store API's answer has not been applied yet; waitFor
        // fails the test after 15 s.
        assertTrue("the store list did not arrive", AppTestSupport.waitFor(() -> !page.filterItems.isEmpty(), 15000));
        // Settling after the data arrives gives the RecyclerView its layout pass; without it
        // findViewHolderForAdapterPosition can return null.
        AppTestSupport.settle();
        StoreListAdapter.StoreViewHolder row = (StoreListAdapter.StoreViewHolder)
                page.recyclerView.findViewHolderForAdapterPosition(indexOf(page, "pastel"));
        // Get must be visible before the click, showing that pastel is offered as a free pack.
        assertEquals(View.VISIBLE, row.downloadButton.getVisibility());

        row.downloadButton.performClick();
        File filters = new File(store.getExternalFilesDir(null), "assets/filter");
        // Use becoming visible is what marks the download and unpack as done; the file checks
        // below only run after that.
        assertTrue("the pack was not unpacked", AppTestSupport.waitFor(() -> row.useButton.getVisibility() == View.VISIBLE, 15000));
        assertTrue(new File(filters, "pastel_1.png").length() > 0);
        assertTrue(new File(filters, "pastel_2.png").length() > 0);
        // After extracting, the zip itself must be gone, with only its pictures left in
        // assets/filter.
        assertFalse("the zip was left behind", new File(filters, "pastel.zip").exists());
    }

    // J13: for an unpaid user a reward pack stays locked when the rewarded ad has no fill, and a
    // premium-only pack shows no Get; its button opens the paywall.
    @Test
    public void lockedPacksStayLockedAndPremiumOpensThePaywall() throws Exception {
        // The locked states below only hold for an unpaid user, so the test first confirms the
        // premium flag is off.
        assertFalse(PrefsHelper.getState());
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        StoreFragment filters = page(store, "filter");
        assertTrue(AppTestSupport.waitFor(() -> !filters.filterItems.isEmpty(), 15000));
        AppTestSupport.settle();
        StoreListAdapter.StoreViewHolder rewardRow = (StoreListAdapter.StoreViewHolder)
                filters.recyclerView.findViewHolderForAdapterPosition(indexOf(filters, "vivid"));
        // The vivid row shows no Get, so its reward button is the only way to unlock it.
        assertEquals(View.GONE, rewardRow.downloadButton.getVisibility());
        rewardRow.rewardButton.performClick();
        // The reward button opens a dialog; its ad button is reached through the latest dialog
        // ShadowDialog recorded.
        ShadowDialog.getLatestDialog().findViewById(R.id.rewardAdButton).performClick();
        // With no ad fill the reward never arrives, so after settling Use stays hidden and no
        // vivid folder has been written.
        AppTestSupport.settle();
        assertEquals(View.GONE, rewardRow.useButton.getVisibility());
        assertFalse(new File(store.getExternalFilesDir(null), "assets/filter/vivid").exists());

        // The overlay page sits at pager index 2 and is looked up only after the pager has moved
        // there.
        store.viewPager.setCurrentItem(2);
        AppTestSupport.settle();
        StoreFragment overlays = page(store, "overlay");
        assertNotNull("the overlay page was not created", overlays);
        assertTrue(AppTestSupport.waitFor(() -> !overlays.filterItems.isEmpty(), 15000));
        AppTestSupport.settle();
        StoreListAdapter.StoreViewHolder row = (StoreListAdapter.StoreViewHolder)
                overlays.recyclerView.findViewHolderForAdapterPosition(indexOf(overlays, "bokeh"));
        assertEquals(View.GONE, row.downloadButton.getVisibility());
        // For a premium-only pack the row swaps Get for the premium button.
        assertEquals(View.VISIBLE, row.premiumButton.getVisibility());

        row.premiumButton.performClick();
        Intent paywall = AppTestSupport.nextStarted(store);
        assertEquals(BillingActivity.class.getName(), paywall.getComponent().getClassName());
        // Opening the paywall must not download anything, so no bokeh folder exists under
        // assets/overlay.
        assertFalse(new File(store.getExternalFilesDir(null), "assets/overlay/bokeh").exists());
    }

    // Offline, a store page shows the no-internet view instead of the list; Retry with the
    // connection back loads the list.
    @Test
    public void offlineStoreShowsRetryThatLoadsTheListOnceOnline() throws Exception {
        // The active network info is saved first so it can be put back. Setting it to null makes
        // the app see no connection at all.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        StoreFragment filters = page(store, "filter");
        // After settling, the page shows the no-internet view in place of the list, and nothing
        // has been loaded into filterItems.
        AppTestSupport.settle();
        assertEquals(View.VISIBLE, filters.noInternetLayout.getVisibility());
        assertEquals(View.GONE, filters.recyclerView.getVisibility());
        assertTrue(filters.filterItems.isEmpty());

        // The connection comes back without rebuilding the activity, so it is Retry alone that has
        // to load the list.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        filters.retryButton.performClick();
        assertTrue(AppTestSupport.waitFor(() -> !filters.filterItems.isEmpty(), 15000));
        // Once the list has loaded, the no-internet view and the list swap visibility back.
        assertEquals(View.GONE, filters.noInternetLayout.getVisibility());
        assertEquals(View.VISIBLE, filters.recyclerView.getVisibility());
    }

    // J13: when the pack's download fails (the server is gone), the detail's loading dialog closes
    // and the progress stops, so the screen does not stay blocked.
    @Test
    public void failedDetailDownloadClosesTheLoadingDialog() throws Exception {
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        // The detail screen is built from the intent the pastel thumbnail tap started.
        StoreItemDetailActivity detail = Robolectric.buildActivity(StoreItemDetailActivity.class, openPastel(store)).setup().get();
        // The current server address is saved so the finally block can restore it for later tests.
        String server = System.getProperty("photoeditor.server");
        int closedPort;
        // Port 0 asks the system for a free port. try-with-resources closes the socket right away,
        // so nothing listens there and a connection to it is refused.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The test relies on the download reading this property when Get is tapped, after the
        // detail screen already exists.
        System.setProperty("photoeditor.server", "http://127.0.0.1:" + closedPort);
        try {
            detail.downloadButton.performClick();
            android.app.Dialog loading = ShadowDialog.getLatestDialog();
            // The loading dialog must be showing at once after the click, before the download has
            // failed.
            assertTrue("the download showed no loading dialog", loading != null && loading.isShowing());
            // The dialog has to close within 15 s of the refused connection.
            assertTrue("the loading dialog stayed after the failed download", AppTestSupport.waitFor(() -> !loading.isShowing(), 15000));
        } finally {
            System.setProperty("photoeditor.server", server);
        }
        // After the failure the progress indicator is hidden and Use is never offered.
        assertEquals(View.GONE, detail.progressIndicator.getVisibility());
        assertEquals(View.GONE, detail.useEffectButton.getVisibility());
    }

    // J13: a row's picture opens StoreItemDetailActivity; Get on a free pack downloads and unpacks
    // it, then Use opens the gallery with the filter tool; a premium pack offers only the paywall.
    @Test
    public void detailGetsAndUsesAFreePackAndSendsPremiumToThePaywall() throws Exception {
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        Intent opened = openPastel(store);
        assertEquals(StoreItemDetailActivity.class.getName(), opened.getComponent().getClassName());
        StoreItemDetailActivity detail = Robolectric.buildActivity(StoreItemDetailActivity.class, opened).setup().get();
        // Before the download, Get is shown and Use is hidden.
        assertEquals(View.VISIBLE, detail.downloadButton.getVisibility());
        assertEquals(View.GONE, detail.useEffectButton.getVisibility());
        detail.downloadButton.performClick();
        // Use becoming visible marks the unpack as complete.
        assertTrue("the pack was not unpacked", AppTestSupport.waitFor(() -> detail.useEffectButton.getVisibility() == View.VISIBLE, 15000));
        // The pack's items reach the filter tool's list, their pictures where the list reads them.
        FilterLoader.FilterItem pastel = FilterLoader.loadFilters(detail).stream()
                .filter(item -> item.fileName.equals("pastel_1.png")).findFirst().orElse(null);
        assertNotNull("the filter list has no pastel item", pastel);
        // The listed item's fileName must resolve to a non-empty file under assets/filter, which
        // is where the list reads its pictures.
        assertTrue(new File(detail.getExternalFilesDir(null), "assets/filter/" + pastel.fileName).length() > 0);
        detail.useEffectButton.performClick();
        AppTestSupport.settle();
        Intent tool = AppTestSupport.nextStarted(detail);
        assertNotNull("Use opened nothing", tool);
        assertEquals(GalleryActivity.class.getName(), tool.getComponent().getClassName());
        // Use opens the gallery with the tool extra set to FILTER, so the picked photo lands in
        // the filter tool.
        assertEquals("FILTER", tool.getStringExtra("tool"));

        store.viewPager.setCurrentItem(2);
        AppTestSupport.settle();
        StoreFragment overlays = page(store, "overlay");
        // overlays is fixed when page() returns, so a page that was never created keeps the
        // condition false for the whole wait instead of throwing.
        assertTrue(AppTestSupport.waitFor(() -> overlays != null && !overlays.filterItems.isEmpty(), 15000));
        AppTestSupport.settle();
        ((StoreListAdapter.StoreViewHolder) overlays.recyclerView.findViewHolderForAdapterPosition(indexOf(overlays, "bokeh")))
                .thumbnailView.performClick();
        // The detail screen for bokeh is built from the intent its thumbnail tap started.
        StoreItemDetailActivity premium = Robolectric.buildActivity(StoreItemDetailActivity.class, AppTestSupport.nextStarted(store)).setup().get();
        assertEquals(View.GONE, premium.downloadButton.getVisibility());
        // A premium pack's detail shows no Get, only the premium button.
        assertEquals(View.VISIBLE, premium.premiumEffectButton.getVisibility());
        premium.premiumEffectButton.performClick();
        assertEquals(BillingActivity.class.getName(), AppTestSupport.nextStarted(premium).getComponent().getClassName());
        // The paywall route must leave no bokeh folder on disc.
        assertFalse(new File(store.getExternalFilesDir(null), "assets/overlay/bokeh").exists());
    }
}
