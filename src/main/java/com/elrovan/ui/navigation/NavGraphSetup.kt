package com.elrovan.ui.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.settings.SettingsScreen
import app.ui.about.AboutScreen

/**
 * The graph hosted over the main tabs. "sub_page_root" is empty: the tabs are drawn beneath the
 * host, which shows only pushed pages. Routes whose screens are not in the tree yet are listed in
 * AppNavGraph only.
 */
class NavGraphSetup(
    private val navController: NavHostController,
    private val onNavigateToFeedback: () -> Unit,
    private val onNavigateToGenderSelect: () -> Unit,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable("sub_page_root") {}
        builder.composable(Screen.GenderSelect.route) { NavGraphContent(onNavigateToGenderSelect, navController)(this, it) }
        builder.composable(Screen.Feedback.route) { NavGraphContent(0, navController, onNavigateToFeedback)(this, it) }
        builder.composable(Screen.FeedbackHistory.route) { NavGraphContent(1, navController, onNavigateToFeedback)(this, it) }
        builder.composable(Screen.Comic.route) { NavGraphContent(3, navController, onNavigateToFeedback)(this, it) }
        builder.composable(Screen.Settings.route) { SettingsScreen(onBackClick = { navController.popBackStack() }) }
        builder.composable(Screen.About.route) { AboutScreen(onBackClick = { navController.popBackStack() }) }
    }
}
