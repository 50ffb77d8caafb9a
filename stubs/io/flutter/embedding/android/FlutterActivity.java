// Stand-in for the Flutter embedding: the Activity that shows the Flutter screens. It makes a
// FlutterEngine when created and hands it to configureFlutterEngine, as the real one does.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The real FlutterActivity also creates a FlutterView in onCreate and sets it as the
        // content view; this stub only makes a fresh engine and configures it.
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
    }

    /**
     * This is empty here, while the real FlutterActivity registers the app's generated plugins on
     * the engine in this method.
     */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    /** The activity itself, as the host of the screens. */
    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
