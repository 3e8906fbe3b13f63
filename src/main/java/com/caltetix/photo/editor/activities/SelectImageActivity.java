/*
 * Configures a gallery image picker from the launching intent and logs a screen-view event.
 * onCreate reads the blur, scrapbook, shape and collage flags and copies them into the ImagePicker
 * from PickerFactory. It then sets the selection limit, and in collage mode also passes the
 * template extras through to the picker.
 */
package com.caltetix.photo.editor.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.d1_2;

import gallery.ImagePicker;
import imaging.PickerFactory;
import app.listeners.PermissionResultActivity;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import g8.j2_2;

import ads.LocaleManager;

public class SelectImageActivity extends PermissionResultActivity {

    public ImagePicker imagePicker;
    public int maxImages;
    public String templateUrl;
    public String templateCode;
    public String imagesConfig;
    public Boolean isCollageFrame;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image);
        LocaleManager.applySavedLocale(this);
        Intent intent = getIntent();
        boolean isEnhance = intent.getBooleanExtra("isBlur", false);
        boolean isScrapBook = intent.getBooleanExtra("isScrapBook", false);
        boolean isShape = intent.getBooleanExtra("isShape", false);
        isCollageFrame = intent.getBooleanExtra("isCollageFrame", false);

        // Collage extras are read only in collage mode; otherwise the template fields stay null
        // and maxImages stays 0.
        if (isCollageFrame) {
            maxImages = intent.getIntExtra("maxImages", 1);
            int defaultMaxImages = intent.getIntExtra("maxImages", 1);
            templateUrl = intent.getStringExtra("template_url");
            templateCode = intent.getStringExtra("template_code");
            imagesConfig = intent.getStringExtra("images_config");
        }

        imagePicker = PickerFactory.create(this);
        imagePicker.setBlur(isEnhance);
        imagePicker.setScrapBook(isScrapBook);
        imagePicker.isShape = isShape;
        imagePicker.isCollageFrame = isCollageFrame;

        // Pickers other than scrapbook allow 20 images; the collage block below runs afterwards,
        // so its maxImages replaces that limit.
        if (!isScrapBook){
            int selectionLimit = ImagePicker.SELECTION_LIMIT;
            imagePicker.setMaxSelection(20);
        }
        if (isCollageFrame) {
            imagePicker.setMaxSelection(maxImages);
            // maxIndex is the last zero-based slot, e.g. maxImages 3 gives 2.
            imagePicker.maxIndex = maxImages-1;
            imagePicker.templateUrl = templateUrl;
            imagePicker.templateCode = templateCode;
            imagePicker.imagesConfig = imagesConfig;
        }

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("item_name", "Select gallery image");
        // Spaces become underscores, so the logged event name is SCREEN_VIEW_Select_gallery_image.
        String charSequence = "Select gallery image".replaceAll("\\s+", "_");
        j2_2 measurement = mFirebaseAnalytics.a;
        d1_2.i(measurement, null, "SCREEN_VIEW_" + charSequence, bundle, false);
        mFirebaseAnalytics.a();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // The saved locale is applied to the base context before super, so resources resolve in
        // that locale.
        super.attachBaseContext(LocaleManager.applySavedLocale(newBase));
    }
}
