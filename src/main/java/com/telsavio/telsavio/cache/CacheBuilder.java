package com.telsavio.telsavio.cache;

import android.content.Context;

import com.google.gson.GsonBuilder;

/**
 * 工具构造器
 */
public class CacheBuilder {

    private Context context;
    private bar.ValuePacker storage;
    private com.telsavio.telsavio.cache.parser.Parser parser;
    private com.telsavio.telsavio.cache.encrypt.Encryptor encryptor;

    public CacheBuilder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public com.telsavio.telsavio.cache.parser.Parser getParser() {
        if (parser == null) {
            // Built lazily once. serializeNulls makes Gson write null fields instead of omitting
            // them.
            parser = new com.telsavio.telsavio.cache.parser.GsonParser(new GsonBuilder().serializeNulls().create());
        }
        return parser;
    }

    public com.telsavio.telsavio.cache.encrypt.Encryptor getEncryptor() {
        if(encryptor == null) {
            encryptor = new com.telsavio.telsavio.cache.encrypt.DefaultEncryptor(context);
            // Returns null if init fails. The instance stays cached, so a later call returns it
            // without calling init again.
            if(!encryptor.init()) {
                return null;
            }
        }
        return encryptor;
    }

    public bar.ValuePacker getStorage() {
        if(storage == null) {
            // Created lazily and reused for every later call.
            storage = new bar.DefaultValuePacker();
        }
        return storage;
    }
}
