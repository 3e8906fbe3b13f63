/*
 * Handles a language pick in the home screen's locale dialog. The chosen entry of the language
 * array is logged and saved as the app language. The home activity is then relaunched, and after
 * that the dialog is dismissed.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;

import ads.LocaleManager;

import app.editor.adapter.LocaleAdapter;

import com.caltetix.photo.editor.activities.HomeNewActivity;
import com.caltetix.photo.editor.model.LanguageModel;

public final class LanguageSelectListener implements LocaleAdapter.OnLocaleSelectedListener
{
    public final HomeNewActivity activity;
    public final LanguageModel[] array;
    public final Dialog dialog;

    public LanguageSelectListener(HomeNewActivity homeNewActivity, LanguageModel[] languageModelArr, Dialog dialog2)
    {
        this.activity = homeNewActivity;
        this.array = languageModelArr;
        this.dialog = dialog2;
    }

    @Override
    public final void onLocaleSelected(int i) {
        // i has to be a valid index into array, or ArrayIndexOutOfBoundsException is thrown before
        // anything is logged or changed.
        this.activity.tracker.logClick("LOCALE", this.array[i].getCode());
        HomeNewActivity homeNewActivity = this.activity;
        String code = this.array[i].getCode();
        LocaleManager.setLanguage(homeNewActivity, code);
        // Restart the activity so the new locale takes effect.
        homeNewActivity.startActivity(homeNewActivity.getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // NEW_TASK together with CLEAR_TASK replaces the current task with the relaunched
        // activity, and only after that is the dialog closed.
        this.dialog.dismiss();
    }
}
