/*
 * Turns a chosen row of the language list into a two-letter language code and passes it, with the
 * activity given for both of the first two arguments, to HomeActivity.startEditorWithFlags.
 * Indexes 0 to 18 each map to one fixed code, and the dialog is dismissed afterwards whatever the
 * index. The index is taken as a row position, so these codes are tied to the order in which the
 * languages are listed.
 */
package app.listeners;

import android.app.Dialog;

import app.editor.adapter.LocaleAdapter;

import com.caltetix.photo.editor.activities.HomeActivity;

/**
 * Applies the language code for the selected list index and dismisses the dialog.
 */
public final class LanguageSelectListener4 implements LocaleAdapter.OnLocaleSelectedListener {
    public final HomeActivity activity;
    public final Dialog dialog;

    public LanguageSelectListener4(HomeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onLocaleSelected(int index) {

                    // Index 0 gives "en". Any index outside 0..18, including a negative one,
                    // matches no branch, so no code is passed on but the dialog still closes.
                    if(index == 0){
                        HomeActivity.startEditorWithFlags(activity, activity, "en");
                    }
                    else if(index == 1){
                        HomeActivity.startEditorWithFlags(activity, activity, "af");
                    }
                    else if(index == 2){
                        HomeActivity.startEditorWithFlags(activity, activity, "zh");
                    }
                    else if(index == 3){
                        HomeActivity.startEditorWithFlags(activity, activity, "de");
                    }
                    else if(index == 4){
                        HomeActivity.startEditorWithFlags(activity, activity, "es");
                    }
                    else if(index == 5){
                        HomeActivity.startEditorWithFlags(activity, activity, "fr");
                    }
                    else if(index == 6){
                        HomeActivity.startEditorWithFlags(activity, activity, "hi");
                    }
                    else if(index == 7){
                        // "in" is the older ISO 639 code for Indonesian that Java's Locale has
                        // long used in place of "id", so anything that compares the stored code
                        // must expect "in".
                        HomeActivity.startEditorWithFlags(activity, activity, "in");
                    }
                    else if(index == 8){
                        HomeActivity.startEditorWithFlags(activity, activity, "it");
                    }
                    else if(index == 9){
                        HomeActivity.startEditorWithFlags(activity, activity, "ja");
                    }
                    else if(index == 10){
                        HomeActivity.startEditorWithFlags(activity, activity, "ko");
                    }
                    else if(index == 11){
                        HomeActivity.startEditorWithFlags(activity, activity, "ms");
                    }
                    else if(index == 12){
                        HomeActivity.startEditorWithFlags(activity, activity, "nl");
                    }
                    else if(index == 13){
                        HomeActivity.startEditorWithFlags(activity, activity, "pt");
                    }
                    else if(index == 14){
                        HomeActivity.startEditorWithFlags(activity, activity, "ru");
                    }
                    else if(index == 15){
                        HomeActivity.startEditorWithFlags(activity, activity, "sv");
                    }
                    else if(index == 16){
                        HomeActivity.startEditorWithFlags(activity, activity, "th");
                    }
                    else if(index == 17){
                        HomeActivity.startEditorWithFlags(activity, activity, "tr");
                    }
                    else if(index == 18){
                        HomeActivity.startEditorWithFlags(activity, activity, "vi");
                    }
                    // Dismissal runs only after the start call returns, so if startEditorWithFlags
                    // throws, the dialog stays open.
                    dialog.dismiss();

    }
}
