/*
 * No-argument callback that opens the FindContent screen. It builds the route with createRoute(0)
 * and navigates through NavigationHelper with a null last argument.
 */
package app.ui.main

import androidx.navigation.NavHostController
import com.elrovan.ui.navigation.NavigationHelper
import com.elrovan.ui.navigation.Screen

class FindContentNavAction(
    private val navController: NavHostController
) : (() -> Unit) {
    override fun invoke(): Unit {
        val target = Screen.FindContent.createRoute(0)
        NavigationHelper.navigate(navController, target, null)
    }
}
