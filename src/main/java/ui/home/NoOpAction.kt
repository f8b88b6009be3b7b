/*
 * Shared callback that does nothing, for slots requiring a () -> Unit.
 */
package ui.home

public object NoOpAction : () -> Unit {

    override fun invoke() {
    }

}
