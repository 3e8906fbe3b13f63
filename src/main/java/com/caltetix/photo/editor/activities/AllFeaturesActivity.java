/*
 * Builds a scrollable, grouped list of editing tools from a bundled JSON resource and hands it to
 * a parent adapter, with the activity itself as the click listener. onCreate applies the saved
 * theme, reads the raw resource into one string, parses each group's title and child entries into
 * models, then wires up the RecyclerView, the exit button and an optional banner. A CameraHelper
 * created in onCreate is reused by onActivityResult, which forwards its selected photos to
 * PhotoEditorActivity when request 1 returns OK.
 */
package com.caltetix.photo.editor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.model.AllFeaturesModel;
import com.caltetix.photo.editor.model.ChildList;
import com.caltetix.photo.editor.utils.AppOpenManager;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.editor.adapter.FeatureParentAdapter;
import ads.AdManager;
import callback.FeatureClickListener;
import camera.CameraHelper;
import theme.ThemeSettings;

public class AllFeaturesActivity extends AppCompatActivity implements FeatureClickListener {
    public static final int DEFAULT_VALUE = 0;

    public RecyclerView recyclerView;
    public ArrayList featureList = new ArrayList();

    public ImageView exitButton;

    public String jsonData;

    public FeatureParentAdapter adapter;
    public CameraHelper photoSelection;

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // -1 is RESULT_OK; any other result ends here, so a cancelled picker does nothing.
        if (i2 != -1) {
            super.onActivityResult(i, i2, intent);
            return;
        }
        if (i == 1) {
            // Guards the selectedPhotos read below in case the helper is not set yet.
            if (photoSelection == null) {
                photoSelection = new CameraHelper(this);
            }
            AppOpenManager.isShowingAd = false;
            // The posted task runs on a later pass of the main loop, after startActivity below has
            // been called.
            new Handler(Looper.getMainLooper()).post(new androidx.activity.g(1, this));
            Intent intent2 = new Intent(this, PhotoEditorActivity.class);
            intent2.putExtra("SELECTED_PHOTOS", photoSelection.selectedPhotos);
            startActivity(intent2);
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Dark mode
        ThemeSettings.darkModeEnabled = getSharedPreferences("fotomelon", DEFAULT_VALUE).getBoolean("dark", AdManager.defaultDarkMode);
        if (ThemeSettings.darkModeEnabled) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_features);

        exitButton = findViewById(R.id.image_view_exit);
        recyclerView = findViewById(R.id.rvParent);

        // If the resource cannot be read, the exception is swallowed and jsonData stays null; the
        // trim below then throws into the second catch, and the list stays empty.
        try {
            InputStream is = getResources().openRawResource(R.raw.all_features);
            StringBuilder textBuilder = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));

            String line;

            // readLine drops line breaks, and JSON treats them as whitespace, so joining the lines
            // with nothing between them still parses.
            while ((line = reader.readLine()) != null) {
                textBuilder.append(line);
            }
            jsonData = textBuilder.toString();

            reader.close();
        } catch (Exception e) {
        }

        try {
            jsonData = jsonData.trim();
            JSONArray jsonArray = new JSONArray(jsonData);
            // Each element needs title and child_list, and each child needs stringValue, toolName
            // and drawableName; the first missing key throws and ends the loop, so with three
            // groups where the second lacks child_list, only the first group is shown.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String title = obj.getString("title");
                JSONArray childListJsonArray = obj.getJSONArray("child_list");
                ArrayList<ChildList> childLists = new ArrayList<>();
                for (int j = 0; j < childListJsonArray.length(); j++) {
                    JSONObject childObj = childListJsonArray.getJSONObject(j);
                    String stringValue = childObj.getString("stringValue");
                    String toolName = childObj.getString("toolName");
                    String drawableName = childObj.getString("drawableName");
                    // The constructor takes drawable name, string value, tool name, which is not
                    // the order they are read above.
                    ChildList childList = new ChildList(drawableName, stringValue, toolName);
                    childLists.add(childList);
                }
                AllFeaturesModel allFeaturesModel = new AllFeaturesModel(title, childLists);
                featureList.add(allFeaturesModel);
            }
        } catch (Exception e) {
        }

        adapter = new FeatureParentAdapter(this, featureList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter contents
        // change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        photoSelection = new CameraHelper(this);

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        AdView adBannerAllFeatures = findViewById(R.id.adView);
        // With banners off, the view is set to GONE so it takes no layout space.
        if (AdManager.bannerEnabled) {
            AdManager.loadBannerAd(this, adBannerAllFeatures, "edit");
        } else {
            adBannerAllFeatures.setVisibility(View.GONE);
        }


    }


    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

}
