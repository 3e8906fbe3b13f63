/*
 * AsyncTask that turns a chosen background item into a blurred collage background. onPreExecute
 * shows the loading dialog and hides the blur controls. doInBackground crops the item's bitmap to
 * the collage aspect ratio and blurs it. onPostExecute applies the result, marks index as selected
 * and shows the controls again.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;

import app.editor.adapter.BackgroundSelectAdapter;
import com.caltetix.photo.editor.activities.CollageMakerActivity;

import holder.BitmapHolder;

public final class CollageBitmapTask extends AsyncTask {
    public final CollageMakerActivity activity;
    public final BackgroundSelectAdapter.BackgroundItem source;
    public final int index;


    public CollageBitmapTask(CollageMakerActivity activity, BackgroundSelectAdapter.BackgroundItem source, int index) {
        this.activity = activity;
        this.source = source;
        this.index = index;
    }

    @Override
    public Object doInBackground(Object[] params) {
        // The item's drawable must be a BitmapDrawable, or the cast fails on the worker thread.
        this.activity.backgroundBitmap = ((BitmapDrawable)this.source.drawable).getBitmap();
        activity.croppedBackground = activity.cropBitmapToRatio(this.activity.backgroundBitmap, this.activity.puzzleView.getAspectRatio());
        // backgroundBitmap keeps the unfitted bitmap, while croppedBackground holds the
        // aspect-fitted one.
        this.activity.backgroundBitmap = ((BitmapDrawable)this.source.drawable).getBitmap();
        // Blur strength is the seek bar progress times 0.05, so progress 100 gives 5.0; the bar is
        // read from the background thread.
        return BitmapHolder
                .blur(this.activity.croppedBackground, this.activity.collageBlurSeekBar.getProgress() * 0.05F);


    }

    @Override
    public void onPostExecute(Object result) {
        Bitmap scaledBmp = (Bitmap)result;
        this.activity.loadingDialog.dismiss();
        this.activity.backgroundSelectAdapter.selectedIndex = index;
        this.activity.puzzleView.setBackground(new BitmapDrawable(this.activity.getResources(), scaledBmp));
        this.activity.blurContainer.setVisibility(View.VISIBLE);

    }

    @Override
    public void onPreExecute() {
        activity.loadingDialog.show();
        activity.blurContainer.setVisibility(View.INVISIBLE);
    }
}
