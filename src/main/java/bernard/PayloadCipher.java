/*
 * AES/CBC encryption whose key is derived at run time instead of being stored as text. deriveKey
 * reads a raw resource, takes the lowest bit of each byte four at a time as hex digits, and passes
 * that hex string to Md5.md5Hex; the bytes of the resulting text are the AES key. encrypt and
 * decrypt each derive the key afresh on every call and use the caller's cipherKey string as the
 * IV, which generateKey can supply. Every failure is printed and turned into a null result instead
 * of an exception.
 */
package bernard;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.io.InputStream;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.RandomStringUtils;

/**
 * Helpers for encrypting and decrypting in AES.
 *
 */
public class PayloadCipher {

    /**
     * Decrypts AES encrypted bytes to plain text string.
     *
     * @param context is needed for retrieving resource.
     * @param cipherKey is used as the initialization vector.
     * @param encrypted is the encrypted bytes.
     * @return plain text string.
     */
    @Keep
    public static String decrypt(Context context, String cipherKey, byte[] encrypted) {
        try {
            // The key is null when the resource can't be read, and SecretKeySpec then throws
            // IllegalArgumentException, which ends in a null return.
            byte[] readBytes = deriveKey(context);
            // AES/CBC needs a 16-byte IV, so cipherKey must encode to exactly 16 bytes or init
            // throws.
            IvParameterSpec iv = new IvParameterSpec(cipherKey.getBytes());
            SecretKeySpec skeySpec = new SecretKeySpec(readBytes, "AES");
            // Must match encrypt's transformation, key and IV, or doFinal fails or yields wrong
            // text.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] original = cipher.doFinal(encrypted);
            // The bytes become text in the platform default charset. encrypt turns text into bytes
            // the same way, so a round trip on one device gives back the same string.
            return new String(original);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Null covers every failure, including a null or wrong-length cipherKey, a key other than
        // the one used to encrypt, and bad padding.
        return null;
    }

    /**
     * Derives the secret key from a raw resource.
     *
     * @param context is needed for retrieving resource.
     * @return derived key.
     */
    @Keep
    @Nullable
    public static byte[] deriveKey(Context context) {
        // A null read passes straight through, and encrypt and decrypt then fail inside their try
        // blocks.
        final byte[] readBytes = readKeyResource(context);
        if (readBytes == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        // Trailing bytes that don't fill a group of four are ignored. For example, 10 bytes give a
        // limit of 8 and two hex digits.
        int limit = readBytes.length - readBytes.length % 4;
        // The first byte of each group is the most significant bit. For example, low bits 1,0,1,1
        // parse as binary 1011 = 11 and append "b".
        for (int i = 0; i < limit; i += 4) {
            // The lowest bits of four bytes form one hex digit.
            builder.append(Integer.toString(Integer.parseInt("" + (readBytes[i] & 0x1) + (readBytes[i + 1] & 0x1)
                    + (readBytes[i + 2] & 0x1) + (readBytes[i + 3] & 0x1), 2), 16));
        }
        // AES accepts the resulting bytes only if they are 16, 24 or 32 long.
        final String derived = mountaineering.Md5.md5Hex(builder.toString());
        // The key is the bytes of the hash text itself, not the bytes the hex digits stand for.
        return derived.getBytes();
    }

    /**
     * Encrypts plain text string to AES encrypted bytes.
     *
     * @param context is needed for retrieving resource.
     * @param cipherKey is used as the initialization vector.
     * @param clearText is the plain text string.
     * @return encrypted bytes.
     */
    @Keep
    @Nullable
    public static byte[] encrypt(Context context, String cipherKey, String clearText) {
        try {
            // Both methods run the same derivation, so text encrypted here decrypts only with the
            // same resource and the same cipherKey.
            byte[] readBytes = deriveKey(context);
            IvParameterSpec iv = new IvParameterSpec(cipherKey.getBytes());
            SecretKeySpec skeySpec = new SecretKeySpec(readBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            // PKCS5 padding always adds 1 to 16 bytes, so 5 bytes of text encrypt to 16 bytes and
            // 16 bytes of text encrypt to 32.
            return cipher.doFinal(clearText.getBytes());
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Inner method for reading resource.
     */
    @Nullable
    private static byte[] readKeyResource(Context context) {
        Resources resources = context.getResources();
        // keyResource is declared outside the try so the finally block can close it, even when the
        // read fails partway.
        InputStream keyResource = null;
        // Returns null on any read error. The stream is closed in finally either way.
        try {
            keyResource = resources.openRawResource(com.telsavio.telsavio.server.constants.ServerKeyResource.SERVER_KEY_RES);
            final byte[] keyBytes = new byte[keyResource.available()];
            keyResource.read(keyBytes);
            return keyBytes;
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            try {
                if (keyResource != null) keyResource.close();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Each call returns a new random value, so the string used for encrypt has to be kept and
     * passed unchanged to decrypt.
     */
    public static String generateKey() {
        // 16 alphanumeric characters drawn with SecureRandom encode to exactly 16 bytes. That is
        // the AES block size the cipherKey IV needs.
        return RandomStringUtils.random(16, 0, 0, true, true, null, new SecureRandom());
    }
}
