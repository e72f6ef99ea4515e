package app.logging

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Where a formatted line ends up: logcat or a file. */
interface LogStrategy {
    fun log(priority: Int, tag: String?, message: String)
}

/** Turns a message into output lines and hands them to a [LogStrategy]. */
interface FormatStrategy {
    fun log(priority: Int, tag: String?, message: String)
}

/** Writes each line to logcat. */
class LogFormatter : LogStrategy {
    override fun log(priority: Int, tag: String?, message: String) {
        Log.println(priority, tag ?: "NO_TAG", message)
    }
}

/** Logcat format: every line of the message under the configured tag. */
class LoggerConfig : FormatStrategy {
    var formatter: LogStrategy? = null
    var tag: String? = null

    override fun log(priority: Int, tag: String?, message: String) {
        val strategy = formatter ?: LogFormatter().also { formatter = it }
        val fullTag = if (tag.isNullOrEmpty() || tag == this.tag) this.tag else "${this.tag}-$tag"
        for (line in message.split(System.lineSeparator())) {
            strategy.log(priority, fullTag, line)
        }
    }
}

/** Settings of the CSV file log: the date object, its format, the tag and the file writer. */
class FileLogConfig {
    var date: Date? = null
    var dateFormat: SimpleDateFormat? = null
    var tag: String? = null
    var writer: LogStrategy? = null
}

/**
 * CSV format of the file log: time in milliseconds, formatted date, level, tag, message (line
 * breaks replaced by " <br> ").
 */
class DateTimeLogFormat(private val config: FileLogConfig) : FormatStrategy {
    override fun log(priority: Int, tag: String?, message: String) {
        val date = config.date ?: Date()
        val format = config.dateFormat ?: SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.UK)
        val line = synchronized(date) {
            date.time = System.currentTimeMillis()
            val fullTag = if (tag.isNullOrEmpty() || tag == config.tag) config.tag else "${config.tag}-$tag"
            buildString {
                append(date.time).append(',')
                append(format.format(date)).append(',')
                append(levelName(priority)).append(',')
                append(fullTag).append(',')
                append(message.replace(System.lineSeparator(), " <br> ")).append(System.lineSeparator())
            }
        }
        config.writer?.log(priority, config.tag, line)
    }

    private fun levelName(priority: Int) = when (priority) {
        Log.VERBOSE -> "VERBOSE"
        Log.DEBUG -> "DEBUG"
        Log.INFO -> "INFO"
        Log.WARN -> "WARN"
        Log.ERROR -> "ERROR"
        Log.ASSERT -> "ASSERT"
        else -> "UNKNOWN"
    }
}

/** One output of the logger: hands every loggable message to its format. */
class LoggerLogFilter(private val format: FormatStrategy) {
    fun isLoggable(priority: Int, tag: String?) = true

    fun log(priority: Int, tag: String?, message: String) = format.log(priority, tag, message)
}

/** Posts each CSV line to the file writer's thread. */
class FileLogStrategy(private val handler: Handler) : LogStrategy {
    override fun log(priority: Int, tag: String?, message: String) {
        handler.sendMessage(handler.obtainMessage(priority, message))
    }
}

/**
 * Appends the lines it receives to "logs_N.csv" in [folder], starting a new file when the current
 * one passes 500 KB.
 */
class FileWriteHandler(looper: Looper, private val folder: String) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        val content = msg.obj as? String ?: return
        try {
            FileWriter(logFile(), true).use { it.append(content) }
        } catch (e: IOException) {
            Log.e("FileWriteHandler", "log file write failed", e)
        }
    }

    private fun logFile(): File {
        val dir = File(folder)
        if (!dir.exists()) dir.mkdirs()
        var index = 0
        var current = File(dir, "logs_$index.csv")
        while (current.exists() && current.length() >= MAX_BYTES) {
            index++
            current = File(dir, "logs_$index.csv")
        }
        return current
    }

    companion object {
        private const val MAX_BYTES = 500 * 1024
    }
}
