/*
 * Compiles the regex once on construction, where invalid syntax throws PatternSyntaxException;
 * toString returns the source text.
 */
package text

import java.io.Serializable
import java.util.regex.Pattern

class RegexPattern(regex: String) : Serializable {

    val pattern: Pattern

    init {
        pattern = Pattern.compile(regex)
    }

    override fun toString(): String {
        return pattern.toString()
    }
}
