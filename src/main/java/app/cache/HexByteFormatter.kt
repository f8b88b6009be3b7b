/*
 * Formats a number's low byte as two lowercase hex digits; for example, 255 becomes "ff".
 */
package app.cache

internal object HexByteFormatter : (Any?) -> String {
    override fun invoke(p1: Any?): String = String.format("%02x", (p1 as Number).toByte())
}
