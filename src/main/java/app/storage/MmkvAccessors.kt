@file:JvmName("MmkvAccessors")

package app.storage

import android.os.Parcelable
import com.tencent.mmkv.MMKV

// Typed MMKV readers and writers under the short names their callers use. The "new" flags
// (key_album_group_new, key_zip_medias_new, key_advance_edit_new) are true until cleared.

/** Boolean flag; true when never written. */
fun MMKV.a(key: String): Boolean = decodeBool(key, true)

/** Int value, [default] when never written. */
fun MMKV.b(default: Int, key: String): Int = decodeInt(key, default)

/** The saved app language tag, or null for the system language. */
fun MMKV.c(): String? = decodeString(MmkvStore.KEY_APP_LANGUAGE, null)

/** Saves the app language tag that [c] reads. */
fun MMKV.d(languageTag: String?): Boolean = encode(MmkvStore.KEY_APP_LANGUAGE, languageTag ?: "")

fun MMKV.e(value: Int, key: String): Boolean = encode(key, value)

fun MMKV.f(value: Long, key: String): Boolean = encode(key, value)

fun MMKV.g(key: String, value: Double): Boolean = encode(key, value)

fun MMKV.h(key: String, value: Float): Boolean = encode(key, value)

fun MMKV.i(key: String, value: Parcelable): Boolean = encode(key, value)

fun MMKV.j(key: String, value: String): Boolean = encode(key, value)

fun MMKV.k(key: String, value: Boolean): Boolean = encode(key, value)

fun MMKV.l(key: String, value: ByteArray): Boolean = encode(key, value)
