package app.logging

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The app's one log facade. Each message goes to every adapter in [printer]: BaseApplication adds
 * a logcat adapter and a CSV file adapter. The instance holds the application context, set by
 * AppInitializer before any adapter is built.
 */
class Logger {
    @Volatile
    var context: Context? = null

    /** The adapters that receive every message, in the order they were added. */
    class Printer {
        val adapters: MutableList<LoggerLogFilter> = java.util.concurrent.CopyOnWriteArrayList()

        fun log(priority: Int, message: String?, throwable: Throwable?) {
            var text = message ?: ""
            if (throwable != null) {
                text = if (text.isEmpty()) Log.getStackTraceString(throwable) else text + " : " + Log.getStackTraceString(throwable)
            }
            if (text.isEmpty()) {
                text = "Empty/NULL log message"
            }
            for (adapter in adapters) {
                if (adapter.isLoggable(priority, null)) {
                    adapter.log(priority, null, text)
                }
            }
        }
    }

    companion object {
        @Volatile
        private var instance: Logger? = null

        @JvmField
        val printer = Printer()

        @JvmStatic
        fun getInstance(): Logger = instance ?: synchronized(this) {
            instance ?: Logger().also { instance = it }
        }

        @JvmStatic
        fun log(message: String?) = printer.log(Log.DEBUG, message, null)

        @JvmStatic
        fun debug(message: String?) = printer.log(Log.DEBUG, message, null)

        @JvmStatic
        fun d(message: String?) = printer.log(Log.DEBUG, message, null)

        @JvmStatic
        fun info(message: String?) = printer.log(Log.INFO, message, null)

        @JvmStatic
        fun w(message: String?) = printer.log(Log.WARN, message, null)

        @JvmStatic
        fun e(message: String?) = printer.log(Log.ERROR, message, null)

        @JvmStatic
        @JvmOverloads
        fun error(message: String?, throwable: Throwable? = null) = printer.log(Log.ERROR, message, throwable)

        /**
         * Packs the log folder into one zip in the cache folder and returns its content Uri for a
         * mail attachment, or null when there are no log files.
         */
        @JvmStatic
        fun zipLogFiles(context: Context): Uri? {
            val files = File(logDirectory(context)).listFiles()?.filter { it.isFile }.orEmpty()
            if (files.isEmpty()) return null
            val zip = File(context.cacheDir, "logs.zip")
            ZipOutputStream(FileOutputStream(zip)).use { out ->
                for (file in files) {
                    out.putNextEntry(ZipEntry(file.name))
                    FileInputStream(file).use { it.copyTo(out) }
                    out.closeEntry()
                }
            }
            return FileProvider.getUriForFile(context, context.packageName + ".fileprovider", zip)
        }
    }
}

/** The folder the file logger writes to: "logs" in the app's own files folder. */
fun logDirectory(context: Context?): String {
    val base = context?.filesDir ?: File(System.getProperty("java.io.tmpdir") ?: ".")
    return File(base, "logs").absolutePath
}
