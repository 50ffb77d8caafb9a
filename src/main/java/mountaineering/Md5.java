/*
 * Returns the MD5 digest of a text's UTF-8 bytes as hex; the private constructor leaves only the
 * static method.
 */
package mountaineering;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes the hex digits read from a key picture into the cipher key text.
 */
public final class Md5 {

    private Md5() {
    }

    /** MD5 of the UTF-8 text, as 32 lowercase hex digits (the bytes of an AES-256 key). */
    public static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the digest as a positive number, and %032x keeps leading zero digits,
            // so a digest whose first byte is 0x0f still gives 32 characters, not 31.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
