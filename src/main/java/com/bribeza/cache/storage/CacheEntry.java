/*
 * One decoded stored record: whether it was encrypted, its payload text, a kind code and the
 * classes used to read the value back.
 */
package com.bribeza.cache.storage;

public final class CacheEntry {

    public static final String CODE_ZERO_STR = "0";

    public static final char CODE_ZERO = '0';

    public static final String CODE_ONE_STR = "1";

    public static final char CODE_ONE = '1';

    public static final char CODE_TWO = '2';

    public static final char CODE_THREE = '3';


    public final boolean encrypted;
    public final String value;
    public final Class valueClass;
    public final Class elementClass;
    public final char kind;


    /**
     * The flag "0" marks the value as encrypted, and any other flag means plain text. flag must
     * not be null, because equals is called on it.
     */
    public CacheEntry(String flag, char kind, String value, Class valueClass, Class elementClass) {
        if (flag.equals(CODE_ZERO_STR)) {
            encrypted = true;
        } else {
            encrypted = false;
        }
        this.value = value;
        this.valueClass = valueClass;
        this.elementClass = elementClass;
        this.kind = kind;
    }

}
