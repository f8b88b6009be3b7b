package com.elrovan.ui.navigation

import androidx.navigation.NavHostController

class NavigateToFindContent(
    private val navController: NavHostController,
) : (Long) -> Unit {
    override fun invoke(id: Long) {
        // id is passed as the thread id, and the first argument is fixed at 0.
        val route = Screen.FindContent.createRoute(0, threadId = id)
        NavigationHelper.navigate(navController, route)
    }
}
