package app.download

import java.util.Locale
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Function1 lambdas sharing one class, selected by [mode]:
 * - HEX_BYTE: formats a byte as two lowercase hex digits
 * - COMIC_FILTER: matches comic detail keys ("comic_" prefix with a known suffix part)
 */
internal class MiscFunction1(@JvmField val mode: Int) :
    Lambda<Any>(1), Function1<Any?, Any> {

    companion object {
        @JvmField
        val HEX_BYTE = MiscFunction1(0)

        @JvmField
        val COMIC_FILTER = MiscFunction1(1)
    }

    /**
     * Any mode other than 0 filters comic keys; p1 must be a Byte for mode 0 and a String
     * otherwise, or the cast throws.
     */
    override fun invoke(p1: Any?): Any = when (mode) {
        // Byte -1 formats as "ff", because negative bytes print as unsigned.
        0 -> String.format(Locale.US, "%02x", p1 as Byte)
        else -> (p1 as String).startsWith("comic_") && (
            p1.contains("_chapter") || p1.contains("_page") ||
                p1.contains("_time") || p1.contains("_title") || p1.contains("_cover"))
    }
}
