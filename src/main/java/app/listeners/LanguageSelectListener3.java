/*
 * Switches the app language from the picker. It logs the chosen code, stores it through
 * LocaleManager, restarts MainActivity with its own intent and closes the dialog.
 */
package app.listeners;

import android.app.Dialog;

import ads.LocaleManager;
import app.editor.adapter.LocaleAdapter;
import com.caltetix.photo.editor.activities.MainActivity;
import com.caltetix.photo.editor.model.LanguageModel;

public final class LanguageSelectListener3 implements LocaleAdapter.OnLocaleSelectedListener {
    private final MainActivity activity;
    private final Dialog dialog;
    private final LanguageModel[] models;

    public LanguageSelectListener3(MainActivity activity, LanguageModel[] models, Dialog dialog) {
        this.activity = activity;
        this.models = models;
        this.dialog = dialog;
    }

    @Override
    public void onLocaleSelected(int position) {
        // position must be a valid index into models; the same entry's code is used for both the
        // log and the setting.
        activity.analytics.logClick("LOCALE", models[position].getCode());
        MainActivity mainActivity = activity;
        LocaleManager.setLanguage(mainActivity, models[position].getCode());
        // setLanguage runs before startActivity, and the dialog is dismissed only after the
        // restart is requested.
        mainActivity.startActivity(mainActivity.getIntent().addFlags(268468224));
        dialog.dismiss();
    }
}
