/*
 * Wraps a NavHostController as a Long callback that navigates, with debouncing, to the feedback
 * history route for that id.
 */
package com.elrovan.ui.navigation

import androidx.navigation.NavHostController

class NavigateToFeedbackHistory(
    private val navController: NavHostController,
) : (Long) -> Unit {
    override fun invoke(id: Long) {
        val route = Screen.FeedbackHistory.createRoute(id)
        NavigationHelper.navigate(navController, route)
    }
}
