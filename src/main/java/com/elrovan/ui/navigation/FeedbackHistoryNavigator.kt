/*
 * A no-argument callback that navigates to the route returned by
 * Screen.FeedbackHistory.createRoute().
 */
package com.elrovan.ui.navigation

import androidx.navigation.NavHostController

/** Navigates to Feedback History screen */
internal class FeedbackHistoryNavigator(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        NavigationHelper.navigate(navController, Screen.FeedbackHistory.createRoute(), null)
    }
}
