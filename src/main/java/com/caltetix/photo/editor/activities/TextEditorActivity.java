/*
 * Hosts a text-style editor and returns the edited style to the caller. If the starting intent
 * carries a serializable "ptext" extra, it is cast to ShadowPresets, handed to a new TextFragment
 * and shown. Otherwise TextFragment.newInstance builds the fragment and no starting style is kept.
 * The callback returns RESULT_OK with the saved style under "stickerTextView"; cancel and back
 * return RESULT_CANCELED with the starting style, which may be null.
 */
package com.caltetix.photo.editor.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.content.Context;

import com.caltetix.babypics.babymilestone.photoeditor.R;

import app.listeners.PermissionResultActivity;
import app.editor.fragments.TextFragment;
import text.ShadowPresets;
import theme.ThemeSettings;
import ads.AdManager;

public class TextEditorActivity extends PermissionResultActivity {
    public TextFragment textFragment;
    public ShadowPresets stickerTextView;

    /**
     * Both back and the fragment's cancel end here, so the caller always receives the
     * "stickerTextView" key, holding the unchanged starting style.
     */
    @Override
    public final void onBackPressed() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("stickerTextView", this.stickerTextView);
        this.setResult(RESULT_CANCELED, resultIntent);
        this.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SharedPreferences prefs = this.getSharedPreferences("fotomelon", Context.MODE_PRIVATE);
        ThemeSettings.darkModeEnabled = prefs.getBoolean("dark", AdManager.defaultDarkMode);
        super.setTheme(ThemeSettings.darkModeEnabled ? R.style.ThemeApp : R.style.ThemeAppLight);
        super.onCreate(savedInstanceState);
        applyDialogAnimation();
        this.setContentView(R.layout.activity_text_editor);

        if (this.getIntent() != null && this.getIntent().getSerializableExtra("ptext") != null) {
            this.stickerTextView = (ShadowPresets) this.getIntent().getSerializableExtra("ptext");
            TextFragment fragment = new TextFragment();
            fragment.textStyle = this.stickerTextView;
            fragment.show(this.getSupportFragmentManager(), "TextFragment");
            this.textFragment = fragment;
        } else {
            this.stickerTextView = null;
            this.textFragment = TextFragment.newInstance(this);
        }

        // Assigned after show, which only commits a fragment transaction, so on the "ptext" path
        // the callback is in place before the dialog can report.
        this.textFragment.callback = new TextFragment.TextEditCallback() {
            @Override
            public void onSave(ShadowPresets textStyle) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("stickerTextView", textStyle);
                setResult(RESULT_OK, resultIntent);
                finish();
            }

            @Override
            public void onCancel() {
                onBackPressed();
            }
        };
    }
}
