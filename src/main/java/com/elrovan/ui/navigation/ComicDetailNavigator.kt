/*
 * Callable object that opens a comic's detail page wherever a (Long) -> Unit click callback is
 * expected.
 */
package com.elrovan.ui.navigation

import androidx.navigation.NavHostController

internal class ComicDetailNavigator(
    private val navController: NavHostController
) : (Long) -> Unit {
    override fun invoke(comicId: Long) {
        navController.navigate(Screen.ComicDetail.createRoute(comicId))
    }
}
