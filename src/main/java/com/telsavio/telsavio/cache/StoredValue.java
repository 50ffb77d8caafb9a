/*
 * Immutable holder for one cached entry's flags, payload, and key and value classes, with
 * character codes for four data types.
 */
package com.telsavio.telsavio.cache;

public final class StoredValue {
    public static final char TYPE_STRING = '0';
    public static final char TYPE_FLOAT = '1';
    public static final char TYPE_INT = '2';
    public static final char TYPE_LONG = '3';

    /**
     * 加密序号 0
     * 不加密序号 1
     */
    public static final String ENCRYPTED_FLAG = "0";
    public static final String PLAIN_FLAG = "1";

    public final boolean encrypted;
    public final char dataType;
    //数据
    public final String cipherText;
    //key
    public final Class keyClass;
    //值
    public final Class valueClass;

    public StoredValue(String encryptFlag, char dataType, String value, Class keyClass, Class valueClass) {
        // Only "0" marks the entry encrypted; "1" or any other flag gives false, and a null flag
        // throws NullPointerException.
        if (encryptFlag.equals(ENCRYPTED_FLAG)) {
            encrypted = true;
        } else {
            encrypted = false;
        }
        this.cipherText = value;
        this.keyClass = keyClass;
        this.valueClass = valueClass;
        this.dataType = dataType;
    }

}
