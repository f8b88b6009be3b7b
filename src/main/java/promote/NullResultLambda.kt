/*
 * Holds one shared lambda that ignores its argument and always returns null.
 */
package promote

object NullResultLambda {
    val instance: (Any?) -> Any? = {
        null
    }
}
