/*
 * Stores values under string keys in one of two backends chosen by key prefix: keys starting with
 * "file" go to PersistenceCache and keys starting with "sp" go to PreferenceStorage. A write turns
 * the value into text with the parser, optionally encrypts it with the key, packs it with the
 * serializer together with the encryption flag and the value, and saves the packed string. A read
 * reverses those steps into the requested class. The parser, serializer and cipher are taken from
 * the builder once, at construction.
 */
package com.telsavio.telsavio.cache;

import android.text.TextUtils;
import android.util.Base64;

public class CacheStoreImpl implements CacheStore {

    private CacheBuilder builder;
    private bar.Serializer storage;
    private com.bribeza.cache.storage.encrypt.CacheCipher encryptor;
    private com.bribeza.cache.storage.parser.Parser parser;

    CacheStoreImpl(CacheBuilder builder) {
        this.builder = builder;
        parser = builder.getParser();
        storage = this.builder.getStorage();
        // A null encryptor here means the cipher failed to initialise; every encrypted path, plus
        // encodeValue and decodeValue, then gives up.
        encryptor = this.builder.getEncryptor();
    }

    @Override
    public boolean contains(String key) {
        // The checks are on "file" and "sp", not the full "file_" and "sp_" prefixes, so a key
        // such as "spare" also goes to preference storage; any other key is neither found nor
        // removed. The key must not be null.
        if (key.startsWith("file")) {
            return com.bribeza.cache.storage.storage.PersistenceCache.contains(key);
        } else if (key.startsWith("sp")) {
            return com.bribeza.cache.storage.storage.PreferenceStorage.contains(builder.getContext(), key);
        }
        return false;
    }

    @Override
    public boolean remove(String key) {
        if (key.startsWith("file")) {
            return com.bribeza.cache.storage.storage.PersistenceCache.remove(key);
        } else if (key.startsWith("sp")) {
            return com.bribeza.cache.storage.storage.PreferenceStorage.remove(builder.getContext(), key);
        }
        return false;
    }

    @Override
    public <T> T get(String key, T defaultValue, Class valueClass) {
        T value = read(key, valueClass);
        return (value == null) ? defaultValue : value;
    }

    /**
     * 读取
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T read(String key, Class classValue) {

        if (TextUtils.isEmpty(key)) {
            return null;
        }

        String storageId = null;
        if (key.startsWith("file")) {
            storageId = com.bribeza.cache.storage.storage.PersistenceCache.getString(key);
        } else if (key.startsWith("sp")) {
            storageId = com.bribeza.cache.storage.storage.PreferenceStorage.getString(builder.getContext(), key);
        }
        //空间存在的情况下，才能做操作
        if (TextUtils.isEmpty(storageId)) {
            return null;
        }

        // The stored string unpacks into an entry carrying the encrypted flag and the payload.
        com.bribeza.cache.storage.CacheEntry storedValue = storage.deserialize(storageId);

        //不存在的情况：空间存在，但是没有数据
        if (storedValue == null) {
            return null;
        }

        String value;

        if (storedValue.encrypted) {
            if (encryptor == null) {
                return null;
            }
            try {
                // Decryption is given the key as well as the payload; any failure is printed and
                // yields null.
                value = encryptor.decrypt(key, storedValue.value);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            value = storedValue.value;
        }

        T result = null;
        try {
            // Parse errors are printed and yield null, which get turns into the caller's default.
            result = (T) parser.read(value, storedValue, classValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 存
     */
    @Override
    public <T> boolean put(String key, T value,boolean encrypt) {

        // Only an invalid key throws here; the later checks report failure by returning false.
        if (TextUtils.isEmpty(key) || !(key.startsWith("file") || key.startsWith("sp"))) {
            throw new IllegalArgumentException("key cannot be empty, and must start with \"sp\" or \"file\". Please check the notes in YoloCacheConstants.java");
        }

        //解析数据
        String parseValue = parser.toString(value);

        if(TextUtils.isEmpty(parseValue)) {
            return false;
        }

        //加密数据
        if (encrypt) {
            if (encryptor == null) {
                return false;
            }
            try {
                parseValue = encryptor.encrypt(key, parseValue);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        //打包数据
        String packValue = storage.serialize(encrypt, parseValue, value);
        if (TextUtils.isEmpty(packValue)) {
            return false;
        }

        boolean hasSave = false;
        if (key.startsWith("file")) {
            hasSave = com.bribeza.cache.storage.storage.PersistenceCache.putString(key, packValue);
        } else if (key.startsWith("sp")) {
            hasSave = com.bribeza.cache.storage.storage.PreferenceStorage.putString(builder.getContext(), key, packValue);
        }

        return hasSave;
    }

    //将对象转换为字符串
    public <T> String encodeValue(T value) {
        if(encryptor == null) {
            return "";
        }
        String parseValue = parser.toString(value);
        String encodeValue = "";

        try {
            // This is Base64 of the parser's text, without encryption; getBytes uses the platform
            // default charset, and the new String in decodeValue must match it for a round trip.
            encodeValue = Base64.encodeToString(parseValue.getBytes(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encodeValue;
    }

    //将字符解析为对象
    public <T> T decodeValue(String value, Class classValue) {
        if (encryptor == null) {
            return null;
        }
        String decodeValue;

        try {
            // Malformed Base64 is printed and yields null before parsing is attempted.
            decodeValue = new String(Base64.decode(value.getBytes(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        T result = null;
        try {
            result = parser.fromJson(decodeValue, classValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
