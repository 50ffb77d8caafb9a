/*
 * Holds one string constant, and the private constructor prevents instances.
 */
package com.telsavio.telsavio.server.constants;

/**
 * The AES key (16 bytes) of the build-time config encryption tools in util/crypto.
 */
public final class ServerConstants {
    public static final String ENCRYPT_KEY = "adcfg-build-key1";

    private ServerConstants() {
    }
}
