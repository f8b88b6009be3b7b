/*
 * Adapts SignInterceptor.koharuSign to a four-argument function type, passing every argument
 * through unchanged.
 */
package app.signing

class SignRequestAdapter(
    private val receiver: SignInterceptor
) : (String, String, ByteArray?, String) -> String? {
    override fun invoke(p0: String, p1: String, p2: ByteArray?, p3: String): String? {
        return receiver.koharuSign(p0, p1, p2, p3)
    }
}
