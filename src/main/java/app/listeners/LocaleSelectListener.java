/*
 * Handles a language pick from the settings dialog: it logs the click, stores the chosen code
 * through LocaleManager, restarts the settings screen in a new cleared task so the locale takes
 * effect, and dismisses the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;

import ads.LocaleManager;
import app.editor.adapter.LocaleAdapter;

import com.caltetix.photo.editor.activities.SettingsActivity;
import com.caltetix.photo.editor.model.LanguageModel;

public final class LocaleSelectListener implements LocaleAdapter.OnLocaleSelectedListener {
    private final SettingsActivity activity;
    private final LanguageModel[] models;
    private final Dialog dialog;

    public LocaleSelectListener(SettingsActivity activity, LanguageModel[] models, Dialog dialog) {
        this.activity = activity;
        this.models = models;
        this.dialog = dialog;
    }

    @Override
    public void onLocaleSelected(int position) {
        // position indexes models directly, so it must lie within the array that backs the list
        // shown in the dialog.
        activity.analytics.logClick("LOCALE", models[position].getCode());
        LocaleManager.setLanguage(activity, models[position].getCode());
        activity.startActivity(activity.getIntent().addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.recreate();
        dialog.dismiss();
    }
}
