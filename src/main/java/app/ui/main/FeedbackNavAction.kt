/*
 * No-argument callback that builds the Feedback route with its no-argument createRoute and opens
 * it through NavigationHelper on the held controller.
 */
package app.ui.main

import androidx.navigation.NavHostController
import com.elrovan.ui.navigation.NavigationHelper
import com.elrovan.ui.navigation.Screen

class FeedbackNavAction(
    private val navController: NavHostController
) : (() -> Unit) {
    override fun invoke(): Unit {
        val target = Screen.Feedback.createRoute()
        NavigationHelper.navigate(navController, target, null)
    }
}
