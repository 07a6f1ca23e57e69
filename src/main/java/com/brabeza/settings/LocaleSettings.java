/*
 * Collects as constants the locales with translations (German, French, Spanish) and those with
 * font sets (Japanese, Chinese, Korean, Russian), some also with a country.
 */
package com.brabeza.settings;

import java.util.Locale;

/**
 * The locales the program has translations and font sets for.
 */
public class LocaleSettings
{
    public static final Locale FIRST_TRANSLATION_LOCALE = new Locale("de");
    /**
     * The language-only and language-plus-country locales are separate constants because
     * Locale.equals compares both parts: new Locale("de") does not equal new Locale("de", "DE").
     */
    public static final Locale FIRST_TRANSLATION_LOCALE_VARIANT = new Locale("de", "DE");
    public static final Locale FIRST_TRANSLATION_LOCALE_REGION = new Locale("de", "AT");
    public static final Locale SECOND_TRANSLATION_LOCALE = new Locale("fr");
    public static final Locale SECOND_TRANSLATION_LOCALE_VARIANT = new Locale("fr", "FR");
    public static final Locale THIRD_TRANSLATION_LOCALE = new Locale("es");

    public static final Locale FIRST_FONT_SET_LOCALE = new Locale("ja");
    public static final Locale FIRST_FONT_SET_LOCALE_VARIANT = new Locale("ja", "JP");
    public static final Locale SECOND_FONT_SET_LOCALE = new Locale("zh");
    public static final Locale SECOND_FONT_SET_LOCALE_VARIANT = new Locale("zh", "CN");
    public static final Locale SECOND_FONT_SET_LOCALE_REGION = new Locale("zh", "TW");
    public static final Locale THIRD_FONT_SET_LOCALE = new Locale("ko");
    public static final Locale THIRD_FONT_SET_LOCALE_VARIANT = new Locale("ko", "KR");
    /**
     * The same Russian locale is built again as reencodedLocale; the two are separate objects that
     * are equal.
     */
    public static final Locale FOURTH_FONT_SET_LOCALE = new Locale("ru");
    public static final Locale FOURTH_FONT_SET_LOCALE_VARIANT = new Locale("ru", "RU");

    // the locale whose bundle is stored in another charset than the default one
    public static final Locale reencodedLocale = new Locale("ru");
}
