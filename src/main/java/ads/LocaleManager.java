/*
 * Saves a language code under language_key in the default shared preferences and builds contexts
 * whose configuration uses that locale. Building one also replaces the JVM default Locale, which
 * getLanguagePref later reads to choose its fallback.
 */
package ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Locale;

public final class LocaleManager {

    public static void setLanguage(Context context, String languageCode) {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        // apply() writes to disk in the background, but the in-memory preferences hold the new
        // code at once for an immediate getLanguagePref.
        sharedPref.edit().putString("language_key", languageCode).apply();

        // Update the app's locale based on the new language code
        createLocaleContext(context, languageCode);

    }

    public static String getLanguagePref(Context context) {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        Log.e("LocaleManager", "getLanguagePref: "+sharedPref.getString("language_key", "en"));
        String deviceLang = Locale.getDefault().getLanguage();
        // A saved code always wins; only when none is saved does a default language containing
        // "ar" give "ar" and any other give "en".
        if (deviceLang.contains("ar"))
        {
            return sharedPref.getString("language_key", "ar");
        } else {
            return  sharedPref.getString("language_key", "en");
        }
    }
    public static Context createLocaleContext(Context context, String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);

        // The locale lives only in the returned context's configuration; the passed context's
        // resources are left as they were.
        return context.createConfigurationContext(configuration);
    }

    public static Context applySavedLocale(Context context) {
        String savedLanguage = getLanguagePref(context);
        return createLocaleContext(context, savedLanguage);
    }
}
