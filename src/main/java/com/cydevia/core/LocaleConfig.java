/*
 * Holds the language code used to pick localized asset folders. The code is taken from the default
 * Locale when the single instance is created.
 */
package com.cydevia.core;

import android.content.res.Resources;

import java.util.Locale;

/**
 * localization manager
 */
public class LocaleConfig {
    private static LocaleConfig instance;
    private String language;

    private LocaleConfig(Resources res) {
        Locale locale = Locale.getDefault();
        setLanguage(locale.getLanguage());
    }

    /**
     * Returns null until createInstance has been called.
     */
    public static LocaleConfig getInstance() {
        return instance;
    }

    public static LocaleConfig createInstance(Resources res) {
        if (instance == null) {
            instance = new LocaleConfig(res);
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public boolean isChinese() {
        // Compares with "zh"; a null language set through setLanguage makes this throw.
        return language.equals(Locale.CHINESE.getLanguage());
    }
}
