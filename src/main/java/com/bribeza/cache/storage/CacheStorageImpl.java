/*
 * Implements StorageBackend by routing each key on its prefix: keys starting with "file" go to
 * PersistenceCache, and keys starting with "sp" go to PreferenceStorage. A write turns the value
 * into text with the parser, encrypts it under the key if asked, wraps it with the entry
 * serializer and stores the string. A read runs the same steps backwards and ends in parser.read
 * with the decoded CacheEntry. The async variants run these steps on ThreadExecutor's executor and
 * report through a callback. The parser, serializer and cipher all come from the CacheBuilder
 * passed in.
 */
package com.bribeza.cache.storage;

import android.text.TextUtils;
import android.util.Base64;

import bar.Serializer;
import com.bribeza.cache.storage.encrypt.CacheCipher;
import com.bribeza.cache.storage.parser.Parser;
import com.bribeza.cache.storage.storage.PersistenceCache;
import com.bribeza.cache.storage.storage.PreferenceStorage;
import com.bribeza.cache.storage.thread.ThreadExecutor;
import com.telsavio.telsavio.cache.CacheBuilder;
import underline.Callback;

public class CacheStorageImpl implements StorageBackend {

    /**
     * May be null. Encrypted reads and writes then fail, encodeObject gives "" and decodeObject
     * gives null.
     */
    private CacheCipher cipher;
    private Parser parser;
    private CacheBuilder provider;
    private Serializer entryParser;

    /**
     * Package-private, so only code in this package creates it.
     */
    CacheStorageImpl(CacheBuilder provider) {
        this.provider = provider;
        parser = this.provider.getParser();
        entryParser = this.provider.getStorage();
        cipher = this.provider.getEncryptor();
    }

