// AppCompatActivity in the language saved in the settings (sp_key_setting_save_language; the
// system's when none is saved), with the layout direction of that language; it is recreated when
// the saved language changes while it is in the back stack.
package com.bribeza.base.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bribeza.cache.storage.CacheStorage;

import java.util.Locale;

import cloak.LanguageConstants;
import cloak.LanguageUtils;

public class LocalizationActivity extends AppCompatActivity {
    private String language;

    private static String savedLanguage() {
        return CacheStorage.getString(LanguageConstants.KEY_SAVE_LANGUAGE, "");
    }

    /** "zh-CN" and "zh-TW" name a language and a region; the other codes are languages. */
    private static Locale toLocale(String code) {
        String[] parts = code.split("-");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(code);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        language = savedLanguage();
        if (TextUtils.isEmpty(language)) {
            super.attachBaseContext(newBase);
            return;
        }
        Locale locale = toLocale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        super.attachBaseContext(newBase.createConfigurationContext(configuration));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageUtils.applyRtlLayout(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.equals(language, savedLanguage())) {
            recreate();
        }
    }
}
