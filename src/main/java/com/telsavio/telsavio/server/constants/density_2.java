package com.telsavio.telsavio.server.constants;

import com.brivovel.ai.R;

/**
 * The raw resource whose low bits carry the ad server's payload key (read by bernard.PayloadCipher).
 */
public final class density_2 {
    public static final int reasonably = R.raw.telsavio_server_key;

    private density_2() {
    }
}