    /**
     * Returns "" when there is no cipher. Otherwise, the parser's text is turned into bytes with
     * the platform default charset and Base64-encoded with Base64.DEFAULT, which wraps long output
     * into lines.
     */
    public <T> String encodeObject(T value) {
        if (cipher == null) {
            return "";
        }
        String s = parser.toString(value);
        String encode = "";
        try {
            encode = Base64.encodeToString(s.getBytes(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    // 将Base64文本还原为对象
    public <T> T decodeObject(String value, Class elClass) {
        if (cipher == null) {
            return null;
        }
        String decoded;
        try {
            decoded = new String(Base64.decode(value.getBytes(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        try {
            return parser.fromJson(decoded, elClass);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keys with neither prefix are reported as absent without touching storage.
     */
    @Override
    public boolean contains(String key) {
        if (key.startsWith("file")) {
            return PersistenceCache.contains(key);
        } else if (key.startsWith("sp")) {
            return PreferenceStorage.contains(provider.getContext(), key);
        }
        return false;
    }

    /**
     * The answer arrives on the executor thread. For a key with neither prefix, the callback is
     * never called.
     */
    @Override
    public void containsAsync(final String key, final Callback<Boolean> callback) {
        ThreadExecutor.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (key.startsWith("file")) {
                    boolean contains = PersistenceCache.contains(key);
                    if (callback != null) {
                        callback.onResult(contains);
                    }
                } else if (key.startsWith("sp")) {
                    boolean contains = PreferenceStorage.contains(provider.getContext(), key);
                    if (callback != null) {
                        callback.onResult(contains);
                    }
                }
            }
        });
    }

    /**
     * Every failure of the underlying read, from a missing key to a failed decrypt or parse, comes
     * back as null and is replaced by defaultObject.
     */
    @Override
    public <T> T get(String key, T defaultObject, Class elClass) {
        T t = (T) get(key, elClass);
        if (t == null) {
            return defaultObject;
        }
        return t;
    }

    @Override
    public boolean remove(String key) {
        if (key.startsWith("file")) {
            return PersistenceCache.remove(key);
        } else if (key.startsWith("sp")) {
            return PreferenceStorage.remove(provider.getContext(), key);
        }
        return false;
    }

    /**
     * An empty key is answered at once with null on the calling thread. Any other key is read on
     * the executor thread, and each failure gives the callback null.
     */
    @Override
    public <T> void getAsync(final String key, final Class elClass, final Callback<T> callback) {
        if (TextUtils.isEmpty(key)) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        ThreadExecutor.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String s = null;
                if (key.startsWith("file")) {
                    s = PersistenceCache.getString(key);
                } else if (key.startsWith("sp")) {
                    s = PreferenceStorage.getString(provider.getContext(), key);
                }
                if (TextUtils.isEmpty(s)) {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                    return;
                }
                // A string that the serializer can't turn into an entry counts as missing.
                CacheEntry cacheEntry = entryParser.deserialize(s);
                if (cacheEntry == null) {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                    return;
                }
                String v = "";
                //判断是否加密
                if (cacheEntry.encrypted) {
                    // The encrypted flag stored with the entry, not any argument, decides whether
                    // to decrypt. The key is passed to decrypt just as it is passed to encrypt on
                    // write.
                    if (cipher == null) {
                        if (callback != null) {
                            callback.onResult(null);
                        }
                        return;
                    }
                    try {
                        v = cipher.decrypt(key, cacheEntry.value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onResult(null);
                        }
                        return;
                    }
                } else {
                    v = cacheEntry.value;
                }
                T result = null;
                try {
                    // A parse failure is printed and leaves result null.
                    result = (T) parser.read(v, cacheEntry, elClass);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onResult(result);
                }

            }
        });
    }

    @Override
    public <T> void putAsync(final String key, final T value, final boolean encrypt, final Callback<Boolean> callback) {
        // Validation runs on the calling thread and throws IllegalArgumentException before
        // anything is queued. The prefix check guarantees that one of the two storage branches at
        // the end runs.
        if (TextUtils.isEmpty(key) || !(key.startsWith("file") || key.startsWith("sp"))) {
            throw new IllegalArgumentException("key cannot be empty, and must start with \"sp\" or \"file\". Please check the notes in YoloCacheConstants.java");
        }
        ThreadExecutor.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                //步骤1 根据传入的value
                String t = parser.toString(value);
                //验证t
                if (TextUtils.isEmpty(t)) {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                    return;
                }
                //是否加密
                if (encrypt) {
                    if (cipher == null) {
                        if (callback != null) {
                            callback.onResult(false);
                        }
                        return;
                    }
                    try {
                        t = cipher.encrypt(key, t);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onResult(false);
                        }
                        return;
                    }
                }

                //用自己的协议包装一下
                t = entryParser.serialize(encrypt, t, value);
                //验证
                if (TextUtils.isEmpty(t)) {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                    return;
                }
                //判断前缀
                if (key.startsWith("file")) {
                    // The chosen store's own write result is what the callback receives.
                    boolean result = PersistenceCache.putString(key, t);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                } else if (key.startsWith("sp")) {
                    boolean result = PreferenceStorage.putString(provider.getContext(), key, t);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            }
        });
    }

    @Override
    public <T> void getAsync(final String key, final T defaultS, final Class elClass, final Callback<T> callback) {
        // Wraps the plain getAsync and swaps a null result for defaultS. The callback therefore
        // runs on the executor thread unless the key is empty.
        getAsync(key, elClass, new Callback<T>() {
            @Override
            public void onResult(T t) {
                if (t == null) {
                    if (callback != null) {
                        callback.onResult(defaultS);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onResult(t);
                }
            }
        });
    }

    /**
     * Synchronous read: look up the raw string by prefix, deserialize it into a CacheEntry,
     * decrypt if the entry says so, then let the parser build the value from the entry and
     * elClass. A key with neither prefix leaves s null and gives null. So do an empty stored
     * string, an unreadable entry, and an encrypted entry with no cipher or a failed decrypt.
     */
    @Override
    public <T> T get(String key, Class elClass) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String s = null;
        if (key.startsWith("file")) {
            s = PersistenceCache.getString(key);
        } else if (key.startsWith("sp")) {
            s = PreferenceStorage.getString(provider.getContext(), key);
        }
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        CacheEntry cacheEntry = entryParser.deserialize(s);
        if (cacheEntry == null) {
            return null;
        }
        String v = "";
        //判断是否加密
        if (cacheEntry.encrypted) {
            if (cipher == null) {
                return null;
            }
            try {
                v = cipher.decrypt(key, cacheEntry.value);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            v = cacheEntry.value;
        }
        T result = null;
        try {
            result = (T) parser.read(v, cacheEntry, elClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public <T> boolean put(String key, T value, boolean encrypt) {
        // Makes the same checks as putAsync, but failures other than a bad key come back as false
        // rather than through a callback.
        if (TextUtils.isEmpty(key) || !(key.startsWith("file") || key.startsWith("sp"))) {
            throw new IllegalArgumentException("key cannot be empty, and must start with \"sp\" or \"file\". Please check the notes in YoloCacheConstants.java");
        }
        //步骤1 根据传入的value
        String t = parser.toString(value);
        //验证t
        if (TextUtils.isEmpty(t)) {
            return false;
        }
        //是否加密
        if (encrypt) {
            // Encryption runs before wrapping, so the serializer receives the ciphertext together
            // with the encrypt flag that reads later check.
            if (cipher == null) {
                return false;
            }
            try {
                t = cipher.encrypt(key, t);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        //用自己的协议包装一下
        t = entryParser.serialize(encrypt, t, value);
        //验证
        if (TextUtils.isEmpty(t)) {
            return false;
        }
        //判断前缀
        if (key.startsWith("file")) {
            // The store's own success value is returned.
            return PersistenceCache.putString(key, t);
        } else if (key.startsWith("sp")) {
            return PreferenceStorage.putString(provider.getContext(), key, t);
        }
        return false;
    }
}
