package com.caltetix.photo.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.activities.AllFeaturesActivity;
import com.caltetix.photo.editor.activities.BabyHomeScreenActivity;
import com.caltetix.photo.editor.activities.GalleryActivity;
import com.caltetix.photo.editor.activities.BabyShareActivity;
import com.caltetix.photo.editor.activities.PolicyActivity;
import com.caltetix.photo.editor.activities.SettingsActivity;
import com.caltetix.photo.editor.activities.TemplatesActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J10 settings, J11 sharing a saved picture and J6 the tool catalogue. */
@RunWith(RobolectricTestRunner.class)
public class SettingsShareJobsTest {

    // J10: the dark mode switch writes "dark" in the "fotomelon" prefs and recreates the screen;
    // Privacy opens the policy page at policy_url.
    @Test
    public void darkModeSwitchStoresThePrefAndPrivacyOpensThePolicy() throws Exception {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        assertFalse(settings.darkModeSwitch.isChecked());

        settings.darkModeSwitch.performClick();
        AppTestSupport.settle();
        assertTrue(settings.getSharedPreferences("fotomelon", Context.MODE_PRIVATE).getBoolean("dark", false));
        SettingsActivity recreated = controller.get();
        assertNotSame("the screen was not recreated", settings, recreated);
        assertTrue(recreated.darkModeSwitch.isChecked());

        recreated.findViewById(R.id.linearLayoutPrivacy).performClick();
        Intent privacy = AppTestSupport.nextStarted(recreated);
        assertEquals(PolicyActivity.class.getName(), privacy.getComponent().getClassName());
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, privacy).setup().get();
        WebView page = policy.findViewById(R.id.webview);
        assertEquals(policy.getString(R.string.policy_url), shadowOf(page).getLastLoadedUrl());
    }

    // J11: Share sends the saved picture through a FileProvider content Uri that reads back the
    // file; Home returns to the baby home.
    @Test
    public void shareSendsTheFileThroughTheProviderAndHomeReturns() throws Exception {
        File picture = AppTestSupport.makePicture("saved.jpg", 120, 90);
        Intent start = new Intent().putExtra("path", picture.getAbsolutePath());
        BabyShareActivity share = Robolectric.buildActivity(BabyShareActivity.class, start).setup().get();

        share.findViewById(R.id.linear_layout_share_more).performClick();
        Intent chooser = AppTestSupport.nextStarted(share);
        assertNotNull("nothing was shared", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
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
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(share.isFinishing());
    }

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
        JSONArray catalogue = new JSONArray(new String(all.getResources().openRawResource(R.raw.all_features).readAllBytes(), "UTF-8"));
        assertEquals(catalogue.length(), all.featureList.size());
        assertEquals("FILTER", catalogue.getJSONObject(1).getJSONArray("child_list").getJSONObject(0).getString("toolName"));

        tapTool(all, 1, 0);
        AppTestSupport.settle();
        Intent filter = AppTestSupport.nextStarted(all);
        assertNotNull("the filter tile opened nothing", filter);
        assertEquals(GalleryActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals("FILTER", filter.getStringExtra("tool"));

        tapTool(all, 0, 1);
        AppTestSupport.settle();
        assertEquals(TemplatesActivity.class.getName(), AppTestSupport.nextStarted(all).getComponent().getClassName());
    }
}
