/*
 * Stores strings, booleans, objects and lists in the app's default SharedPreferences. Objects and
 * lists go through Moshi with reflection-based Kotlin support and are kept as JSON strings, so
 * every read of them is a getString followed by parsing. Writes use apply, which updates memory at
 * once and saves to disk later.
 */
package ru.qualedex.util

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * Key/value store over the default SharedPreferences; objects and lists are kept as JSON.
 */
class TinyDB(context: Context) {

    private val preferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    private val moshi: Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    /**
     * The stored string, or "" when there is none.
     */
    fun getString(key: String): String {
        return preferences.getString(key, "") ?: ""
    }

    fun putString(key: String, value: String?) {
        // A null value removes the key, since SharedPreferences treats putString with null like
        // remove.
        preferences.edit().putString(key, value).apply()
    }

    fun getBoolean(key: String): Boolean = preferences.getBoolean(key, false)

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    /**
     * Throws NullPointerException when nothing is stored under key.
     */
    fun <T> getObject(key: String, classOfT: Class<T>): T {
        val json = getString(key)
        // Stored JSON of null also parses to null, so it throws as well.
        val value: T? = if (json.isEmpty()) null else moshi.adapter(classOfT).fromJson(json)
        if (value == null) throw NullPointerException()
        return value
    }

    /**
     * A null object removes the key.
     */
    fun putObject(key: String, obj: Any?) {
        // Uses the object's runtime class, so a subclass is written with its own fields.
        putString(key, obj?.let { moshi.adapter<Any>(it.javaClass).toJson(it) })
    }

    /**
     * The stored list, its items read as mClass; empty when there is none.
     */
    fun getListObject(key: String, mClass: Class<*>): ArrayList<Any> {
        val json = getString(key)
        val objects = ArrayList<Any>()
        if (json.isNotEmpty()) {
            val items: List<Any>? = moshi.adapter<List<Any>>(
                Types.newParameterizedType(List::class.java, mClass)
            ).fromJson(json)
            items?.let { objects.addAll(it) }
        }
        return objects
    }

    fun putListObject(key: String, objArray: ArrayList<*>) {
        // Each item is written with an adapter for its own runtime class, and null items are
        // written as null. For example, two objects and a null are stored as a JSON array of the
        // two objects followed by null, and an empty list is stored as [].
        val items = objArray.map { item ->
            item?.let { moshi.adapter<Any>(it.javaClass).toJson(it) } ?: "null"
        }
        putString(key, items.joinToString(separator = ",", prefix = "[", postfix = "]"))
    }

    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }
}
