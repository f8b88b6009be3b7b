/*
 * Wraps a NavHostController as a callback taking a comic id, which navigates to the ComicDetail
 * route built from it.
 */
package com.elrovan.ui.navigation

import androidx.navigation.NavHostController

/** Navigates to ComicDetail screen */
internal class ComicDetailClickHandler(
    private val navController: NavHostController
) : (Long) -> Unit {
    override fun invoke(id: Long) {
        NavigationHelper.navigate(navController, Screen.ComicDetail.createRoute(id), null)
    }
}
