/*
 * Navigates to the category screen for a given category id, built through the shared navigation
 * helper with no extra options.
 */
package app.ui.main

import androidx.navigation.NavHostController
import com.elrovan.ui.navigation.NavigationHelper
import com.elrovan.ui.navigation.Screen

/** 导航到分类页） */
internal class NavigateToCategory(private val navController: NavHostController) : (Long) -> Unit {
    override fun invoke(categoryId: Long) =
        NavigationHelper.navigate(navController, Screen.Category.createRoute(categoryId), null)
}
