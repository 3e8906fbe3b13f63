/*
 * Builds its Retrofit client once in onCreate and makes every response callback run on the main
 * thread, so TextToImageCallback can update views directly. The picture view starts hidden,
 * generate validates the prompt and fires a fixed-size request, and openEditor works only after a
 * callback has made the view visible with a bitmap drawable in it.
 */
package com.caltetix.photo.editor.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import ads.LocaleManager;
import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.model.stablediffusion.TextToImageResponseModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import api.TextToImageService;
import app.listeners.PermissionResultActivity;
import app.listeners.TextToImageCallback;
import app.network.ServerAddress;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Text to image: the prompt goes to the text-to-image API, TextToImageCallback shows the first
 * picture in resultImageView, and Edit hands that picture to the photo editor as a file.
 */
public class StableDiffusionActivity extends PermissionResultActivity {
    public EditText promptEditText;
    public ImageView resultImageView;
    public View generateButton;
    public View editButton;
    public TextToImageService service;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.applySavedLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stable_diffusion);
        promptEditText = findViewById(R.id.prompt_edit_text);
        resultImageView = findViewById(R.id.result_image_view);
        generateButton = findViewById(R.id.generate_button);
        editButton = findViewById(R.id.editButton);
        // Hidden until a result arrives; the visibility check in openEditor relies on this
        // starting state.
        resultImageView.setVisibility(View.GONE);
        // The base URL goes through ServerAddress.rewrite, and the callback executor posts each
        // response onto the main looper instead of a background thread.
        service = new Retrofit.Builder()
                .baseUrl(ServerAddress.rewrite(TextToImageService.BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(TextToImageService.class);
        findViewById(R.id.imageViewBack).setOnClickListener(v -> finish());
        generateButton.setOnClickListener(v -> generate());
        editButton.setOnClickListener(v -> openEditor());
    }

    /** Sends the prompt; an empty prompt asks for one instead. */
    public void generate() {
        // Trimming makes a prompt of only spaces count as empty.
        String prompt = promptEditText.getText().toString().trim();
        if (TextUtils.isEmpty(prompt)) {
            promptEditText.setError(getString(R.string.enter_prompt));
            return;
        }
        // Width, height and sample count are put in as strings, so Gson sends them as JSON strings
        // rather than numbers.
        Map<String, Object> body = new HashMap<>();
        body.put("prompt", prompt);
        body.put("width", "512");
        body.put("height", "512");
        body.put("samples", "1");
        // enqueue returns at once; each tap of Generate sends a separate request.
        service.textToImage(body).enqueue(new TextToImageCallback(this));
    }

    /** Writes the shown picture to the cache and opens it in the editor (SELECTED_PHOTOS). */
    public void openEditor() {
        Drawable drawable = resultImageView.getDrawable();
        // Both checks are needed: a hidden view has no result to edit, and only a BitmapDrawable
        // gives a Bitmap that can be written out as PNG.
        if (resultImageView.getVisibility() != View.VISIBLE || !(drawable instanceof BitmapDrawable)) {
            Toast.makeText(this, R.string.went_wrong, Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // A fixed name in the cache directory, so each edit overwrites the previous file.
        File file = new File(getCacheDir(), "text_to_image.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality value of 100; try-with-resources
            // closes the stream on both paths.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // On a write error the editor is not opened.
            Toast.makeText(this, R.string.went_wrong, Toast.LENGTH_SHORT).show();
            return;
        }
        // Named, not referenced: the editor comes into the build with the large cycle of screens.
        Intent intent = new Intent().setClassName(this, "com.caltetix.photo.editor.activities.PhotoEditorActivity");
        // The editor gets an absolute file path as a string, not a URI.
        intent.putExtra("SELECTED_PHOTOS", file.getAbsolutePath());
        startActivity(intent);
    }
}
