/*
 * Lowers the music stream and later puts it back. adjustVolume records the volume and cuts it to a
 * fraction of the maximum. restoreVolume puts the recorded value back only if the stream still
 * sits at that target. Three static fields carry the state between the calls.
 */
package com.telsavio.telsavio.helper;

import android.content.Context;
import android.media.AudioManager;

import java.util.Calendar;

public class VolumeHelper {
    private static int originalVolume = -1;
    private static int currentVolume = -1;
    private static int targetVolume = -1;

    public static int getVolumeDivisor() {
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // From 08:00 until 21:59 the divisor is 2, and otherwise it is 4; with a maximum of 15,
        // integer division gives a target of 7 by day and 3 at night.
        if (currentHour < 22 && currentHour >= 8) {
            return 2;
        } else {
            return 4;
        }
    }

    public static void adjustVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        targetVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / getVolumeDivisor();

        if (originalVolume == currentVolume || currentVolume == -1) {
            // 只在当前音量不低于目标音量时调低
            if (originalVolume < targetVolume) {
                return;
            }

            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, AudioManager.FLAG_PLAY_SOUND);
        }
    }

    public static void restoreVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // If the user moved the volume off the target, or adjustVolume never ran and the target is
        // still -1, the volume is left alone.
        if (targetVolume != currentVolume) return;
        currentVolume = originalVolume;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, AudioManager.FLAG_PLAY_SOUND);
    }
}
