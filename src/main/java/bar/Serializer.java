/*
 * Contract that turns a typed value into a header string and parses it back into a CacheEntry.
 */
package bar;

import com.bribeza.cache.storage.CacheEntry;

public interface Serializer {
    <T> String serialize(boolean isEncrypted, String cipherKey, T origin);
    CacheEntry deserialize(String serialized);
}
