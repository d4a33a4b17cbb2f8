/*
 * Picks the app's display locale from the system locale and records the matching code in
 * Constants.LANGUAGE_TYPE, which TrackingEvents sends as the device language. Simplified Chinese
 * in mainland China maps to English and other Chinese regions map to Traditional Chinese. Thai,
 * Vietnamese, Korean and Japanese keep their language, and everything else falls back to English.
 */
package mobi.zendanix.integrate.support;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

import mobi.zendanix.integrate.game.Constants;

public class LocaleHelper {
    public static  void applyLocale(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // The locale is read from the system-wide configuration, not the context's, so an
        // app-level locale set earlier does not affect the choice. That same configuration object
        // is then edited and applied to the context's resources.
        Configuration config = resources.getSystem().getConfiguration();

        Locale locale = config.locale;
        String country = locale.getCountry();
        String language = locale.getLanguage();
        DebugLog.log("language=" + language);
        DebugLog.log("country=" + country);
        // Examples: zh_CN gives English and "EN", zh_TW or zh_HK gives Traditional Chinese and
        // "TW", and vi_VN gives "VN".
        if (language.equals("zh")) {

            if (country.equals("CN")) {
                DebugLog.log("语言类型=" + "英文");
                config.locale = Locale.ENGLISH;
                resources.updateConfiguration(config,dm);
                Constants.LANGUAGE_TYPE = "EN";
            } else {
                DebugLog.log("语言类型=" + "繁体");
                config.locale = Locale.TRADITIONAL_CHINESE;
                resources.updateConfiguration(config,dm);
                Constants.LANGUAGE_TYPE = "TW";
            }

        } else if (language.equals("th")) {
            DebugLog.log("语言类型=" + "泰语");
            config.locale = new Locale("th");
            resources.updateConfiguration(config,dm);
            Constants.LANGUAGE_TYPE="TH";
        } else if (language.equals("vi")) {
            DebugLog.log("语言类型=" + "越南语");
            config.locale = new Locale("vi");
            resources.updateConfiguration(config,dm);
            Constants.LANGUAGE_TYPE="VN";
        } else if (language.equals("ko")) {
            DebugLog.log("语言类型=" + "韩语");

            config.locale = new Locale("ko");
            resources.updateConfiguration(config,dm);
            Constants.LANGUAGE_TYPE="KO";


        } else if (language.equals("ja")) {
            DebugLog.log("语言类型=" + "日语");

            config.locale = new Locale("ja");
            resources.updateConfiguration(config,dm);
            Constants.LANGUAGE_TYPE="JA";

        }else {
            DebugLog.log("语言类型=" + "英文");
            config.locale = Locale.ENGLISH;
            resources.updateConfiguration(config,dm);
            Constants.LANGUAGE_TYPE="EN";

        }
    }
}
