/*
 * Exposes one raw resource id as a constant for callers, and the private constructor prevents
 * instances.
 */
package com.telsavio.telsavio.server.constants;

import com.brivovel.ai.R;

/**
 * The raw resource whose low bits carry the ad server's payload key (read by bernard.PayloadCipher).
 */
public final class ServerKeyResource {
    public static final int SERVER_KEY_RES = R.raw.telsavio_server_key;

    private ServerKeyResource() {
    }
}
