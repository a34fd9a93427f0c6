/*
 * Builds a log tag from the simple class name at a chosen stack frame.
 */
package app.log.util

import java.util.regex.Pattern

internal object CallerTag {
    // Matches trailing anonymous class suffixes such as "$1$2"
    private val suffixPattern = Pattern.compile("(\\\$\\d+)+$")

    internal fun callerTag(): String = tagAt(2)

    internal fun tagAt(i: Int): String {
        // The index counts from this method's own frame. An index past the end of the stack throws
        // ArrayIndexOutOfBoundsException.
        val stackTraceElement = Throwable().stackTrace[i + 2]

        return stackTraceElement.className
            .let(suffixPattern::matcher)
            .let { regex ->
                if (regex.find())
                    // For example, com.app.Foo$1$2 becomes com.app.Foo, which is then cut to Foo
                    // after the last dot.
                    regex.replaceAll("")
                else
                    stackTraceElement.className
            }
            .let { className ->
                className.substring(className.lastIndexOf('.') + 1)
            }
    }

}
