/*
 * Adapts a Long id into debounced navigation to the drama detail route built by
 * Screen.DramaDetail.
 */
package com.elrovan.ui.navigation

import androidx.navigation.NavHostController

class NavigateToDramaDetail(
    private val navController: NavHostController,
) : (Long) -> Unit {
    override fun invoke(id: Long) {
        val route = Screen.DramaDetail.createRoute(id)
        NavigationHelper.navigate(navController, route)
    }
}
