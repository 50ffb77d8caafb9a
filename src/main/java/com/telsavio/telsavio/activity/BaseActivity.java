package com.telsavio.telsavio.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the SDK's screens; a host app hands in its hot-start splash through HotSplashConfig.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** The host app's hot-start splash hook (init/HotSplashConfig). */
    public interface HotSplashInjector {
    }
}
