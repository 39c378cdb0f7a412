/*
 * Chooses the language for the SDK's screens and applies it as the locale of a context's
 * resources. The chosen code is kept in shared preferences. getSdkLanguage reads it and falls back
 * to the device language, and setSdkLanguage stores a new code and reapplies it to the SDK's
 * current activity. setSdkActivityLanguage maps the code to a Locale, updates the resources
 * configuration and writes the code back. Codes are matched exactly and case-sensitively, and a
 * code with no case ends up as English.
 */
package cc.sylerel.framework.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import cc.sylerel.openapi.AkSDK;

import java.util.Locale;

public class LanguageUtil {
    public static String getLocalLanguage() {
        return Locale.getDefault().getLanguage();//语言
    }

    /**
     * Country code of the default locale; the "zh" case below uses it to choose between the two
     * Chinese locales.
     */
    public static String getLocalCountry() {
        return Locale.getDefault().getCountry();//国家
    }

    public static void setSdkActivityLanguage(Context context, String language) {
        // The code applied is the one read back through getSdkLanguage (the stored value, or else
        // the device language), not the argument.
        language = getSdkLanguage();

        // Reached only when both the stored value and the device language are empty, since
        // getSdkLanguage replaces an empty stored value.
        if (language != null && language.equals("")) {
            return;
        }

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // English is set before the switch, so a code with no case, such as "de-rDE" or "zh-CN",
        // falls back to it.
        configuration.locale = Locale.ENGLISH;
        switch (language) {
            case "cn":
                configuration.locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case "CN":
                configuration.locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case "tw":
                configuration.locale = Locale.TAIWAN;
                break;
            case "TW":
                configuration.locale = Locale.TAIWAN;
                break;
            // Hong Kong codes get the same Taiwan locale as "tw" and "TW".
            case "hk":
                configuration.locale = Locale.TAIWAN;
                break;
            case "HK":
                configuration.locale = Locale.TAIWAN;
                break;
            // The device language when none is stored: Chinese follows the device region, as the
            // codes above do.
            case "zh":
                configuration.locale = "TW".equals(getLocalCountry()) || "HK".equals(getLocalCountry()) ? Locale.TAIWAN : Locale.SIMPLIFIED_CHINESE;
                break;
            case "en":
                configuration.locale = Locale.ENGLISH;
                break;
            case "ru":
                configuration.locale = new Locale("ru","");//俄语
                break;
            // Locale.getLanguage never returns codes written like "es-rES" and "pt-rPT", so these
            // cases match only codes stored through setSdkLanguage.
            case "es-rES":
                configuration.locale = new Locale("es","ES");//西班牙语
                break;
            case "fr":
                configuration.locale = new Locale("fr","");
                break;
            case "pt-rPT":
                configuration.locale = new Locale("pt","PT");
                break;
            case "ja":
                configuration.locale = new Locale("ja","");
                break;
            case "ko":
                configuration.locale = new Locale("ko","");
                break;
            case "af":
                configuration.locale = new Locale("af","");
                break;
            case "ar":
                configuration.locale = new Locale("ar","");
                break;
            case "bn":
                configuration.locale = new Locale("bn","");
                break;
            case "cs":
                configuration.locale = new Locale("cs","");
                break;
            case "da":
                configuration.locale = new Locale("da","");
                break;
            case "de":
                configuration.locale = new Locale("de","");
                break;
            case "el":
                configuration.locale = new Locale("el","");
                break;
            // Both "in" and "id" are listed because Locale can report Indonesian by its legacy
            // code "in", which getLocalLanguage would then return.
            case "in":
                configuration.locale = new Locale("in","");
                break;
            case "it":
                configuration.locale = new Locale("it","");
                break;
            case "hi":
                configuration.locale = new Locale("hi","");
                break;
            case "hu":
                configuration.locale = new Locale("hu","");
                break;
            case "id":
                configuration.locale = new Locale("id","");
                break;
            case "hr":
                configuration.locale = new Locale("hr","");
                break;
            case "kn":
                configuration.locale = new Locale("kn","");
                break;
            case "ms":
                configuration.locale = new Locale("ms","");
                break;
            case "mr":
                configuration.locale = new Locale("mr","");
                break;
            case "ml":
                configuration.locale = new Locale("ml","");
                break;
            case "nl":
                configuration.locale = new Locale("nl","");
                break;
            case "pt":
                configuration.locale = new Locale("pt","");
                break;
            case "fi":
                configuration.locale = new Locale("fi","");
                break;
            case "nb":
                configuration.locale = new Locale("nb","");
                break;
            case "pa":
                configuration.locale = new Locale("pa","");
                break;
            case "pl":
                configuration.locale = new Locale("pl","");
                break;
            case "sk":
                configuration.locale = new Locale("sk","");
                break;
            case "ta":
                configuration.locale = new Locale("ta","");
                break;
            case "te":
                configuration.locale = new Locale("te","");
                break;
            case "th":
                configuration.locale = new Locale("th","");
                break;
            case "sv":
                configuration.locale = new Locale("sv","");
                break;
            case "tr":
                configuration.locale = new Locale("tr","");
                break;
            case "vi":
                configuration.locale = new Locale("vi","");
                break;
            case "gu":
                configuration.locale = new Locale("gu","");
                break;
            case "tl":
                configuration.locale = new Locale("tl","");
                break;
        }
        // Only the resources of the given context change; the current DisplayMetrics are passed
        // back unchanged.
        resources.updateConfiguration(configuration, dm);

        // Writes the resolved code back. After a first call with nothing stored, the device
        // language becomes the stored value, and later changes to the device language no longer
        // apply.
        SharePreferencesHelper.getInstance().setCommonPreferences(AkSDK.getInstance().getActivity(), Context.MODE_PRIVATE, "language", "sdklanguage", language);
    }

    public static String getSdkLanguage() {
        // Reads and writes of the language use the same preference arguments (Context.MODE_PRIVATE,
        // "language", "sdklanguage"); keep them in step or stored values are not found.
        String language = SharePreferencesHelper.getInstance().getCommonPreferences(AkSDK.getInstance().getActivity(), Context.MODE_PRIVATE, "language", "sdklanguage", "");
        // An empty stored value means none was set; the device language is returned in its place
        // but is not stored here.
        if (language.equals("")) {
            language = getLocalLanguage();
        }

        return language;
    }

    public static void setSdkLanguage(String language) {
        // Storing first is required because setSdkActivityLanguage reads the code from
        // preferences; calling it first would apply the previous value.
        SharePreferencesHelper.getInstance().setCommonPreferences(AkSDK.getInstance().getActivity(), Context.MODE_PRIVATE, "language", "sdklanguage", language);

        // With no current activity, only the stored value changes; it is applied at the next
        // setSdkActivityLanguage call.
        if (AkSDK.getInstance().getActivity() != null) {
            setSdkActivityLanguage(AkSDK.getInstance().getActivity(),language);
        }
    }
}
