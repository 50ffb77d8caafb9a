// Stand-in for Firebase Cloud Messaging (firebase-messaging; the served AAR needs the whole Firebase
// runtime, which the other Firebase stand-ins replace): one token per process and the subscribed
// topics, kept in memory and logged (tag "FirebaseMessaging"); nothing is sent. Tasks are the real
// play-services-tasks ones, completed at once.
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public final class FirebaseMessaging {
    private static final String TAG = "FirebaseMessaging";
    /** The topic names FCM accepts; others are refused as the real client refuses them. */
    private static final Pattern TOPIC = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = new LinkedHashSet<>();
    private String token;

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getToken() {
        if (token == null) {
            // A random 32-hex-digit token made once per process; the real token is issued by the
            // server and kept across restarts.
            token = UUID.randomUUID().toString().replace("-", "");
            Log.i(TAG, "token " + token);
        }
        return Tasks.forResult(token);
    }

    public synchronized Task<Void> subscribeToTopic(String topic) {
        topics.add(checked(topic));
        Log.i(TAG, "subscribed " + topic);
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> unsubscribeFromTopic(String topic) {
        topics.remove(checked(topic));
        Log.i(TAG, "unsubscribed " + topic);
        return Tasks.forResult(null);
    }

    /** The topics subscribed in this process, in order. */
    public synchronized Set<String> getTopics() {
        // Returns a snapshot copy; the real FirebaseMessaging has no way to list subscribed
        // topics.
        return Collections.unmodifiableSet(new LinkedHashSet<>(topics));
    }

    private static String checked(String topic) {
        if (topic == null || !TOPIC.matcher(topic).matches()) {
            throw new IllegalArgumentException("Invalid topic name: " + topic);
        }
        return topic;
    }
}
