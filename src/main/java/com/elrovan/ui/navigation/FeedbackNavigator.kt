/*
 * A no-argument callback that opens the Feedback screen for the comic id fixed when the object is
 * built.
 */
package com.elrovan.ui.navigation

import androidx.navigation.NavHostController

/** Navigates to Feedback screen */
internal class FeedbackNavigator(
    private val navController: NavHostController,
    private val comicId: Long
) : () -> Unit {
    override fun invoke() {
        NavigationHelper.navigate(navController, Screen.Feedback.createRoute(comicId), null)
    }
}
