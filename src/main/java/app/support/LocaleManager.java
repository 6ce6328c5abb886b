/*
 * Stores the chosen UI language in a private preferences file and applies it to contexts.
 * initLocale must run first, because it sets the shared preferences field that getLocale and
 * saveLocale read; it also normalises the stored or system language to a supported code.
 * wrapContext builds a context whose configuration uses that language. switchLanguage saves a new
 * choice, first downloading its language resources through split install when they are missing,
 * then restarts the app from LoadingActivity and ends the process.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import com.jalsario.miastories.R;
import com.jalsario.premium.coloring.book.App;
import com.jalsario.premium.coloring.book.model.LanguageItem;
import com.jalsario.premium.coloring.book.ui.activity.LoadingActivity;

import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocaleManager {
    /**
     * Null until initLocale runs, and every read and write in this class goes through it.
     */
    private static SharedPreferences preferences;

    /**
     * Package-visible entry to saveLocale, used by the split-install listener once the download
     * finishes.
     */
    static void persistLocale(String lang) {
        saveLocale(lang);
    }

    /**
     * With nothing stored, falls back to the device's default language, for example "fr" on a
     * French system.
     */
    public static String getLocale() {
        return preferences.getString("current_locale", Locale.getDefault().getLanguage());
    }

    public static List<LanguageItem> getLanguages() {
        List<LanguageItem> languages = new ArrayList<>();

        languages.add(new LanguageItem("en", R.string.english, 2131231266));
        languages.add(new LanguageItem("es", R.string.spanish, 2131232144));
        languages.add(new LanguageItem("de", R.string.german, 2131231406));
        languages.add(new LanguageItem("fr", R.string.french, 2131231387));
        languages.add(new LanguageItem("ru", R.string.russian, 2131232077));
        languages.add(new LanguageItem("uk", R.string.ukrainian, 2131232262));

        return languages;
    }

    /**
     * As a side effect, sets the JVM default Locale and, on API 24 and later, the default
     * LocaleList. From API 24 a new context carrying the configuration is returned. Below that,
     * the shared Resources are updated in place and the same context comes back.
     */
    public static Context wrapContext(Context context) {
        Locale locale = Locale.forLanguageTag(getLocale());
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        // Works on a copy, so the resources' own configuration object is not changed before the
        // API branch decides how to apply it.
        Configuration configuration = new Configuration(resources.getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
        } else {
            configuration.locale = locale;
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            context = context.createConfigurationContext(configuration);
        } else {
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return context;
    }


    /**
     * Any language outside the listed cases becomes "en"; for example, a stored or system "pl" is
     * saved back as "en". The result is always written, so after this runs the preference holds a
     * code.
     */
    public static void initLocale(Context context) {
        preferences = context.getSharedPreferences("locale_prefs", Context.MODE_PRIVATE);

        String currentLanguage = LocaleManager.getLocale();
        String language;

        switch (currentLanguage) {
            case "uk":
                language = "uk";
                break;
            case "en":
                language = "en";
                break;
            case "ru":
                language = "ru";
                break;
            case "fr":
                language = "fr";
                break;
            case "es":
                language = "es";
                break;
            case "de":
                language = "de";
                break;
            case "it":
                language = "it";
                break;
            case "pt":
                language = "pt";
                break;
            default:
                language = "en";
                break;
        }

        LocaleManager.saveLocale(language);
    }

    private static void saveLocale(String lang) {
        // commit writes synchronously, so the value is stored before a restart that ends the
        // process.
        preferences.edit().putString("current_locale", lang).commit();
    }

    /**
     * Both paths end the same way: save the language, start LoadingActivity in a new task, finish
     * the activity and exit the process, so the next start reads the saved language from scratch.
     * A null or finishing activity skips the restart. For an already installed language, it also
     * skips the save.
     */
    public static void switchLanguage(Activity activity, String language) {
        SplitInstallManager billingManager = SplitInstallManagerFactory.create(App.getInstance());
        // A language not yet installed is downloaded (split install) first, and is saved
        // only once that install reports completion.
        if (!billingManager.getInstalledLanguages().contains(language)) {
            SplitInstallRequest request = SplitInstallRequest.newBuilder()
                    .addLanguage(Locale.forLanguageTag(language))
                    .build();
            billingManager.registerListener(new SplitInstallStateUpdatedListener() {
                @Override
                public void onStateUpdate(SplitInstallSessionState purchaseUpdate) {
                    // status 5 completes the request; restart with the new locale
                    if (purchaseUpdate.status() == 5) {
                        if (activity != null && !activity.isFinishing()) {
                            persistLocale(language);

                            Intent intent = new Intent(activity, LoadingActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                            activity.finish();

                            Runtime.getRuntime().exit(0);
                        }
                        // Reached only when the activity was null or finishing, because otherwise
                        // exit ends the process first.
                        billingManager.unregisterListener(this);
                    }
                }
            });
            billingManager.startInstall(request);
        } else if (activity != null && !activity.isFinishing()) {
            saveLocale(language);

            Intent intent = new Intent(activity, LoadingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.finish();

            Runtime.getRuntime().exit(0);
        }
    }
}
