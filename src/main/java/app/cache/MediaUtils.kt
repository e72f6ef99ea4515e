package app.cache

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.opengl.GLES20
import android.os.Parcel
import android.os.Parcelable
import android.telephony.TelephonyManager
import android.webkit.CookieManager
import app.gl.texture.ShaderProgram
import app.model2.AlbumBucket
import app.model2.AlbumGroup
import app.model2.AlbumItem
import app.model2.AlbumSummary
import app.model2.MediaItem
import app.support.AppSupport
import com.google.android.gms.internal.ads.Dd
import com.google.android.gms.internal.measurement.d_2
import com.google.android.gms.internal.measurement.f_2
import com.google.android.gms.internal.measurement.g_2
import com.google.android.gms.internal.measurement.h_2
import com.google.android.gms.internal.measurement.m_2
import com.google.android.gms.internal.measurement.n_2
import com.google.android.gms.internal.measurement.t_2
import java.security.cert.X509Certificate
import java.util.Collections
import m0.l0
import okio.ByteString.Companion.toByteString

/**
 * Shared helpers. The static-style helpers live in the [companion object];
 * subclasses implement [onMessage] and may override the other open members.
 */
abstract class MediaUtils {

    abstract fun onMessage(message: String?)

    open fun onCreateActivity(activity: Activity?) {}

    open fun isAllowed(request: l0): Boolean = true

    open fun ringerMode(manager: AudioManager): Int = 0

    open fun getNetworkType2(context: Context): Int =
        (context.getSystemService("phone") as TelephonyManager).networkType

