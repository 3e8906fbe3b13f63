/*
 * Holds fixed lookup tables shared across the app: two arrays of drawable resource IDs and the
 * list of selectable languages. The arrays are declared final, but that fixes only the array
 * references; their elements can still be reassigned by any caller.
 */
package app.assets;

import com.caltetix.babypics.babymilestone.photoeditor.R;
import com.caltetix.photo.editor.model.LanguageModel;

public final class AssetCatalog {
    /**
     * Fifteen IDs in listed order, mir_1 through mir_15, so index 0 is mir_1 and index 14 is
     * mir_15.
     */
    public static final Integer[] miradorDrawables = {
            R.drawable.mir_1, R.drawable.mir_2,
            R.drawable.mir_3, R.drawable.mir_4,
            R.drawable.mir_5, R.drawable.mir_6,
            R.drawable.mir_7, R.drawable.mir_8,
            R.drawable.mir_9, R.drawable.mir_10,
            R.drawable.mir_11, R.drawable.mir_12,
            R.drawable.mir_13, R.drawable.mir_14,
            R.drawable.mir_15,};
    /**
     * Twenty-four drawable IDs, in the order they are listed here.
     */
    public static final Integer[] mdDrawables = {R.drawable.md_1,
            R.drawable.md_2, R.drawable.md_3, R.drawable.md_4,
            R.drawable.md_5, R.drawable.md_6, R.drawable.md_7,
            R.drawable.md_8, R.drawable.md_9, R.drawable.md_10,
            R.drawable.md_111, R.drawable.md_12,
            R.drawable.md_13, R.drawable.md_14,
            R.drawable.md_15, R.drawable.md_16,
            R.drawable.md_17, R.drawable.md_18,
            R.drawable.md_19, R.drawable.md_20,
            R.drawable.md_21, R.drawable.md_22,
            R.drawable.md_23, R.drawable.md_24};
    /**
     * Nineteen entries with English first; each pairs the name shown to users with a language
     * code, such as "de" for German.
     */
    public static final LanguageModel[] languages = {new LanguageModel("English", "en"),
            new LanguageModel("Afrikaans", "af"),
            new LanguageModel("Chinese", "zh"),
            new LanguageModel("German", "de"),
            new LanguageModel("Spanish", "es"),
            new LanguageModel("French", "fr"),
            new LanguageModel("Hindi", "hi"),
            new LanguageModel("Indonesian", "in"),
            new LanguageModel("Italian", "it"),
            new LanguageModel("Japanese", "ja"),
            new LanguageModel("Korean", "ko"),
            new LanguageModel("Malay", "ms"),
            new LanguageModel("Dutch", "nl"),
            new LanguageModel("Portuguese", "pt"),
            new LanguageModel("Russian", "ru"),
            new LanguageModel("Swedish", "sv"),
            new LanguageModel("Thai", "th"),
            new LanguageModel("Turkish", "tr"),
            new LanguageModel("Vietnamese", "vi"),};
}
