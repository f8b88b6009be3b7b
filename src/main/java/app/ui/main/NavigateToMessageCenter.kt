/*
 * Navigates to the message center route through the shared navigation helper, passing no
 * navigation options.
 */
package app.ui.main

import androidx.navigation.NavHostController
import com.elrovan.ui.navigation.NavigationHelper
import com.elrovan.ui.navigation.Screen

/** 导航到消息中心） */
internal class NavigateToMessageCenter(private val navController: NavHostController) : () -> Unit {
    override fun invoke() = NavigationHelper.navigate(navController, Screen.MessageCenter.route, null)
}
