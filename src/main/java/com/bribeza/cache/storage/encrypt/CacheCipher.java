/*
 * Turns a cache value into Base64 text bound to its cache key, and back again. init must return
 * true before encrypt or decrypt, since both derive each entry key from masterKey, which stays
 * null until then. The master key lives in its own private preferences file, so clearing that file
 * makes every earlier cipher text unreadable.
 */
package com.bribeza.cache.storage.encrypt;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts cache values. One random master key is made per install and kept in private
 * preferences; each cache key gets its own AES key, HMAC-SHA256(master, cache key), so a value
 * only decrypts under the key it was written with. Output: Base64 (NO_WRAP) of a random IV
 * followed by the AES/CBC/PKCS5Padding cipher text.
 */
public class CacheCipher {

    private static final String PREFS = "base_storage_cipher";
    private static final String MASTER_KEY = "master_key";
    private static final int IV_SIZE = 16;

    private final Context context;
    /**
     * null until init succeeds; cipher() then fails, so encrypt and decrypt throw.
     */
    private byte[] masterKey;

    public CacheCipher(Context context) {
        this.context = context;
    }

    /**
     * Loads the master key, making and saving it on first use. False when that fails.
     */
    public boolean init() {
        // A class-level lock, so two instances in one process cannot each create and save a
        // different master key.
        synchronized (CacheCipher.class) {
            try {
                SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                String saved = preferences.getString(MASTER_KEY, null);
                if (saved == null) {
                    byte[] key = new byte[32];
                    new SecureRandom().nextBytes(key);
                    saved = Base64.encodeToString(key, Base64.NO_WRAP);
                    // commit writes synchronously. On failure init returns false rather than
                    // encrypting under a key that would not survive a restart.
                    if (!preferences.edit().putString(MASTER_KEY, saved).commit()) {
                        return false;
                    }
                }
                masterKey = Base64.decode(saved, Base64.NO_WRAP);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public String encrypt(String key, String plain) throws Exception {
        byte[] iv = new byte[IV_SIZE];
        // A fresh IV per call, so the same value encrypts to different text each time.
        new SecureRandom().nextBytes(iv);
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // Example: "abc" pads to one 16-byte block, so out is 16 IV bytes plus 16 cipher bytes,
        // which is 44 Base64 characters.
        byte[] out = new byte[IV_SIZE + encrypted.length];
        System.arraycopy(iv, 0, out, 0, IV_SIZE);
        System.arraycopy(encrypted, 0, out, IV_SIZE, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public String decrypt(String key, String cipherText) throws Exception {
        byte[] data = Base64.decode(cipherText, Base64.NO_WRAP);
        // The first IV_SIZE bytes are the IV and the rest the cipher text, mirroring the layout
        // encrypt builds.
        Cipher cipher = cipher(Cipher.DECRYPT_MODE, key, java.util.Arrays.copyOf(data, IV_SIZE));
        return new String(cipher.doFinal(data, IV_SIZE, data.length - IV_SIZE), StandardCharsets.UTF_8);
    }

    private Cipher cipher(int mode, String key, byte[] iv) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(masterKey, "HmacSHA256"));
        // HMAC-SHA256 gives 32 bytes, so each entry key is AES-256; it is derived again on every
        // call.
        byte[] entryKey = mac.doFinal(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(entryKey, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
