/*
 * Navigates to the theater screen by its fixed route, passing null as the helper's third argument.
 */
package app.ui.main

import androidx.navigation.NavHostController
import com.elrovan.ui.navigation.NavigationHelper
import com.elrovan.ui.navigation.Screen

private class TheaterNavigation(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        NavigationHelper.navigate(navController, Screen.Theater.route, null)
    }
}
