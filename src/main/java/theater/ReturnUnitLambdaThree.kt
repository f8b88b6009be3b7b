/*
 * No-argument callback object that does nothing when invoked.
 */
package theater

internal object ReturnUnitLambdaThree : () -> Unit {
    override fun invoke() {
    }
}
