/*
 * Signs text with HMAC-MD5 and returns lowercase hex, or null on bad input or failure, so callers
 * must handle null.
 */
package crypto;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-MD5 of a request body, the signature that the servers check.
 */
public final class HmacMD5 {

    private HmacMD5() {
    }

    /** Lowercase hex of HMAC-MD5(data, key); null when the key is empty or hashing fails. */
    public static String encode(String data, String key) {
        // A null data or null key also returns null, before any hashing.
        if (data == null || key == null || key.isEmpty()) {
            return null;
        }
        try {
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacMD5"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                // Each byte becomes two hex digits, so MD5's 16 bytes give a 32-character string.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
