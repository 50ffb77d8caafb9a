package com.telsavio.telsavio.util.crypto;

import androidx.annotation.NonNull;

import java.util.Random;

/**
 * Generate alphanumeric values similar to random hex values.
 *
 */
public class RandomHexGenerator {

    /**
     * Generate random alphanumeric values similar to hexadecimal numbers
     *
     * @param len string length
     * @return random string
     */
    @NonNull
    public static String randomHex(int len) {
        // Lengths below 1 are raised to 1, so the result is never empty.
        if (len < 1) {
            len = 1;
        }

        StringBuffer randomHexBuf = new StringBuffer();
        for (int i = 0; i < len; i++) {
            // nextInt(16) gives 0 to 15, which toHexString renders as one character, 0-9 or a-f,
            // so the output length equals len.
            randomHexBuf.append(Integer.toHexString(new Random().nextInt(16)));
        }

        return randomHexBuf.toString().toLowerCase();
    }

}
