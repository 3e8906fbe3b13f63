/*
 * Lets the user apply a filter to a shared static bitmap and hand the result back to the photo
 * editor. The full bitmap is shown as a background, and a copy scaled by 0.8 is shown in a square
 * view. Moving the seek bar starts a background task that runs the blur filter on the full bitmap
 * at the bar's progress and shows the result in the square view. Save renders the sketch into
 * BitmapHolder.bitmap, sets an OK result and finishes. Callers must set sourceBitmap and give the
 * intent an extras bundle before launch, because onCreate reads both without checks.
 */
package com.caltetix.photo.editor.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.square.SquareView;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.editor.adapter.SplashFilterAdapter;
import app.listeners.PermissionResultActivity;
import app.assets.FilterLoader;
import app.dialog.PrefsHelper;
import ads.AdManager;
import holder.BitmapHolder;
import theme.ThemeSettings;

public class SketchActivity extends PermissionResultActivity implements SplashFilterAdapter.FilterListener {


    /**
     * Static, so it is shared by every instance and must be assigned before onCreate runs;
     * onDestroy clears it only when the square view has a sticker.
     */
    public static Bitmap sourceBitmap;

    public LinearLayoutManager layoutManager;
    public RecyclerView styleList;
    public SquareView squareView;
    public ImageView backgroundView;
    public SeekBar brushSeekBar;
    public boolean serviceStatus;
    public AdView adView;
    public ArrayList styleIcons = new ArrayList();

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is the value of Activity.RESULT_OK; an IOException while opening or reading the
        // stream is logged and shown as a toast.
        if (resultCode == -1) {
            try (InputStream in = SketchActivity.this.getContentResolver().openInputStream(intent.getData())) {
                BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is chosen before super.onCreate and setContentView so that the inflated views
        // take its attributes; the default comes from AdManager when the preference is unset.
        ThemeSettings.darkModeEnabled = this.getSharedPreferences("fotomelon", Context.MODE_PRIVATE).getBoolean("dark", AdManager.defaultDarkMode);
        if (ThemeSettings.darkModeEnabled) {
            this.setTheme(R.style.ThemeApp);
        } else {
            this.setTheme(R.style.ThemeAppLight);
        }
        super.onCreate(savedInstanceState);
        this.applyDialogAnimation();
        this.setContentView(R.layout.fragment_sketch);
        // getBoolean returns false when the key is absent, so a launch without this flag takes the
        // branch in the save handler that only finishes.
        this.serviceStatus = this.getIntent().getExtras().getBoolean("booleanServicfeStatus");
        this.adView = this.findViewById(R.id.adView);
        // The banner loads only when the PrefsHelper state is false and ads are enabled; otherwise
        // GONE removes the view from the layout.
        if (!PrefsHelper.getState() && AdManager.adsEnabled) {
            AdManager.loadBannerAd(SketchActivity.this, adView, "edit");
        } else {
            adView.setVisibility(View.GONE);
        }
        this.backgroundView = this.findViewById(R.id.ivBg);
        this.squareView = this.findViewById(R.id.spView);
        this.backgroundView.setImageBitmap(sourceBitmap);
        this.squareView.setImageBitmap(BitmapHolder.createScaled(sourceBitmap, 0.8F));
        this.styleList = this.findViewById(R.id.rvStyle);
        this.styleList.setVisibility(View.GONE);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL.
        this.layoutManager = new LinearLayoutManager(this, 0, false);
        // The order of insertion fixes the adapter positions 0 to 6 that the adapter's callbacks
        // receive.
        this.styleIcons.add(Integer.valueOf(R.drawable.sketch_none));
        this.styleIcons.add(Integer.valueOf(R.drawable.sketch));
        this.styleIcons.add(Integer.valueOf(R.drawable.sketch_1));
        this.styleIcons.add(Integer.valueOf(R.drawable.sketch_2));
        this.styleIcons.add(Integer.valueOf(R.drawable.sketch_3));
        this.styleIcons.add(Integer.valueOf(R.drawable.sketch_4));
        this.styleIcons.add(Integer.valueOf(R.drawable.sketch_5));
        this.styleList.setAdapter(new SplashFilterAdapter(this, this, this.styleIcons));
        this.styleList.setLayoutManager(this.layoutManager);
        this.styleList.setHasFixedSize(true);
        this.brushSeekBar = this.findViewById(R.id.seekbar_brush);
        this.brushSeekBar.setVisibility(View.GONE);
        this.brushSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress step starts a new task, so a progress of 25 runs the filter with
                // a strength of 25.0f. execute() uses AsyncTask's serial executor, so the tasks
                // run one after another and the last step's result is drawn last.
                new SketchTask((float) progress).execute(new Void[0]);
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        this.findViewById(R.id.ivSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When rendering returns null, BitmapHolder.bitmap keeps its previous value.
                if (SketchActivity.this.squareView.renderSketch(sourceBitmap) != null) {
                    BitmapHolder.bitmap = SketchActivity.this.squareView.renderSketch(sourceBitmap);
                }
                // Both branches set an OK result and finish; only the service branch also starts
                // PhotoEditorActivity with the same intent.
                if (serviceStatus) {
                    Intent i = new Intent(SketchActivity.this, PhotoEditorActivity.class);
                    i.putExtra("MESSAGE", "done");
                    setResult(Activity.RESULT_OK, i);
                    startActivity(i);
                    finish();
                } else {
                    Intent i = new Intent(SketchActivity.this, PhotoEditorActivity.class);
                    i.putExtra("MESSAGE", "done");
                    setResult(Activity.RESULT_OK, i);
                    finish();
                }
                finish();
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // When there is no sticker, the method returns early, and sourceBitmap keeps its reference
        // after this activity is gone.
        if (this.squareView.getSticker() == null) {
            return;
        }

        this.squareView.getSticker().release();
        sourceBitmap = null;
    }

    /**
     * An inner class rather than a static one, so it can reach the activity's squareView when the
     * result is delivered.
     */
    public final class SketchTask extends AsyncTask<Void, Void, Bitmap> {
        public float strength;

        public SketchTask(float strength) {
            this.strength = strength;
        }

        @Override
        protected final void onPreExecute() {
        }

        @Override
        protected final Bitmap doInBackground(Void... params) {
            // Runs on a worker thread and filters the full-size source, not the 0.8-scaled copy
            // shown at startup.
            return FilterLoader.applyBlurFilter(sourceBitmap, this.strength);
        }

        @Override
        protected final void onPostExecute(Bitmap bitmap) {
            // Runs on the main thread, which is why the view can be updated here.
            squareView.setImageBitmap(bitmap);
        }
    }
}
