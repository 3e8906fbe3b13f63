/*
 * Lets the user apply artistic styles to a photo and send the result back to the editor. onCreate
 * reads the theme flag, lazily builds two Retrofit clients cached in static holders, shows the
 * static sharedBitmap in a GPUImageView and a plain ImageView, and asks the photo API for the
 * style list. The style list starts with a local "none" entry, and PrismaListener,
 * PrismaStylesCallback and PrismaTouchListener all get this activity so they can reach its public
 * fields. A styled image is fetched by ImageLoadTask and shown through applyBitmap. Saving copies
 * the rendered frame into BitmapHolder.bitmap and returns RESULT_OK.
 */
package com.caltetix.photo.editor.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import app.inapp.AnalyticsHelpers;
import app.inapp.RecyclerUtils;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.model.PrismaModel;
import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import holder.BitmapHolder;

import theme.ThemeSettings;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.json.JSONException;
import org.json.JSONObject;

import rh.Retrofit;

import app.listeners.PermissionResultActivity;
import app.listeners.PrismaOpacityListener;
import app.listeners.PrismaStylesCallback;
import app.listeners.PrismaTouchListener;

import app.editor.adapter.PrismaAdapter;

import ads.AdManager;
import ads.BitmapUtils;
import ads.LoadingDialog;
import ads.LocaleManager;

import xf.Rotation;

import z2.NoAuthApi;
import z2.NoAuthClientHolder;
import z2.PhotoApi;
import z2.PhotoClientHolder;

public class PrismaActivity extends PermissionResultActivity {
    public Bitmap originalBitmap;
    public Bitmap processedBitmap;
    public Bitmap tempBitmap;
    public Bitmap workBitmap;
    public int paddingX, paddingY;
    public String encodedImage = "";
    /**
     * Static image that onCreate shows in both views; when it is null the scaling step is skipped
     * and null is passed straight to the views.
     */
    public static Bitmap sharedBitmap;
    public GPUImageView gpuImageView;
    /**
     * Full opacity on the 0 to 255 scale, the same value the seek bar is reset to.
     */
    public int opacity = 255;
    public SeekBar opacitySeekBar;
    public ImageView imageView;
    public RecyclerView recyclerView;
    public PrismaAdapter adapter;
    public ArrayList<PrismaModel> models;
    public String filterName = "";
    public int selectedIndex;
    public int opacityProgress;
    public JSONObject filtersJson;
    public NoAuthApi noAuthApi;
    public PhotoApi photoApi;
    public LoadingDialog loadingDialog;
    public LottieAnimationView lottieView;
    public boolean serviceStatus;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so the layout inflates with it; the flag
        // read here also decides the renderer background further down.
        SharedPreferences prefs = getSharedPreferences("fotomelon", MODE_PRIVATE);
        ThemeSettings.darkModeEnabled = prefs.getBoolean("dark", AdManager.defaultDarkMode);

