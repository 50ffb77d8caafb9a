/*
 * Loads a Properties object from the encrypted asset config.properties.enc. loadProperties opens
 * the asset, decrypt AES-decrypts it with ServerConstants.ENCRYPT_KEY into a new temp file, and
 * that file is then parsed with Properties.load. decrypt wraps every failure in
 * IllegalAccessException. loadProperties catches that and IOException, prints the trace and
 * returns null, so callers must check for null.
 */
package com.telsavio.telsavio.util.crypto;

import android.content.Context;

import com.telsavio.telsavio.server.constants.ServerConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypt config.properties.enc file in assets
 *
 */
public class ConfigDecryptor {

    private static final String ALGORITHM_NAME = "AES";

    private static final String ALGORITHM = ALGORITHM_NAME;

    private static final String KEY = ServerConstants.ENCRYPT_KEY;

    private static void decrypt(String key, InputStream encryptedInputStream, File outputFile) throws IllegalAccessException {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), ALGORITHM_NAME);

            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            // The buffer is sized from available() and filled by one read, then decrypted in a
            // single doFinal step.
            byte[] inputBytes = new byte[encryptedInputStream.available()];
            encryptedInputStream.read(inputBytes);

            // A cipher error here, such as input not produced with this key and transformation,
            // leaves the temp file empty and surfaces as IllegalAccessException.
            byte[] outputBytes = cipher.doFinal(inputBytes);

            FileOutputStream outputStream = new FileOutputStream(outputFile);
            outputStream.write(outputBytes);

            encryptedInputStream.close();
            outputStream.close();

        } catch (Exception e) {
            // Only the cause's message is kept; its type and stack trace are not chained.
            throw new IllegalAccessException("Error decrypting the file: " + e.getMessage());
        }
    }

    public static Properties loadProperties(Context context, String fileName) {
        Properties properties;
        try {
            InputStream encryptedInputStream = context.getAssets().open("config.properties.enc");
            // createTempFile picks a unique name in the system temp directory, so each load writes
            // a separate file.
            File outputFile = File.createTempFile("decrypted_config", ".properties");
            // Decrypt the config file
            decrypt(KEY, encryptedInputStream, outputFile);
            // Read the decrypted file as properties
            FileInputStream propertiesInputStream = new FileInputStream(outputFile);
            properties = new Properties();
            properties.load(propertiesInputStream);
            // Close the input stream
            propertiesInputStream.close();
        } catch (IOException | IllegalAccessException e) {
            e.printStackTrace();
            // null stands for any read or decryption failure.
            properties = null;
        }
        return properties;
    }

}
