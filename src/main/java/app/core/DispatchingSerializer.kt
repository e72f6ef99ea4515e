/*
 * Serves as a DataStore serializer for several protobuf settings messages, where the constructor's
 * kind number picks the message type used for the default value, for reading and for writing. The
 * other interface methods reuse the same kind switch, either to choose how two version counts are
 * compared or to choose which measurement flag is read. readFrom and writeTo must be used with the
 * same kind, because writeTo casts the value to the type that kind selects. A companion object
 * holds helpers that search the app's base and split APKs for native libraries, delete text around
 * an editor caret by code points, build a folder-picker bottom sheet and check for the main
 * thread.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.Selection
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import app.mediadetails.FolderPickerSheet
import app.settings.AlbumList
import app.settings.ConfigDefaults
import app.settings.CustomCanvasSizes
import app.settings.GallerySettings
import app.settings.HistoryMessage
import app.settings.LockSettings
import app.settings.ThemeDefaults
import com.google.android.gms.internal.measurement.F3_2
import com.google.android.gms.internal.measurement.G3_2
import com.google.android.gms.internal.measurement.H3_2
import com.google.android.gms.internal.measurement.S2_2
import com.google.android.gms.internal.measurement.T2_2
import com.google.android.gms.internal.measurement.U2_2
import com.google.android.gms.internal.measurement.V2_2
import com.google.android.gms.internal.measurement.X2_2
import com.google.android.gms.internal.measurement.Y2_2
import com.google.android.gms.internal.measurement.Z2_2
import com.google.android.gms.internal.measurement.a3_2
import com.google.android.gms.internal.measurement.h3_2
import com.google.android.gms.internal.measurement.i3_2
import com.google.android.gms.internal.measurement.j3_2
import com.google.android.gms.internal.measurement.j4_2
import com.google.android.gms.internal.measurement.k3_2
import com.google.android.gms.internal.measurement.k4_2
import com.google.android.gms.internal.measurement.l3_2
import com.google.android.gms.internal.measurement.l4_2
import com.google.android.gms.internal.measurement.m3_2
import com.google.android.gms.internal.measurement.m4_2
import com.google.android.gms.internal.measurement.n4_2
import com.google.android.gms.internal.measurement.o4_2
import com.google.android.gms.internal.measurement.y1_2
import com.google.protobuf.InvalidProtocolBufferException
import g1.m_2
import k.v_2
import app.support2.g_2
import app.measurement.service.D_2
import app.measurement.service.F_2
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.regex.Pattern
import java.util.zip.ZipFile
import kotlin.math.max
import kotlin.math.min

/**
 * kind is fixed at construction and never changes, and every method below dispatches on it.
 */
