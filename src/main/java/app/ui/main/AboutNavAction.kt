/*
 * Wraps a NavHostController as a no-argument callback that navigates to the About screen's route
 * through NavigationHelper.
 */
package app.ui.main

import androidx.navigation.NavHostController
import com.elrovan.ui.navigation.NavigationHelper
import com.elrovan.ui.navigation.Screen

class AboutNavAction(
    private val navController: NavHostController
) : (() -> Unit) {
    override fun invoke(): Unit {
        NavigationHelper.navigate(navController, Screen.About.route, null)
    }
}
