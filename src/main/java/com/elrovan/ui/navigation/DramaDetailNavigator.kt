/*
 * Callable object that pushes the drama detail route for an id. The theater uses it for drama
 * clicks.
 */
package com.elrovan.ui.navigation

import androidx.navigation.NavHostController

internal class DramaDetailNavigator(
    private val navController: NavHostController
) : (Long) -> Unit {
    override fun invoke(dramaId: Long) {
        navController.navigate(Screen.DramaDetail.createRoute(dramaId))
    }
}
