/*
 * Another do-nothing callback; returning Unit explicitly matches an empty body.
 */
package ui.home

public object UnitReturnAction : () -> Unit {

    override fun invoke() {
        return Unit
    }

}