    companion object {

        // ── Parcelable reader ──────────────────────────────────────

        /**
         * Reads a nullable, loosely-typed [Parcelable] from a [Parcel]. Reads an
         * [Int] guard flag; if non-zero, delegates to [creator].
         */
        fun readParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? =
            if (parcel.readInt() != 0) creator.createFromParcel(parcel) else null

        /**
         * Writes a nullable [Parcelable] to a [Parcel]. Writes an [Int] guard
         * (0 = null, 1 = non-null); if non-null, writes the Parcelable itself.
         */
        fun writeParcelable(parcel: Parcel, parcelable: Parcelable?, flags: Int) {
            // The guard int must come first and match readParcelable, which reads it before
            // deciding whether to call the creator; changing either side alone shifts every later
            // field.
            if (parcelable != null) {
                parcel.writeInt(1)
                parcelable.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
        }

        // ── Album flatten ──────────────────────────────────────────

        /**
         * Collects the media of every bucket in [albumItems], descending into groups.
         */
        fun flattenAlbums(albumItems: List<AlbumItem>): java.util.ArrayList<MediaItem> {
            val local = java.util.ArrayList<MediaItem>()
            // Media are appended in list order, depth first, so a group's buckets keep their
            // nesting order in the flat list.
            for (t in albumItems) collectItems(local, t)
            return local
        }

        /**
         * Recursively traverses [AlbumGroup.subGroups] and adds all [AlbumBucket.mediaList]
         * entries from leaf buckets into the accumulator.
         */
        fun collectItems(item: java.util.ArrayList<MediaItem>, t: AlbumItem) {
            // Items that are neither bucket nor group add nothing.
            when (t) {
                is AlbumBucket -> item.addAll(t.mediaList)
                is AlbumGroup -> for (t2 in t.subGroups) collectItems(item, t2)
            }
        }

        /**
         * Builds the summary of [item]; its cover is the first group cover, or the
         * bucket's cover, or else the first media item of the bucket.
         */
        fun toSummary(item: AlbumItem): AlbumSummary {
            var uri: Uri? = null
            if (item is AlbumGroup) {
                // A group with no covers ends with a null uri; there is no fallback to its media.
                val cover = item.covers.firstOrNull()
                if (cover != null) {
                    uri = cover.uri
                }
            } else if (item is AlbumBucket) {
                // The bucket cover holds its uri as a string, so it is parsed; only when that is
                // null does the first media item supply the cover.
                val coverUri = item.cover?.uri
                if (coverUri != null) {
                    uri = Uri.parse(coverUri)
                } else {
                    val first = item.mediaList.firstOrNull()
                    if (first != null) {
                        uri = first.uri
                    }
                }
            }
            return AlbumSummary(item.id, item.date, item.name, item.count, uri)
        }

        // ── Number helpers ─────────────────────────────────────────

        /**
         * Adds [a] and [b], throwing [ArithmeticException] if the sum overflows.
         */
        fun checkedAdd(a: Int, b: Int): Int {
            // Summing as Long cannot overflow, so a sum that no longer round-trips through Int
            // proves overflow. Example: 2147483647 + 1 gives 2147483648L, which becomes
            // -2147483648 as Int and throws.
            val sum = a.toLong() + b
            val result = sum.toInt()
            if (sum != result.toLong()) {
                throw ArithmeticException("overflow: checkedAdd($a, $b)")
            }
            return result
        }

        /**
         * Returns the last value reached when stepping from [originalValue]
         * towards [referenceValue] by [step].
         */
        fun roundUpToStep(originalValue: Int, referenceValue: Int, step: Int): Int {
            // The result lies on the grid of originalValue, step and never passes referenceValue.
            // Example: 2, 10, 3 steps 2, 5, 8 and returns 8; 10, 2, -3 steps 10, 7, 4 and returns
            // 4.
            if (step > 0) {
                if (originalValue < referenceValue) {
                    val endRemainder = referenceValue % step
                    val startRemainder = originalValue % step
                    // Kotlin's % keeps the sign of the dividend, so both remainders are shifted
                    // into 0 until step before subtracting.
                    var difference = ((if (endRemainder < 0) endRemainder + step else endRemainder) -
                        (if (startRemainder < 0) startRemainder + step else startRemainder)) % step
                    if (difference < 0) difference += step
                    return referenceValue - difference
                }
            } else {
                // Only zero reaches this check, since positive steps took the other branch.
                if (step >= 0) throw IllegalArgumentException("Step is zero.")
                if (originalValue > referenceValue) {
                    val modulus = -step
                    val startRemainder = originalValue % modulus
                    val endRemainder = referenceValue % modulus
                    var difference = ((if (startRemainder < 0) startRemainder + modulus else startRemainder) -
                        (if (endRemainder < 0) endRemainder + modulus else endRemainder)) % modulus
                    if (difference < 0) difference += modulus
                    return difference + referenceValue
                }
            }
            // When originalValue is already at or past referenceValue in the step direction,
            // referenceValue itself is returned.
            return referenceValue
        }

        // ── Feature flags ──────────────────────────────────────────

        /**
         * Returns whether any feature registered under [name] is supported;
         * throws if no feature has that name.
         */
        fun hasFeature(name: String): Boolean {
            // static access that initialises the feature definitions
            V.m_2.a
            // Matches are collected first, so a name with no feature throws even where another
            // feature would be supported.
            val collection: Collection<*> = Collections.unmodifiableSet(V.c_2.c)
            val hashSet = java.util.HashSet<V.f_2>()
            for (obj in collection) {
                val feature = obj as V.f_2
                if ((feature as V.c_2).a == name) {
                    hashSet.add(feature)
                }
            }
            if (hashSet.isEmpty()) {
                throw RuntimeException("Unknown feature $name")
            }
            val iterator = hashSet.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next() as V.c_2
                // One matching feature passing either check is enough.
                if (entry.a() || entry.b()) {
                    return true
                }
            }
            return false
        }

        // ── ShaderProgram factory ──────────────────────────────────

        /**
         * Compiles both shaders and links them into a new program. The shaders are
         * detached and deleted afterwards, also when compiling or linking fails.
         */
        fun createShaderProgram(vertexShaderCode: String, fragmentShaderCode: String): ShaderProgram {
            var vertexShader = 0
            var fragmentShader = 0
            val shaderProgram = ShaderProgram()
            try {
                vertexShader = AppSupport.compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode)
                fragmentShader = AppSupport.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode)

                shaderProgram.programId = GLES20.glCreateProgram()
                // A zero id is returned unlinked and without an error.
                if (shaderProgram.programId != 0) {
                    GLES20.glAttachShader(shaderProgram.programId, vertexShader)
                    GLES20.glAttachShader(shaderProgram.programId, fragmentShader)
                    GLES20.glLinkProgram(shaderProgram.programId)
                    val iArr = IntArray(1)
                    GLES20.glGetProgramiv(shaderProgram.programId, GLES20.GL_LINK_STATUS, iArr, 0)
                    if (iArr[0] == 0) {
                        val infoLog = GLES20.glGetProgramInfoLog(shaderProgram.programId)
                        GLES20.glDeleteProgram(shaderProgram.programId)
                        throw RuntimeException(
                            "Error linking program: " + infoLog
                        )
                    }
                }
                return shaderProgram
            } finally {
                GLES20.glDetachShader(shaderProgram.programId, vertexShader)
                GLES20.glDetachShader(shaderProgram.programId, fragmentShader)
                GLES20.glDeleteShader(vertexShader)
                GLES20.glDeleteShader(fragmentShader)
            }
        }

        // ── Certificate pin ────────────────────────────────────────

        /**
         * Returns `sha256/` followed by the base64 of the SHA-256 hash of the
         * certificate's encoded public key.
         */
        fun sha256Pin(certificate: X509Certificate): String =
            "sha256/" + certificate.publicKey.encoded.toByteString().sha256().base64()

        // ── Cookie helper ──────────────────────────────────────────

        fun getCookieManager(): CookieManager? {
            val sdk = K0.p_2.C
            val myUid = android.os.Process.myUid()
            // root (0) and system (1000) processes get no cookie manager
            if (myUid == 0 || myUid == 1000) {
                return null
            }
            return try {
                CookieManager.getInstance()
            } catch (th: Throwable) {
                P0.k_2.g("Failed to obtain CookieManager.", th)
                sdk.h.g("ApiLevelUtil.getCookieManager", th)
                null
            }
        }

        // ── Instant app detection ──────────────────────────────────

        /**
         * Returns whether the app runs as an instant app; the answer is cached
         * per application context.
         */
        @Synchronized
        fun isInstantApp2(context: Context): Boolean {
            val appContext2 = context.applicationContext
            // The cache is keyed on the identity of the application context; a different context
            // always triggers a fresh query. @Synchronized keeps check and update atomic.
            if (appContext != null && instantAppCache != null && appContext === appContext2) {
                return instantAppCache!!
            }
            // Cleared before querying, so if the query throws, the new context is never paired
            // with the old answer.
            instantAppCache = null
            val isInstantApp = appContext2.packageManager.isInstantApp
            instantAppCache = isInstantApp
            appContext = appContext2
            return isInstantApp
        }

        /** Cached instant-app result for [appContext]. */
        @JvmField
        var instantAppCache: Boolean? = null

        /** Cached application context used by [isInstantApp2]. */
        @JvmField
        var appContext: Context? = null

        /**
         * Reduces [array] with the callback in [args] (and the optional initial
         * value), walking forward when [forward] is true and backward otherwise.
         */
        fun reduceArray(
            array: d_2,
            scope: Dd,
            args: java.util.ArrayList<n_2>,
            forward: Boolean
        ): n_2? {
            // Stays -1 for a backward walk; set to 1 below for forward.
            var step = -1
            i1.b.C(args, "reduce", 1)
            i1.b.D(2, "reduce", args)
            val callbackArg = args[0]
            val callback = (scope.C as t_2).a(scope, callbackArg)
            if (callback !is h_2) {
                throw IllegalArgumentException("Callback should be a method")
            }
            var accumulator: n_2?
            if (args.size == 2) {
                val initialArg = args[1]
                accumulator = (scope.C as t_2).a(scope, initialArg)
                if (accumulator is f_2) {
                    throw IllegalArgumentException("Failed to parse initial value")
                }
            } else {
                if (array.i() == 0) {
                    throw IllegalStateException("Empty array with no initial value error")
                }
                accumulator = null
            }
            val size = array.i()
            var index = if (forward) 0 else size - 1
            val end = if (forward) size - 1 else 0
            if (true == forward) {
                step = 1
            }
            // Without an initial value the first element in walk order seeds the accumulator and
            // is not passed to the callback.
            if (accumulator == null) {
                accumulator = array.k(index)
                index += step
            }
            // The product is non-negative while index has not passed end, in either direction.
            // Example: backward over 3 elements, index 2 to 0 with step -1 gives 2, 1, 0.
            while ((end - index) * step >= 0) {
                // Indices for which r is false are skipped and do not reach the callback.
                if (array.r(index)) {
                    val element = array.k(index)
                    // The callback receives accumulator, element, index as a double, and the
                    // array.
                    accumulator = callback.a(scope, listOf(accumulator, element, g_2(index.toDouble()), array))
                    if (accumulator is f_2) {
                        throw IllegalStateException("Reduce operation failed")
                    }
                }
                index += step
            }
            return accumulator
        }

        /**
         * Calls [callback] for every present element of [array] and stores its result
         * at the element's index. Stops when the result equals [bool]; when [bool2] is
         * set, only results equal to it are kept.
         */
        fun filterArray(
            array: d_2,
            scope: Dd,
            callback: m_2,
            bool: Boolean?,
            bool2: Boolean?
        ): d_2 {
            val result = d_2()
            for (element in array.m()) {
                val i = element as Int
                if (array.r(i)) {
                    val value = array.k(i)
                    val outcome = callback.a(scope, listOf<n_2>(value, g_2(i.toDouble()), array))
                    // The result that stops the walk is not stored.
                    if (outcome.f().equals(bool)) {
                        break
                    }
                    if (bool2 == null || outcome.f().equals(bool2)) {
                        // Results keep the index of their source element, so skipped entries leave
                        // gaps.
                        result.q(i, outcome)
                    }
                }
            }
            return result
        }
    }
}
