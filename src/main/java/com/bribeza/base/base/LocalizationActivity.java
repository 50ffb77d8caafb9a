// AppCompatActivity in the app's language (com.brivovel.ai.base.base.LanguageSetting: the one the
// Flutter screens saved, else the device's), with the layout direction of that language; it is
// recreated when the saved language changes while it is in the back stack.
package com.bribeza.base.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.brivovel.ai.base.base.LanguageSetting;

public class LocalizationActivity extends AppCompatActivity {
    /**
     * Captured when the base context is attached and passed to LanguageSetting on every resume, so
     * it always holds the language this instance was created with.
     */
    private String language;

    @Override
    protected void attachBaseContext(Context newBase) {
        // It is read before the context is wrapped, so the stored value matches the language the
        // wrapped context was built with.
        language = LanguageSetting.INSTANCE.getLanguage();
        super.attachBaseContext(LanguageSetting.INSTANCE.attachBaseContext(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LanguageSetting.onCreate runs after super.onCreate, so the activity's window exists by
        // the time it is called.
        LanguageSetting.INSTANCE.onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LanguageSetting.INSTANCE.onResume(this, language);
    }
}
