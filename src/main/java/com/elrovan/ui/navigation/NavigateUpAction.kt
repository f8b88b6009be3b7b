/*
 * Adapts NavHostController.navigateUp into a no-argument callback that screens take as an onBack
 * action.
 */
package com.elrovan.ui.navigation

import androidx.navigation.NavHostController

class NavigateUpAction(
    private val navController: NavHostController,
    private val variant: Int,
) : () -> Unit {
    // Every variant navigates up.
    override fun invoke() {
        navController.navigateUp()
    }
}
