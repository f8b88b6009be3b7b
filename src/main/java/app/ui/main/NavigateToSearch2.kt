/*
 * No-argument function object that sends the held navigation controller to the search route,
 * passing null as the third argument.
 */
package app.ui.main

import androidx.navigation.NavHostController

import com.elrovan.ui.navigation.NavigationHelper
import com.elrovan.ui.navigation.Screen

/** 抽离「跳转搜索」lambda */
private class NavigateToSearch2(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        NavigationHelper.navigate(navController, Screen.Search.route, null)
    }
}
