/*
 * No-argument callback object that does nothing when invoked.
 */
package theater

internal object ReturnUnitLambda : () -> Unit {
    override fun invoke() {
    }
}
