/*
 * No-argument callback object that does nothing when invoked.
 */
package theater

internal object ReturnUnitLambdaTwo : () -> Unit {
    override fun invoke() {
    }
}
