/*
 * Navigates to the search route through the shared navigation helper, passing no navigation
 * options.
 */
package app.ui.main

import androidx.navigation.NavHostController
import com.elrovan.ui.navigation.NavigationHelper
import com.elrovan.ui.navigation.Screen

/** 导航到搜索页） */
internal class NavigateToSearch(private val navController: NavHostController) : () -> Unit {
    override fun invoke() = NavigationHelper.navigate(navController, Screen.Search.route, null)
}
