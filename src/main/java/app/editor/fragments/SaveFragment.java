/*
 * Writes the given bitmap to a JPEG file on an AsyncTask while the dialog shows only a
 * ProgressBar. saveBitmap builds the fragment with its bitmap and callback. c0 starts the task at
 * most once. onPostExecute then records the file, toasts the path or a failure, and calls back
 * only on success.
 */
package app.editor.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a snapshot of the editor as a JPEG in the app's Pictures folder while showing a progress
 * dialog, then tells the callback (with the saved picture) and shows where it went.
 */
public class SaveFragment extends DialogFragment {

    /** Told when the picture has been written. */
    public interface SaveCallback {
        /**
         * Receives the bitmap that was written, not the file, and is not called when writing
         * failed.
         */
        void onImageSaved(Bitmap bitmap);
    }

    public Bitmap bitmap;
    public SaveCallback callback;
    public File savedFile;
    private SaveTask saveTask;

    public static SaveFragment saveBitmap(FragmentActivity activity, SaveCallback callback, Bitmap bitmap) {
        SaveFragment fragment = new SaveFragment();
        fragment.bitmap = bitmap;
        fragment.callback = callback;
        // Back presses and outside taps can't close the dialog while the save runs.
        fragment.setCancelable(false);
        fragment.v0(activity.getSupportFragmentManager(), "SaveFragment");
        return fragment;
    }

    /** Writes the picture as a JPEG into the app's Pictures folder and returns the file. */
    public static File writeJpeg(Context context, Bitmap bitmap) throws IOException {
        // This external app-specific folder is null when external storage is unavailable. The code
        // then falls back to a Pictures folder under internal files.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        // An existing folder skips mkdirs. A folder that can't be created becomes an IOException,
        // which SaveTask turns into a null result.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG quality 95 of 100. try-with-resources closes the stream even if compress
            // throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    @Override
    public View N(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ProgressBar(inflater.getContext());
    }

    @Override
    public void c0() {
        super.c0();
        // saveTask stays set even after a failed save, so a repeat c0 call never starts a second
        // task. Without a bitmap nothing runs.
        if (saveTask == null && savedFile == null && bitmap != null) {
            saveTask = new SaveTask(requireContext().getApplicationContext());
            saveTask.execute();
        }
    }

    private final class SaveTask extends AsyncTask<Void, Void, File> {
        private final Context context;

        SaveTask(Context context) {
            this.context = context;
        }

        @Override
        protected File doInBackground(Void... voids) {
            try {
                return writeJpeg(context, bitmap);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(File file) {
            savedFile = file;
            // Uses the application context kept by the task, so the toast doesn't depend on the
            // fragment still being attached.
            Toast.makeText(context, file != null ? file.getAbsolutePath() : "Save failed", Toast.LENGTH_SHORT).show();
            if (callback != null && file != null) {
                callback.onImageSaved(bitmap);
            }
            s0(false, false);
        }
    }
}
