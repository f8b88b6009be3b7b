/*
 * Registers the pages drawn over the main tabs when the host calls this object as its
 * graph-builder function. An empty "sub_page_root" page comes first. Gender select, feedback,
 * feedback history and comic are drawn by NavGraphContent variants that share the nav controller
 * and callbacks. Promote follows, and appNavGraphDestinations adds the rest last.
 */
package com.elrovan.ui.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.NavType
import androidx.navigation.navArgument
import promote.PromoteScreen

/**
 * The graph hosted over the main tabs. "sub_page_root" is empty: the tabs are drawn beneath the
 * host, which shows only pushed pages; the other pages come from AppNavGraph's destinations.
 */
class NavGraphSetup(
    private val navController: NavHostController,
    private val onNavigateToFeedback: () -> Unit,
    private val onNavigateToGenderSelect: () -> Unit,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable("sub_page_root") {}
        builder.composable(Screen.GenderSelect.route) { NavGraphContent(onNavigateToGenderSelect, navController)(this, it) }
        // Each feedback argument has a default, so an unsupplied value resolves to 0L for
        // cartoonId and to an empty string for cartoonName, prefill and mode.
        builder.composable(Screen.Feedback.route, listOf(
            navArgument("cartoonId") { type = NavType.LongType; defaultValue = 0L },
            navArgument("cartoonName") { type = NavType.StringType; defaultValue = "" },
            navArgument("prefill") { type = NavType.StringType; defaultValue = "" },
            navArgument("mode") { type = NavType.StringType; defaultValue = "" },
        )) { NavGraphContent(0, navController, onNavigateToFeedback)(this, it) }
        builder.composable(Screen.FeedbackHistory.route, listOf(navArgument("threadId") { type = NavType.LongType; defaultValue = 0L })) { NavGraphContent(1, navController, onNavigateToFeedback)(this, it) }
        builder.composable(Screen.Comic.route) { NavGraphContent(3, navController, onNavigateToFeedback)(this, it) }
        // Back on the promote page only pops its own entry off the controller's stack.
        builder.composable(Screen.Promote.route) { PromoteScreen(onBack = { navController.popBackStack() }) }
        builder.appNavGraphDestinations(navController)
    }
}