        if (ThemeSettings.darkModeEnabled) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }

        super.onCreate(savedInstanceState);
        applyDialogAnimation();
        setContentView(R.layout.activity_prisma);
        FirebaseAnalytics analyticsInstance = FirebaseAnalytics.getInstance(this);
        Bundle analyticsBundle = AnalyticsHelpers.createBundle("item_name", "PRISMA");
        String screenViewEventKey = "SCREEN_VIEW_";
        // Spaces in the screen name become underscores, so "PRISMA" gives the event name
        // "SCREEN_VIEW_PRISMA".
        String screenViewEventName = screenViewEventKey + "PRISMA".replace(" ", "_");
        analyticsInstance.logEvent(screenViewEventName, analyticsBundle);
        analyticsInstance.a();

        filtersJson = new JSONObject();
        // Each client is built only on the first launch and then reused from its static holder, so
        // the converter factory is added once per client.
        if (NoAuthClientHolder.instance == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl("https://api.deeparteffects.com/v1/noauth/");
            sh.a_2 converterFactory = sh.a_2.c();

            builder.d.add(converterFactory);
            NoAuthClientHolder.instance = builder.b();

        }
        noAuthApi = NoAuthClientHolder.instance.create(NoAuthApi.class);

        if (PhotoClientHolder.instance == null) {
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl("https://service.example/json/");
            sh.a_2 converterFactory = sh.a_2.c();
            retrofitBuilder.d.add(converterFactory);
            PhotoClientHolder.instance = retrofitBuilder.b();

        }

        photoApi = PhotoClientHolder.instance.create(PhotoApi.class);
        loadingDialog = new LoadingDialog(this);

        Intent intent = getIntent();

        Bundle extras = intent.getExtras();
        // The flag is read under this key exactly as written and defaults to false; the save
        // button uses it to decide whether PhotoEditorActivity is started again.
        serviceStatus = extras.getBoolean("booleanServicfeStatus", false);

        lottieView = findViewById(R.id.lottie_animation_view);
        lottieView.setVisibility(View.VISIBLE);
        // Hide the animation after 3 seconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Hide the Lottie animation view
                lottieView.setVisibility(View.GONE);
            }
        }, 3000);
        gpuImageView = findViewById(R.id.img);
        gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);

        // The seek bar starts at 255, matching the opacity field, and hands every change to
        // PrismaOpacityListener.
        final SeekBar sbI = findViewById(R.id.sbOpacity);
        opacitySeekBar = sbI;
        sbI.setProgress(255);
        sbI.setOnSeekBarChangeListener(new PrismaOpacityListener(PrismaActivity.this));

        // The request runs asynchronously and PrismaStylesCallback handles the response, so
        // onCreate keeps going and adds the local "none" entry without waiting.
        photoApi.getFilters().enqueue(new PrismaStylesCallback(PrismaActivity.this));

        recyclerView = findViewById(R.id.gridview1);

        Bitmap previewBitmap = sharedBitmap;
        // The GPU preview gets a copy bounded to 1024 by 1024, while imageView below shows the
        // unscaled shared bitmap.
        if (sharedBitmap != null) {
            previewBitmap = BitmapUtils.scaleToFit(sharedBitmap, 1024, 1024);
        }
        gpuImageView.setImage(previewBitmap);

        if (!ThemeSettings.darkModeEnabled) {
            // Light theme: white renderer background
            GPUImageRenderer renderer = gpuImageView.getGPUImage().b;
            renderer.K = 255.0F;
            renderer.L = 255.0F;
            renderer.M = 255.0F;
        }

        findViewById(R.id.imageViewClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.imageViewSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a non-null rendered frame replaces BitmapHolder.bitmap; if reading the
                // frame fails, the holder keeps its earlier content.
                Bitmap bitmap = gpuImageView.getGPUImage().a();
                if (bitmap != null) {
                    BitmapHolder.bitmap = bitmap;

                }
                // Both branches set RESULT_OK with MESSAGE "done" and finish; only when
                // serviceStatus is true is PhotoEditorActivity also started as a new activity.
                if (serviceStatus) {
                    Intent intent = new Intent(PrismaActivity.this, PhotoEditorActivity.class);
                    intent.putExtra("MESSAGE", "done");
                    setResult(RESULT_OK, intent);
                    startActivity(intent);
                    finish();

                } else {
                    Intent intent = new Intent(PrismaActivity.this, PhotoEditorActivity.class);
                    intent.putExtra("MESSAGE", "done");
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });

        if (getIntent().hasExtra("module")) {
            getIntent().getIntExtra("module", 1);
        }

        imageView = findViewById(R.id.ivImage);
        imageView.setImageBitmap(sharedBitmap);

        models = new ArrayList<>();

        // The "none" entry is added before the adapter exists, so the first row is there before
        // any network response; it maps to an empty string in filtersJson.
        models.add(new PrismaModel("none", "none", "", ""));
        try {
            filtersJson.put("none", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        adapter = new PrismaAdapter(PrismaActivity.this, models);
        RecyclerUtils.setupRecycler(0, recyclerView);
        recyclerView.setAdapter(adapter);
        // The listener is attached after setAdapter and holds this activity so a row selection can
        // act on it.
        adapter.listener = new PrismaListener(this);

        LocaleManager.applySavedLocale(this);

        View imageViewButton = findViewById(R.id.ivCompare);
        // touchListener is created by its field initializer before onCreate runs, so it is ready
        // when it is registered here.
        imageViewButton.setOnTouchListener(touchListener);
    }


    /**
     * Downloads one image off the UI thread and hands it to applyBitmap on the UI thread, hiding
     * the loading dialog whether or not the download worked.
     */
    public final class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        public final Bitmap doInBackground(String... strings) {
            Bitmap bitmap = null;
            try {
                // The address in strings[0] is passed through ServerAddress.rewrite first; any
                // failure is logged and null is returned, and that null still reaches applyBitmap.
                URL url = new URL(app.network.ServerAddress.rewrite(strings[0]));
                try (InputStream in = url.openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        public final void onPostExecute(Bitmap result) {
            applyBitmap(result);
            loadingDialog.hide();
        }
    }

    /**
     * Keeps the new image in processedBitmap, clears the renderer's current image, then shows the
     * new one and moves the seek bar back to 255, so every style starts at full opacity.
     */
    public final void applyBitmap(Bitmap bitmap) {
        processedBitmap = bitmap;

        gpuImageView.setRotation(Rotation.NORMAL);
        // Drop the current image from the renderer before showing the new one
        GPUImage gpuImage = gpuImageView.getGPUImage();
        GPUImageRenderer renderer = gpuImage.b;
        renderer.c(new xf.d_2(renderer));
        gpuImage.e = null;
        gpuImage.b();
        gpuImageView.setImage(bitmap);
        opacitySeekBar.setProgress(255);
    }

    /**
     * Fits the bitmap inside width by height while keeping its aspect ratio, with bilinear
     * filtering. For example, 2000x1000 into 1024x1024 gives a scale of min(0.512, 1.024) = 0.512,
     * which produces a 1024x512 bitmap.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        Matrix m = new Matrix();
        m.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    @Override
    public final void attachBaseContext(Context base) {
        // The saved locale is applied to the base context before it is attached, so this
        // activity's resources resolve in that language.
        Context context = LocaleManager.applySavedLocale(base);
        super.attachBaseContext(context);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
    public PrismaTouchListener touchListener = new PrismaTouchListener(this);



}
