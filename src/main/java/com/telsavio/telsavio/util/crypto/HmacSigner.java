/*
 * Computes an HMAC with the named algorithm over the UTF-8 bytes of data, keyed by the UTF-8 bytes
 * of secret.
 */
package com.telsavio.telsavio.util.crypto;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC of a text under a secret, as lowercase hex.
 */
public final class HmacSigner {
    private HmacSigner() {
    }

    public static String sign(String algorithm, String data, String secret) {
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), algorithm));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                // %02x turns a byte into two lowercase digits, with -1 becoming "ff", so the 32
                // bytes of HmacSHA256 give 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // An unknown algorithm or a bad key surfaces as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
