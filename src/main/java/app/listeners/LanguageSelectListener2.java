/*
 * Applies the language at the tapped position and relaunches the home screen.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;

import ads.LocaleManager;
import app.editor.adapter.LocaleAdapter;
import com.caltetix.photo.editor.activities.BabyHomeScreenActivity;
import com.caltetix.photo.editor.model.LanguageModel;

public final class LanguageSelectListener2 implements LocaleAdapter.OnLocaleSelectedListener {

    public final BabyHomeScreenActivity activity;
    public final LanguageModel[] models;
    public final Dialog dialog;

    public LanguageSelectListener2(BabyHomeScreenActivity activity, LanguageModel[] models, Dialog dialog) {
        this.activity = activity;
        this.models = models;
        this.dialog = dialog;
    }

    @Override public void onLocaleSelected(int pos) {
        LocaleManager.setLanguage(activity, models[pos].getCode());
        // The activity's own intent is started with NEW_TASK and CLEAR_TASK, which clears the
        // current task. recreate() is also called on this instance before the dialog is dismissed.
        // pos must be a valid index into models.
        activity.startActivity(activity.getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.recreate();
        dialog.dismiss();
    }
}
