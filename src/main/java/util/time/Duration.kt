/*
 * Duration packs a signed time count and its unit into one Long. The lowest bit is 1 for
 * milliseconds and 0 for nanoseconds, and the bits above hold the count, read back with shr 1.
 * compareTo, toString and convertTo all decode this layout and check the INFINITE and NEG_INFINITE
 * raw values before any arithmetic. plus uses encodeNanos for sums within range and encodeMillis
 * beyond it.
 */
package util.time

import ranges.RangeUtils
import app.support.AppSupport
import text.Strings

class Duration(val rawValue: Long) : Comparable<Duration> {

    public override operator fun compareTo(other: Duration): Int {
        val diff = rawValue xor other.rawValue
        // Raw order matches duration order when the signs differ or both values use the same unit,
        // because shifting by one bit and adding the same flag keeps order.
        return if ((diff < 0) || (diff and 1L) == 0L) {
            compareTo(other.rawValue)
        } else {
            // Same sign but different units: the unit flag decides the order
            val lowBits = (rawValue.toInt() and 1) - (other.rawValue.toInt() and 1)
            // Otherwise the millisecond-coded value is taken as larger in magnitude. Positive
            // millis against positive nanos gives 1, and for two negatives the result flips to -1.
            if (rawValue < 0) -lowBits else lowBits
        }
    }

    private operator fun compareTo(other: Long): Int {
        return if (rawValue < other) -1 else if (rawValue == other) 0 else 1
    }

    override fun equals(other: Any?): Boolean {
        return other is Duration && rawValue == other.rawValue
    }

    override fun hashCode(): Int {
        return rawValue.hashCode()
    }

    override fun toString(): String {
        if (rawValue == 0L) return "0s"
        if (rawValue == INFINITE) return "Infinity"
        if (rawValue == NEG_INFINITE) return "-Infinity"

        val isNegative = rawValue < 0
        val sb = StringBuilder()
        if (isNegative) {
            sb.append('-')
        }
        val absRawValue = if (rawValue < 0) {
            // Negates the value while keeping the unit flag in the lowest bit
            val negated = (rawValue.toInt() and 1) + ((-(rawValue shr 1)) shl 1)
            DurationChecks.enabled
            negated
        } else {
            rawValue
        }
        val valueInDays = convertTo(absRawValue, TimeUnit2.DAYS)
        // The remainders split the absolute value into clock parts; 90061 seconds gives 1 day, 1
        // hour, 1 minute and 1 second.
        val remHoursDays = if (isInfiniteRaw(absRawValue)) 0 else (convertTo(absRawValue, TimeUnit2.HOURS) % 24).toInt()
        val remMinutesHours = if (isInfiniteRaw(absRawValue)) 0 else (convertTo(absRawValue, TimeUnit2.MINUTES) % 60).toInt()
        val remSecondsMinutes = if (isInfiniteRaw(absRawValue)) 0 else (convertTo(absRawValue, TimeUnit2.SECONDS) % 60).toInt()
        val remNanosSeconds = if (isInfiniteRaw(absRawValue)) {
            0
        } else {
            // A millisecond-coded 1500 keeps 500 ms, which is 500000000 ns; a nanosecond-coded
            // value keeps its count modulo one second.
            if ((absRawValue.toInt() and 1) == 1) {
                ((absRawValue shr 1) % 1000 * 1000000).toInt()
            } else {
                ((absRawValue shr 1) % 1000000000).toInt()
            }
        }
        val hasDays = valueInDays != 0L
        val hasHours = remHoursDays != 0
        val hasMinutes = remMinutesHours != 0
        val hasSeconds = (remSecondsMinutes != 0) || (remNanosSeconds != 0)
        var components = 0
        if (hasDays) {
            sb.append(valueInDays)
            sb.append('d')
            components++
        }
        // Gaps are filled so the parts stay contiguous, and 1 day and 5 seconds prints as 1d 0h 0m
        // 5s.
        if (hasHours || (hasDays && (hasMinutes || hasSeconds))) {
            if (components > 0) {
                sb.append(' ')
            }
            components++
            sb.append(remHoursDays)
            sb.append('h')
        }
        if (hasMinutes || (hasSeconds && (hasHours || hasDays))) {
            if (components > 0) {
                sb.append(' ')
            }
            components++
            sb.append(remMinutesHours)
            sb.append('m')
        }
        if (hasSeconds) {
            if (components > 0) {
                sb.append(' ')
            }
            components++
            when {
                (remSecondsMinutes != 0) || hasDays || hasHours || hasMinutes -> {
                    appendFraction(sb, remSecondsMinutes, remNanosSeconds, 9, "s", false)
                }
                // Durations under one second use the largest fitting unit: 1500000 ns has 1 whole
                // millisecond and 500000 left over, shown as 1.5ms.
                remNanosSeconds >= 1000000 -> {
                    appendFraction(
                        sb,
                        remNanosSeconds / 1000000,
                        remNanosSeconds % 1000000,
                        6,
                        "ms",
                        false
                    )
                }
                remNanosSeconds >= 1000 -> {
                    appendFraction(
                        sb,
                        remNanosSeconds / 1000,
                        remNanosSeconds % 1000,
                        3,
                        "us",
                        false
                    )
                }
                else -> {
                    sb.append(remNanosSeconds)
                    sb.append("ns")
                }
            }
        }

        if (isNegative && components > 1) {
            // Only parts joined by spaces get parentheses after the minus sign, as in -(1d 0h 0m
            // 5s); a single part stays as -5s.
            sb.insert(1, '(').append(')')
        }

        return sb.toString()
    }

