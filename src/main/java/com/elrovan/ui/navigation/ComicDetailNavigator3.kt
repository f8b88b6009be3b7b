/*
 * A Long callback that turns a comic id into navigation to the ComicDetail route, passing null as
 * NavigationHelper's last argument.
 */
package com.elrovan.ui.navigation

import androidx.navigation.NavHostController

/** Navigates to ComicDetail screen */
internal class ComicDetailNavigator(
    private val navController: NavHostController
) : (Long) -> Unit {
    override fun invoke(id: Long) {
        NavigationHelper.navigate(navController, Screen.ComicDetail.createRoute(id), null)
    }
}
