/*
 * Drives the app's launch through Robolectric: the splash screen is built, its main looper is
 * drained, and the activity it started is read back. On a first launch the splash goes to the
 * asset download. Once the assets are on disc and Start is tapped, the new home opens, and its
 * Store and text-to-image entries open their own screens. A second launch goes straight to the
 * baby home. startSplash is shared by both launches and also checks that the splash finished
 * itself. The second test reads the values AdManager holds after start-up and shows that the
 * premium flag in PrefsHelper turns ads off once the config is applied again.
 */
package com.caltetix.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.BabyHomeScreenActivity;
import com.caltetix.photo.editor.activities.DownloadAssetsActivity;
import com.caltetix.photo.editor.activities.HomeNewActivity;
import com.caltetix.photo.editor.activities.SplashScreenActivity;
import com.caltetix.photo.editor.activities.StableDiffusionActivity;
import com.caltetix.photo.editor.activities.StoreActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ads.AdManager;
import app.dialog.PrefsHelper;

/** J1: the app starts from its manifest and the splash reaches the assets download, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    // J1, J14: a first start opens the assets download, whose Start opens the new home (Store, text
    // to image); the next start opens the home.
    @Test
    public void firstStartDownloadsAssetsThenNextStartOpensHome() throws Exception {
        // Proves the manifest's application class was the one created, so the start-up work these
        // tests rely on ran in PhotoEditorApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof PhotoEditorApplication);
        // The server has to be up before the splash, because the download screen fetches its files
        // from it.
        AppTestSupport.startServer();
        Intent next = startSplash();
        assertEquals(DownloadAssetsActivity.class.getName(), next.getComponent().getClassName());
        // The licence check ran at start and left the user unpaid.
        assertFalse(PrefsHelper.getState());

        // The intent the splash produced is passed in, so the download screen gets the same extras
        // a real launch would give it.
        DownloadAssetsActivity download = Robolectric.buildActivity(DownloadAssetsActivity.class, next).setup().get();
        File assets = new File(download.getExternalFilesDir(null), "assets");
        // waitFor gives up after 15000 ms; both code lists must have a non-zero length, so a file
        // that was created but is still empty does not count as unpacked.
        assertTrue("the assets were not unpacked", AppTestSupport.waitFor(() -> download.assetsReady
                && new File(assets, "filter_codes.json").length() > 0 && new File(assets, "overlay_codes.json").length() > 0, 15000));
        assertTrue(new File(assets, "filter/warm_1.png").length() > 0);
        assertTrue(new File(assets, "presets.json").length() > 0);
        // The stickers folder must exist as a directory, since sticker lists are read from it.
        assertTrue("no sticker folder to list", new File(assets, "stickers").isDirectory());
        // Start is tapped only after the assets are ready; the intent it starts is then used to
        // build the home screen.
        download.actionButton.performClick();
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class, AppTestSupport.nextStarted(download)).setup().get();
        home.findViewById(R.id.imageViewStore).performClick();
        assertEquals(StoreActivity.class.getName(), AppTestSupport.nextStarted(home).getComponent().getClassName());
        RecyclerView slider = home.styleRecycler;
        // The text-to-image entry is the slider's last item. Scrolling there is needed because a
        // position that is not on screen has no view holder to click.
        int last = slider.getAdapter().getItemCount() - 1;
        slider.scrollToPosition(last);
        // Waits for the scroll's layout pass, after which the last position has a bound view
        // holder.
        assertTrue(AppTestSupport.waitFor(() -> slider.findViewHolderForAdapterPosition(last) != null, 5000));
        slider.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.rfTools).performClick();
        assertEquals(StableDiffusionActivity.class.getName(), AppTestSupport.nextStarted(home).getComponent().getClassName());

        // A second splash in the same run, after the download above, must open the baby home
        // instead of the download screen.
        assertEquals(BabyHomeScreenActivity.class.getName(), startSplash().getComponent().getClassName());
    }

    /**
     * setup() runs create, start and resume, and idling the main looper then runs the work the
     * splash has queued. Afterwards the one activity it started is returned.
     */
    private static Intent startSplash() {
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        SplashScreenActivity splash = controller.get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash opened no screen", next);
        assertTrue(splash.isFinishing());
        // splashState is static, so its value is read after this launch's work has run; both
        // launches in the first test expect 2.
        assertEquals(2, SplashScreenActivity.splashState);
        return next;
    }

    // The values the remote-config server holds reach AdManager after the app's own fetch at its
    // start; a premium user's ads stay off whatever the server says.
    @Test
    public void servedRemoteConfigReachesAdManagerAndPremiumTurnsAdsOff() throws Exception {
        // settle lets the app's own remote-config fetch from start-up complete; the values below
        // are the ones the server holds.
        AppTestSupport.settle();
        assertTrue(AdManager.adsEnabled);
        assertTrue(AdManager.watermarkEnabled);
        assertTrue(AdManager.prismaEnabled);
        assertEquals(3, AdManager.interstitialFrequency);
        assertEquals("1_3", AdManager.homeFrequency);
        assertEquals(0L, AdManager.appOpenSetting);

        // The premium flag is set and the config applied again by hand. The finally block puts the
        // unpaid state back even when the assertion fails, so later tests still start unpaid.
        PrefsHelper.setState(true);
        try {
            ((PhotoEditorApplication) RuntimeEnvironment.getApplication()).applyRemoteConfig();
            assertFalse(AdManager.adsEnabled);
        } finally {
            PrefsHelper.setState(false);
        }
    }
}
