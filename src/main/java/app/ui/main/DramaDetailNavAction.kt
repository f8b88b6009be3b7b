/*
 * Callback taking a drama id that turns it into a DramaDetail route with createRoute, then
 * navigates there through NavigationHelper with null as the final argument.
 */
package app.ui.main

import androidx.navigation.NavHostController
import com.elrovan.ui.navigation.NavigationHelper
import com.elrovan.ui.navigation.Screen

class DramaDetailNavAction(
    private val navController: NavHostController
) : ((Long) -> Unit) {
    override fun invoke(dramaId: Long): Unit {
        val target = Screen.DramaDetail.createRoute(dramaId)
        NavigationHelper.navigate(navController, target, null)
    }
}