class DispatchingSerializer(
    val kind: Int,
) : Serializer<Any>,
    n1.b,
    f1.h_2,
    v1.f_2,
    D_2 {

    /**
     * Ignores its descriptor argument and always yields kind 15, which falls into the else branch
     * of every when in this class.
     */
    constructor(descriptor: g_2) : this(15)

    // 3: CustomCanvasSizes, 4: LockSettings, 5: AlbumList, 6: HistoryMessage, any other kind: GallerySettings

    override val defaultValue: Any
        get() = when (kind) {
            // Unlike the other kinds, the default for kind 4 comes from ConfigDefaults.defaults
            // rather than from a getDefault call on the message class.
            3 -> CustomCanvasSizes.getDefault()
            4 -> ConfigDefaults.defaults
            5 -> AlbumList.getDefault()
            6 -> HistoryMessage.getDefault()
            else -> ThemeDefaults.defaultSettings
        }

    /**
     * Fills a new W2.e_2 so that field a holds versionSource.b, field b holds versionSource.a and
     * field c holds 1, -1 or 0. The kind decides the order in which the two counts are queried,
     * which flag the second query gets and how ties resolve.
     */
    fun resolveVisibility(context: Context, packageName: String, versionSource: n1.b): W2.e_2 {
        when (kind) {
            // Both counts are always read, the second one with the flag true. c is 1 only when b
            // is strictly larger. For example a=3, b=3 gives -1, a=0, b=2 gives 1, and a=0, b=0
            // gives 0.
            12 -> {
                val result = W2.e_2()
                result.a = versionSource.b(context, packageName)
                val localVersion = versionSource.a(context, packageName, true)
                result.b = localVersion
                result.c = if (result.a != 0 || localVersion != 0) {
                    if (result.a < localVersion) 1 else -1
                } else {
                    0
                }
                return result
            }
            // The second count is read first and, when nonzero, sets c to 1 without ever calling
            // versionSource.b, so field a is not assigned. c becomes -1 only when that count is 0
            // and versionSource.b is nonzero; otherwise c is not assigned.
            11 -> {
                val result = W2.e_2()
                val localVersion = versionSource.a(context, packageName, true)
                result.b = localVersion
                if (localVersion != 0) {
                    result.c = 1
                } else {
                    val remoteVersion = versionSource.b(context, packageName)
                    result.a = remoteVersion
                    if (remoteVersion != 0) {
                        result.c = -1
                    }
                }
                return result
            }
            else -> {
                // The flag passed to versionSource.a is false when the first count is nonzero and
                // true otherwise. For example remote 5 and local 5 give -1, while remote 2 and
                // local 7 give 1.
                val result = W2.e_2()
                val remoteVersion = versionSource.b(context, packageName)
                result.a = remoteVersion
                val localVersion = if (remoteVersion != 0) {
                    versionSource.a(context, packageName, false)
                } else {
                    versionSource.a(context, packageName, true)
                }
                result.b = localVersion
                result.c = if (remoteVersion == 0 && localVersion == 0) {
                    0
                } else {
                    if (remoteVersion >= localVersion) -1 else 1
                }
                return result
            }
        }
    }

    /**
     * Makes one synchronous binder transaction with code 1 on the service returned by
     * appSetClient.t(). The request parcel starts with the IAppSetService interface token and ends
     * with a callback object built around resultHolder. Nothing is read from the reply except a
     * possible exception, so any answer has to reach resultHolder through that callback.
     */
    override fun m(client: Any, holder: Any) {
        val appSetClient = client as p1.b
        val resultHolder = holder as y1.h_2
        val service = appSetClient.t() as p1.c_2

        val callback = p1.f_2(resultHolder)
        val data = Parcel.obtain()
        data.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService")
        p1.a_2.a
        // Request: presence flag followed by an empty safe-parcel object
        data.writeInt(1)
        val token = y1_2.x(data, 20293)
        y1_2.z(data, token)
        data.writeStrongBinder(callback)
        val reply = Parcel.obtain()
        // With flags 0 the transact call blocks until the reply arrives, and readException
        // rethrows any exception written into it. The finally block recycles both parcels even
        // when either call throws.
        try {
            service.A.transact(1, data, reply, 0)
            reply.readException()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    /**
     * Only kind 4 and the else branch turn parse failures into CorruptionException, which
     * DataStore routes to its corruption handling. Kind 4 wraps any Exception, the else branch
     * wraps only InvalidProtocolBufferException, and kinds 3, 5 and 6 let exceptions propagate
     * unchanged.
     */
    override suspend fun readFrom(input: InputStream): Any {
        return when (kind) {
            3 -> CustomCanvasSizes.parseFromStream(input)
            4 -> try {
                LockSettings.parseFromStream(input)
            } catch (e: Exception) {
                throw CorruptionException("Cannot read proto", e)
            }
            5 -> AlbumList.parseFromStream(input)
            6 -> HistoryMessage.parseFrom(input)
            else -> try {
                GallerySettings.parseFromStream(input)
            } catch (e: InvalidProtocolBufferException) {
                throw CorruptionException("Cannot read proto", e)
            }
        }
    }

    /**
     * A value that is not of the type selected by kind throws ClassCastException before anything
     * is written to output.
     */
    override suspend fun writeTo(t: Any, output: OutputStream) {
        when (kind) {
            3 -> (t as CustomCanvasSizes).writeTo(output)
            4 -> (t as LockSettings).writeTo(output)
            5 -> (t as AlbumList).writeTo(output)
            6 -> (t as HistoryMessage).writeTo(output)
            else -> (t as GallerySettings).writeTo(output)
        }
    }

    /**
     * Returns null for every key and ignores the default argument.
     */
    override fun e(key: String, default: String): String? = null

    // Reads the measurement flag selected by kind
    override fun c(): Any {
        // Kinds 21 and 26 return an Int by narrowing a Long with toInt, which keeps only the low
        // 32 bits, and every other kind returns a Boolean. In each branch the lines before the
        // final read are evaluated and their results discarded.
        return when (kind) {
            19 -> {
                F_2.a
                k3_2.B.A.A as l3_2
                m3_2.b.b() as Boolean
            }
            20 -> {
                F_2.a
                k3_2.B.A.A as l3_2
                m3_2.a.b() as Boolean
            }
            21 -> {
                F_2.a
                V2_2.B.get()
                (X2_2.o0.b() as Long).toInt()
            }
            22 -> {
                F_2.a
                k3_2.B.A.A as l3_2
                m3_2.c.b() as Boolean
            }
            23 -> {
                F_2.a
                F3_2.B.A.A as G3_2
                H3_2.a.b() as Boolean
            }
            24 -> {
                F_2.a
                j4_2.B.A.A as k4_2
                l4_2.a.b() as Boolean
            }
            25 -> {
                F_2.a
                m4_2.B.A.A as n4_2
                o4_2.a.b() as Boolean
            }
            26 -> {
                F_2.a
                Y2_2.B.A.A as Z2_2
                (a3_2.a.b() as Long).toInt()
            }
            27 -> {
                F_2.a
                h3_2.B.A.A as i3_2
                j3_2.a.b() as Boolean
            }
            28 -> {
                F_2.a
                h3_2.B.A.A as i3_2
                j3_2.b.b() as Boolean
            }
            else -> {
                F_2.a
                S2_2.B.A.A as T2_2
                U2_2.a.b() as Boolean
            }
        }
    }

    /**
     * When an instance is passed to resolveVisibility as its own versionSource, this value becomes
     * result.a.
     */
    override fun b(context: Context, packageName: String): Int {
        return n1.c_2.a(context, packageName)
    }

    /**
     * Forwards useModule unchanged to n1.c_2.d. resolveVisibility passes true for it except in the
     * default branch when the first count is nonzero.
     */
    override fun a(context: Context, packageName: String, useModule: Boolean): Int {
        return n1.c_2.d(context, packageName, useModule)
    }

    companion object {
        /**
         * These are publicly writable static references that stay null until a caller assigns
         * them, and no method in this class reads or writes them.
         */
        @JvmField
        var primary: DispatchingSerializer? = null

        @JvmField
        var secondary: DispatchingSerializer? = null

        /**
         * Accepts null and swallows only IOException, so runtime exceptions thrown by close still
         * propagate.
         */
        fun closeQuietly(closeable: java.io.Closeable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (ignored: IOException) {
                    // Ignore
                }
            }
        }


        /**
         * Searches the APKs in getApkPaths order and, within each APK, tries abis in array order,
         * returning the first entry named lib/<abi>/<libraryFileName>. On a hit the open ZipFile
         * goes into the result's A field and is not closed here, so the caller owns it. APKs
         * without a match are closed, and null is returned when no APK yields the library.
         */
        fun findNativeLibraryInApk(
            context: Context,
            abis: Array<String>,
            libraryFileName: String,
            logger: p1.e_2
        ): m_2? {
            var zipFile: ZipFile? = null
            for (apkPath in getApkPaths(context)) {
                zipFile = null
                var attempts = 0
                // The post-increment test runs the body at most five times and stops at the first
                // successful open. Failed opens are retried immediately with no delay.
                while (attempts++ < 5) {
                    try {
                        zipFile = ZipFile(File(apkPath), ZipFile.OPEN_READ)
                        break
                    } catch (ignored: IOException) {
                        // Retry
                    }
                }
                // An APK that still cannot be opened after five tries is skipped instead of ending
                // the whole search.
                if (zipFile == null) {
                    continue
                }
                attempts = 0
                while (attempts++ < 5) {
                    for (abi in abis) {
                        // File.separatorChar is '/' on Android, which matches the separator zip
                        // entry names use.
                        val entryName =
                            "lib" + File.separatorChar + abi + File.separatorChar + libraryFileName
                        p1.e_2.v("Looking for %s in APK %s...", entryName, apkPath)
                        val entry = zipFile.getEntry(entryName)
                        if (entry != null) {
                            val result = m_2()
                            result.A = zipFile
                            result.B_3 = entry
                            return result
                        }
                    }
                }
                try {
                    zipFile.close()
                } catch (ignored: IOException) {
                    // Ignore
                }
            }
            return null
        }

        /**
         * Collects the directory names sitting between lib/ and libraryFileName in every readable
         * APK. The capture group excludes the separator, so only entries exactly one level deep
         * match. With libraryFileName libfoo.so, lib/arm64-v8a/libfoo.so yields arm64-v8a while
         * lib/x/y/libfoo.so is ignored.
         */
        fun listNativeLibraryAbis(context: Context, libraryFileName: String): Array<String> {
            val pattern = Pattern.compile(
                "lib" + File.separatorChar +
                    "([^\\" + File.separatorChar + "]*)" +
                    File.separatorChar + libraryFileName
            )
            // The set drops ABIs repeated across base and split APKs, so the returned array has
            // HashSet iteration order rather than APK order.
            val abis = HashSet<String>()
            for (apkPath in getApkPaths(context)) {
                val zipFile: ZipFile
                try {
                    zipFile = ZipFile(File(apkPath), ZipFile.OPEN_READ)
                } catch (ignored: IOException) {
                    continue
                }
                val entries = zipFile.entries()
                while (entries.hasMoreElements()) {
                    val matcher = pattern.matcher(entries.nextElement().name)
                    if (matcher.matches()) {
                        abis.add(matcher.group(1) as String)
                    }
                }
                closeQuietly(zipFile)
            }
            return abis.toTypedArray()
        }



        /**
         * Deletes offset code points before and codePointCount after a collapsed caret, widened to
         * cover whole v_2 spans. It returns true only when something was deleted. Nothing is
         * deleted for a null source, negative counts, no selection, a range selection, a broken
         * surrogate pair in partial mode, or when getSpans finds no v_2 span in the range.
         */
        fun deleteSurroundingCodePoints(
            inputConnection: m.c_2,
            source: Editable?,
            offset: Int,
            codePointCount: Int,
            allowPartialBlockDeletion: Boolean
        ): Boolean {
            if (source == null) {
                return false
            }
            if (offset < 0 || codePointCount < 0) {
                return false
            }
            var startPosition = Selection.getSelectionStart(source)
            var endPosition = Selection.getSelectionEnd(source)

            // -1 means there is no selection, and unequal ends mean a range is selected, so
            // deletion happens only around a caret.
            if (startPosition == -1 || endPosition == -1 || startPosition != endPosition) {
                return false
            }

            if (allowPartialBlockDeletion) {
                // Step over whole code points in both directions; a broken surrogate pair gives -1
                var codePointsRemaining = max(offset, 0)
                // Set to 1 after the scan has taken one half of a surrogate pair and is expecting
                // the other half next.
                var isStartOfBlock = 0
                val sourceLength = source.length
                if (startPosition < 0 || sourceLength < startPosition) {
                    startPosition = -1
                }
                // Walking left, a low surrogate sets the pending flag without counting, and the
                // high surrogate before it completes one code point. Example: "a" followed by a
                // pair with the caret at 3 and offset 2, so the low at 2 sets the flag, the high
                // at 1 counts one, and "a" at 0 counts two, leaving startPosition 0.
                while (startPosition >= 0 && sourceLength >= startPosition && codePointsRemaining != 0) {
                    startPosition--
                    if (startPosition < 0) {
                        // Running past the start stops at 0 with fewer code points than asked,
                        // unless a low surrogate is still unmatched, which fails the call.
                        if (isStartOfBlock != 0) {
                            startPosition = -1
                        } else {
                            startPosition = 0
                        }
                        break
                    }
                    val c = source[startPosition]
                    if (isStartOfBlock != 0) {
                        if (!Character.isHighSurrogate(c)) {
                            startPosition = -1
                            break
                        }
                        codePointsRemaining--
                        isStartOfBlock = 0
                    } else if (Character.isSurrogate(c)) {
                        // A high surrogate met with no pending low surrogate is unpaired.
                        if (Character.isHighSurrogate(c)) {
                            isStartOfBlock = 1
                            startPosition = -1
                            break
                        }
                        isStartOfBlock = 1
                    } else {
                        codePointsRemaining--
                    }
                }
                // The forward scan mirrors the backward one. Reaching the end of the text stops
                // early without error unless a pair is left open.
                codePointsRemaining = max(codePointCount, 0)
                isStartOfBlock = 0
                val length = source.length
                if (endPosition < 0 || length < endPosition) {
                    endPosition = -1
                }
                while (endPosition >= 0 && length >= endPosition && codePointsRemaining != 0) {
                    if (endPosition >= length) {
                        if (isStartOfBlock != 0) {
                            endPosition = -1
                        }
                        break
                    }
                    val c = source[endPosition]
                    if (isStartOfBlock != 0) {
                        if (!Character.isLowSurrogate(c)) {
                            endPosition = -1
                            break
                        }
                        codePointsRemaining--
                        endPosition++
                        isStartOfBlock = 0
                    } else if (Character.isSurrogate(c)) {
                        // A low surrogate with no high surrogate before it is unpaired.
                        if (Character.isLowSurrogate(c)) {
                            isStartOfBlock = 1
                            endPosition = -1
                            break
                        }
                        isStartOfBlock = 1
                        endPosition++
                    } else {
                        codePointsRemaining--
                        endPosition++
                    }
                }
                if (startPosition == -1 || endPosition == -1) {
                    return false
                }
            } else {
                // Here the counts are taken as char units and clamped to the text bounds, so a
                // surrogate pair can be split. For example, caret 3 with offset 5 gives start 0.
                startPosition = max(startPosition - offset, 0)
                endPosition = min(endPosition + codePointCount, source.length)
            }

            // Any v_2 span found in the range widens it to that span's full extent, so such spans
            // are removed whole, and the result is clamped back into the text.
            val currentAccessibilitySpan =
                source.getSpans(startPosition, endPosition, v_2::class.java)
            if (currentAccessibilitySpan != null && currentAccessibilitySpan.isNotEmpty()) {
                for (span in currentAccessibilitySpan) {
                    val spanStart = source.getSpanStart(span)
                    val spanEnd = source.getSpanEnd(span)
                    startPosition = min(spanStart, startPosition)
                    endPosition = max(spanEnd, endPosition)
                }
                startPosition = max(startPosition, 0)
                endPosition = min(endPosition, source.length)
                // The delete is bracketed by inputConnection's beginBatchEdit and endBatchEdit.
                inputConnection.beginBatchEdit()
                source.delete(startPosition, endPosition)
                inputConnection.endBatchEdit()
                return true
            }
            return false
        }

        /**
         * Stores the move flag, a mediaListType of 0 and a copy of the entries in an ArrayList, as
         * putParcelableArrayList requires, in the sheet's arguments Bundle.
         */
        fun createFileOperationFragment(
            fileEntries: List<Parcelable>, isMove: Boolean
        ): FolderPickerSheet {
            val bottomSheet = FolderPickerSheet()
            val args = Bundle()
            args.putBoolean("isMove", isMove)
            args.putInt("mediaListType", 0)
            args.putParcelableArrayList("fileEntries", ArrayList(fileEntries))
            bottomSheet.arguments = args
            return bottomSheet
        }

        /**
         * The base APK path always comes first, followed by split paths in applicationInfo order,
         * so findNativeLibraryInApk searches the base APK before any split.
         */
        fun getApkPaths(context: Context): Array<String> {
            val baseApkDir = context.applicationInfo.sourceDir
            val splitApkDirs = context.applicationInfo.splitSourceDirs
            if (splitApkDirs == null || splitApkDirs.isEmpty()) {
                return arrayOf(baseApkDir)
            }
            val allApkDirs = arrayOfNulls<String>(splitApkDirs.size + 1)
            allApkDirs[0] = baseApkDir
            System.arraycopy(splitApkDirs, 0, allApkDirs, 1, splitApkDirs.size)
            return allApkDirs as Array<String>
        }

        /**
         * On a thread without a Looper, myLooper returns null and the comparison is false.
         */
        fun isMainThread(): Boolean {
            return Looper.myLooper() === Looper.getMainLooper()
        }
    }
}
