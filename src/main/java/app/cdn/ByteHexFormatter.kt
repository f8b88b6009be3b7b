/*
 * Turns a number into two lowercase hex digits of its low byte: 300 gives 2c.
 */
package app.cdn

object ByteHexFormatter {
    val HEX_FORMATTER: (Number) -> String = { byte ->
        String.format("%02x", byte.toByte().toInt() and 0xFF)
    }
}
