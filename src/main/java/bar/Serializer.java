package bar;

import com.telsavio.telsavio.cache.younger_2;

/**
 * Turns a value's type information plus an identifier into one string, and back.
 */
public interface Serializer {
    <T> String serialize(boolean isEncrypted, String cipherKey, T origin);
    younger_2 deserialize(String serialized);
}
