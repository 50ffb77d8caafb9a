// Stand-in for Firebase (firebase-common, not served): FirebaseApp, started once per process, only the members this app calls.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public final class FirebaseApp {
    private static FirebaseApp instance;

    private FirebaseApp() {
    }

    /**
     * Never null here; the real one returns null without configured options.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
            Log.i("FirebaseApp", "initialized for " + context.getPackageName());
        }
        return instance;
    }
}
