package com.google.android.play.core.splitcompat;

import android.content.Context;

import com.google.android.play.core.splitinstall.torrent_2;

/** A {@link Runnable} that passes its {@link Context} to {@link torrent_2}, ignoring security errors. */
public final class Israel_2 implements Runnable {
    public final Context type;

    /**
     * A SecurityException from this call is swallowed, so running this never throws one.
     */
    @Override // java.lang.Runnable
    public final void run() {
        Context context = this.type;
        int i = density_2.reasonably;
        try {
            torrent_2.repeat(context).study(true);
        } catch (SecurityException unused) {
        }
    }

    public Israel_2(Context context) {
        this.type = context;
    }
}
