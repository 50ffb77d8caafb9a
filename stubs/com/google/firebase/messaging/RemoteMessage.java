// Stand-in for Firebase Cloud Messaging's RemoteMessage (firebase-messaging, not used; see
// FirebaseMessaging): a message read from a Bundle as FCM delivers it, the notification part under
// the "gcm.notification." keys and every other key a data field.
package com.google.firebase.messaging;

import android.net.Uri;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {
    private static final String NOTIFICATION = "gcm.notification.";
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new LinkedHashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Keeps every other String extra, including reserved keys such as "from" or "google."
            // ones that the real getData leaves out.
            if (!key.startsWith(NOTIFICATION) && value instanceof String) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public Notification getNotification() {
        for (String key : bundle.keySet()) {
            if (key.startsWith(NOTIFICATION)) {
                return new Notification(bundle);
            }
        }
        return null;
    }

    public static class Notification {
        private final Bundle bundle;

        Notification(Bundle bundle) {
            this.bundle = bundle;
        }

        public String getTitle() {
            return bundle.getString(NOTIFICATION + "title");
        }

        public String getBody() {
            return bundle.getString(NOTIFICATION + "body");
        }

        public Uri getImageUrl() {
            String image = bundle.getString(NOTIFICATION + "image");
            return image == null ? null : Uri.parse(image);
        }
    }
}
