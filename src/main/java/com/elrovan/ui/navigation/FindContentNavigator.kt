/*
 * Callable object that opens find content on tab 1 with the given post id as threadId. The message
 * center uses it.
 */
package com.elrovan.ui.navigation

import androidx.navigation.NavHostController

internal class FindContentNavigator(
    private val navController: NavHostController
) : (Long) -> Unit {
    override fun invoke(postId: Long) {
        navController.navigate(Screen.FindContent.createRoute(tab = 1, threadId = postId))
    }
}
