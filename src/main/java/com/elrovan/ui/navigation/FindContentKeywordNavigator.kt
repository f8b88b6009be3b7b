/*
 * Callable object that opens find content on a given tab with a search keyword. The search screen
 * uses it.
 */
package com.elrovan.ui.navigation

import androidx.navigation.NavHostController

internal class FindContentKeywordNavigator(
    private val navController: NavHostController
) : (Int, String) -> Unit {
    override fun invoke(tab: Int, keyword: String) {
        navController.navigate(Screen.FindContent.createRoute(tab, keyword))
    }
}
