/*
 * Provides a Gson TypeAdapterFactory that wraps Gson's own adapter for Kotlin classes and, after
 * reading, fills in non-nullable properties that came back null. create skips local classes,
 * interfaces, enums, classes annotated with @JsonAdapter, non-Kotlin classes and classes without a
 * primary constructor. For the remaining classes it may record default values from a
 * default-constructed instance, keyed by field name and serialized names. The returned adapter
 * reads through the delegate and then, for each null non-nullable property, writes a recorded
 * default or a zero-like fallback, or throws JsonParseException. Writing only delegates.
 */
package com.bribeza.networklibrary.http.gson

import android.os.Build
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import kotlin.Metadata
import kotlin.reflect.KClass
import kotlin.reflect.full.createInstance
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField

/**
 * 目前只支持 主构造方法
 */
class KotlinJsonTypeAdapterFactory(
    private val enableDefaultPrimitiveValues: Boolean
) : TypeAdapterFactory {

    companion object {

        /**
         * Compiled Kotlin classes carry this annotation, so its presence marks a class as written
         * in Kotlin.
         */
        private val KOTLIN_METADATA = Metadata::class.java

        /**
         * With the default of false, a missing non-nullable value throws instead of falling back
         * to a zero-like value.
         */
        fun create(enableDefaultPrimitiveValues: Boolean = false): KotlinJsonTypeAdapterFactory {
            return KotlinJsonTypeAdapterFactory(enableDefaultPrimitiveValues)
        }

    }

    /**
     * Gson calls this for each type; returning null leaves the type to its other factories.
     */
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // getDelegateAdapter skips this factory, so the wrapper never calls itself. If the lookup
        // throws, adapter stays null and neither read nor write delegates.
        val adapter: TypeAdapter<T>? =
            runCatching { gson.getDelegateAdapter(this as TypeAdapterFactory, type) }.getOrNull()

        // 判断是否是接口,枚举,是否有注解,指定了类的 Adapter
        val clazz = type.rawType
        // Each rejected kind returns null so Gson uses its other adapters; the delegate lookup
        // above has already run by this point.
        if (clazz.isLocalClass) return null
        if (clazz.isInterface) return null
        if (clazz.isEnum) return null
        // A class-level @JsonAdapter names its own adapter, so the class is left alone.
        if (clazz.isAnnotationPresent(JsonAdapter::class.java)) return null

        // 判断是否包含@Metadata注解，即是否是kotlin写的类
        if (!clazz.isAnnotationPresent(KOTLIN_METADATA)) return null

        // 获取类的Kotlin反射
        @Suppress("UNCHECKED_CAST")
        val kclazz = clazz.kotlin as KClass<Any>

        // 获取主构造函数
        val constructor = kclazz.primaryConstructor ?: return null
        // Makes a private primary constructor callable through reflection.
        constructor.isAccessible = true

        // Maps every JSON name of a field to that field's value in a default-constructed instance.
        // It stays empty when no such instance can be made.
        val namesValueMap = mutableMapOf<String, Any?>()
        // only a single constructor whose parameters are all optional can supply default values
        kclazz.constructors
            .filter {
                // A constructor with no parameters also passes, because all() on an empty list is
                // true.
                it.parameters.all { param -> param.isOptional }
            }.singleOrNull()
            ?.also {
                // createInstance calls the constructor whose parameters are all optional, so the
                // class's declared default values end up in the fields read below.
                val instance = kclazz.createInstance()
                // declaredFields covers only this class, not its superclasses, so inherited fields
                // get no recorded default.
                clazz.declaredFields.forEach {
                    it.isAccessible = true
                    val value = it.get(instance)
                    // combine default values and serialized names
                    val annotation = runCatching {
                        // getDeclaredAnnotation requires API 24; older devices use getAnnotation,
                        // which returns the same annotation for a field.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            it.getDeclaredAnnotation(SerializedName::class.java)
                        } else {
                            it.getAnnotation(SerializedName::class.java)
                        }
                    }.getOrNull()
                    // The value name can be added up to twice, and duplicates only rewrite the
                    // same entry. Example: field userName annotated with
                    // @SerializedName("user_name", alternate = ["uname"]) gives the keys userName,
                    // user_name, user_name and uname, all mapped to the same default.
                    val serializedNames = arrayListOf<String>(it.name)
                    if (null != annotation) {
                        if (!TextUtils.isEmpty(annotation.value)) {
                            serializedNames.add(annotation.value)
                        }

                        annotation.run {
                            arrayOf(this.value, *alternate)
                        }.also {
                            serializedNames.addAll(it)
                        }
                    }
                    serializedNames.forEach {
                        namesValueMap[it] = value
                    }

                }
            }
        return object : TypeAdapter<T>() {
            override fun read(reader: JsonReader): T? {
                // A JSON null for the whole object yields null and never reaches the delegate.
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    return null
                }
                val value = adapter?.read(reader)

                // Gson's reflective adapter can build objects without running the Kotlin
                // constructor, so non-nullable properties may still be null at this point.
                if (value != null) {
                    // validate non-nullable class members
                    kclazz.memberProperties.forEach { member ->
                        if (!member.returnType.isMarkedNullable && member.get(value) == null) {
                            // Properties without a backing field, such as computed ones, have no
                            // javaField and are skipped.
                            member.javaField?.apply {
                                isAccessible = true
                                val annotation = getAnnotation(SerializedName::class.java)
                                // Builds the same name list as when the defaults were recorded, so
                                // these keys match namesValueMap.
                                val serializedNames = arrayListOf<String>(member.name)
                                if (null != annotation) {
                                    if (!TextUtils.isEmpty(annotation.value)) {
                                        serializedNames.add(annotation.value)
                                    }
                                    serializedNames.addAll(
                                        arrayListOf<String>(annotation.value) + annotation.alternate
                                    )
                                }
                                // set runs once per name, so the last name in the list decides the
                                // value. With fallback disabled and no recorded default, a
                                // JsonParseException is thrown.
                                serializedNames.forEach {
                                    // Example: a non-nullable Int with no recorded default becomes
                                    // 0 when fallback is enabled. A non-nullable List gets null
                                    // from getDefaultValue, so set writes null back.
                                    var forceValue = namesValueMap[it]
                                    if (forceValue == null) {
                                        if (enableDefaultPrimitiveValues) {
                                            // fallback to the default primitive values
                                            forceValue = member.returnType.getDefaultValue()
                                        } else {
                                            throw JsonParseException(
                                                "Value of non-nullable member [$it] cannot be null"
                                            )
                                        }
                                    }
                                    set(value, forceValue)
                                }
                            }

                        }
                    }

                }
                // Returns the instance the delegate built, patched in place.
                return value
            }

            /**
             * Writing applies no checks or defaults; the delegate does all the work.
             */
            override fun write(writer: JsonWriter, value: T?) {
                if (value == null) {
                    writer.nullValue()
                    return
                }
                adapter?.write(writer, value)

            }
        }
    }
}
