/*
 * A shared do-nothing callback, used as the default for onNavigateToGenderSelect.
 */
package com.elrovan.ui.navigation

object NoOpAction : () -> Unit {
    override fun invoke() { }
}
