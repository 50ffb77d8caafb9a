/*
 * Standalone command-line tool, run through main, that AES-encrypts the ad configuration JSON
 * files under src/main/assets with ServerConstants.ENCRYPT_KEY. main checks two source files and
 * encrypts each one that exists into its matching .enc file. encrypt delegates to crypt, which
 * reads the whole input, transforms it in one doFinal call and writes the result. Key source and
 * cipher name are the same as in ConfigDecryptor.
 */
package com.telsavio.telsavio.util.crypto;

import com.telsavio.telsavio.server.constants.ServerConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AdConfigEncryptor {

    private static final String ALGORITHM_NAME = "AES";

    /**
     * The transformation is the bare algorithm name, identical to ConfigDecryptor's, so both
     * resolve to the same provider default mode and padding.
     */
    private static final String ALGORITHM = ALGORITHM_NAME;

    private static final String KEY = ServerConstants.ENCRYPT_KEY;

    private static void crypt(int mode, String key, File inputFile, File outputFile) throws Exception {
        // Key bytes are the UTF-8 encoding of the string, so that encoding must be 16, 24 or 32
        // bytes long for AES to accept it at init.
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), ALGORITHM_NAME);
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(mode, secretKey);

        FileInputStream fileInputStream = new FileInputStream(inputFile);
        // The buffer is sized from the file length; the int cast limits input to files under
        // Integer.MAX_VALUE bytes.
        byte[] inputBytes = new byte[(int) inputFile.length()];
        fileInputStream.read(inputBytes);

        // The whole file is encrypted in one doFinal, so nothing is written until the full
        // ciphertext exists.
        byte[] outputBytes = cipher.doFinal(inputBytes);
        FileOutputStream outputStream = new FileOutputStream(outputFile);
        outputStream.write(outputBytes);

        fileInputStream.close();
        outputStream.close();
    }

    public static void main(String[] args) {
        try {
            File newJsonFile = new File("src/main/assets/new_ad_config.json");
            File newEncFile = new File("src/main/assets/new_ad_config.enc");

            File jsonFile = new File("src/main/assets/ad_config.json");
            File encFile = new File("src/main/assets/ad_config.enc");
            // The two configs are handled in turn; a missing file is skipped silently, and an
            // exception on the first stops the second.
            if (newJsonFile.exists()) {
                encrypt(KEY, newJsonFile, newEncFile);
                System.out.println("New Ad Conf Encryption complete.");
            }

            if (jsonFile.exists()) {
                encrypt(KEY, jsonFile, encFile);
                System.out.println("Ad Conf Encryption complete.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void encrypt(String key, File inputFile, File outputFile) throws Exception {
        crypt(Cipher.ENCRYPT_MODE, key, inputFile, outputFile);
    }

}