    companion object {
        const val ZERO: Int = 0

        init {
            // Makes sure DurationChecks is initialized before the bounds below
            DurationChecks.enabled
        }

        @JvmField
        val INFINITE: Long = AppSupport.encodeMillis((1L shl 62) - 1)

        @JvmField
        val NEG_INFINITE: Long = AppSupport.encodeMillis(-((1L shl 62) - 1))

        @JvmStatic
        fun plus(l: Long, r: Long): Long {
            val lMillis = r / 1000000
            val lNanos = r - (lMillis * 1000000)
            val resultMillis = l + lMillis
            // r is split into whole milliseconds and leftover nanoseconds, so r = 2500000 adds 2
            // ms to l and keeps 500000 ns. Below 4611686018426 ms, resultMillis times 1000000 plus
            // the leftover stays under (1 shl 62) - 1. Beyond that, the sum is clamped to that
            // magnitude in milliseconds, which is the magnitude INFINITE and NEG_INFINITE use.
            if (resultMillis !in -4611686018426L..4611686018426L) {
                return AppSupport.encodeMillis(
                    RangeUtils.coerceIn(resultMillis, -4611686018427387903L, 4611686018427387903L)
                )
            }
            return AppSupport.encodeNanos(resultMillis * 1000000 + lNanos)
        }

        @JvmStatic
        fun isInfiniteRaw(l: Long): Boolean = l == INFINITE || l == NEG_INFINITE

        @JvmStatic
        fun appendFraction(
            sb: StringBuilder,
            whole: Int,
            fractional: Int,
            fractionalSize: Int,
            unit: String,
            isoZeroes: Boolean
        ) {
            sb.append(whole)
            if (fractional != 0) {
                sb.append('.')
                val fracString = Strings.padStart(fractionalSize, fractional.toString())
                var length = fracString.length
                // Trailing zeros are dropped, so the fraction 500000 shrinks to 5.
                while (length > 0 && fracString[length - 1] == '0') {
                    length--
                }
                val threeDigits = length < 3
                // isoZeroes is false at every call in this class, so fewer than three digits print
                // as trimmed. Three or more are padded back to a multiple of three, with four
                // digits becoming six.
                if (!isoZeroes && threeDigits) {
                    sb.append(fracString, 0, length)
                } else {
                    // Rounds the shown digits up to whole groups of three
                    sb.append(fracString, 0, ((length + 2) / 3) * 3)
                }
            }
            sb.append(unit)
        }

        @JvmStatic
        fun convertTo(l: Long, unit: TimeUnit2): Long {
            // The infinite markers map to Long.MAX_VALUE and Long.MIN_VALUE in every unit instead
            // of being decoded.
            if (l == INFINITE) return Long.MAX_VALUE
            if (l == NEG_INFINITE) return Long.MIN_VALUE
            val duration = l shr 1
            // The lowest bit tells whether the value is stored in milliseconds or nanoseconds
            val sourceUnit = if ((l.toInt() and 1) == 0) TimeUnit2.NANOSECONDS else TimeUnit2.MILLISECONDS
            return unit.timeUnit.convert(duration, sourceUnit.timeUnit)
        }
    }
}
