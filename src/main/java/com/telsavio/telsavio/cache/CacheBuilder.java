/*
 * Supplies the parts a CacheStoreImpl is built from, each created lazily on first request: a Gson
 * parser that writes nulls, a cipher tied to the context, and a default serializer.
 */
package com.telsavio.telsavio.cache;

import android.content.Context;

import com.google.gson.GsonBuilder;

/**
 * 工具构造器
 */
public class CacheBuilder {

    private Context context;
    private bar.Serializer storage;
    private com.bribeza.cache.storage.parser.Parser parser;
    private com.bribeza.cache.storage.encrypt.CacheCipher encryptor;

    public CacheBuilder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public com.bribeza.cache.storage.parser.Parser getParser() {
        if (parser == null) {
            parser = new com.bribeza.cache.storage.parser.GsonParser(new GsonBuilder().serializeNulls().create());
        }
        return parser;
    }

    public com.bribeza.cache.storage.encrypt.CacheCipher getEncryptor() {
        if(encryptor == null) {
            encryptor = new com.bribeza.cache.storage.encrypt.CacheCipher(context);
            // If the cipher fails to initialise, this call returns null, and CacheStoreImpl then
            // refuses encrypted reads and writes.
            if(!encryptor.init()) {
                return null;
            }
        }
        return encryptor;
    }

    public bar.Serializer getStorage() {
        if(storage == null) {
            storage = new bar.DefaultSerializer();
        }
        return storage;
    }
}
