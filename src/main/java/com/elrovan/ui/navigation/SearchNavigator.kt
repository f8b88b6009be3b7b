/*
 * A no-argument callback that navigates to the Search route string, which takes no arguments.
 */
package com.elrovan.ui.navigation

import androidx.navigation.NavHostController

/** Navigates to Search screen */
internal class SearchNavigator(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        NavigationHelper.navigate(navController, Screen.Search.route, null)
    }
}
