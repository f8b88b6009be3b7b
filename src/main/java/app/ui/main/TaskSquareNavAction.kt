/*
 * Wraps a NavHostController as a no-argument callback that sends the user to the TaskSquare
 * screen's route through NavigationHelper.
 */
package app.ui.main

import androidx.navigation.NavHostController
import com.elrovan.ui.navigation.NavigationHelper
import com.elrovan.ui.navigation.Screen

class TaskSquareNavAction(
    private val navController: NavHostController
) : (() -> Unit) {
    override fun invoke(): Unit {
        NavigationHelper.navigate(navController, Screen.TaskSquare.route, null)
    }
}
