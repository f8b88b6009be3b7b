package com.elrovan.ui.navigation

import androidx.navigation.NavHostController

/** Navigates to DramaDetail screen by drama ID */
internal class DramaDetailNavigator(
    private val navController: NavHostController
) : (Long) -> Unit {
    /**
     * Implementing (Long) -> Unit lets an instance be passed directly as a drama-ID callback.
     */
    override fun invoke(id: Long) {
        NavigationHelper.navigate(navController, Screen.DramaDetail.createRoute(id), null)
    }
}
