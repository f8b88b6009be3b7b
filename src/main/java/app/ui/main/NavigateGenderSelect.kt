/*
 * Holds only the controller, so every call repeats the same navigation, passing null as the third
 * argument.
 */
package app.ui.main

import androidx.navigation.NavHostController
import com.elrovan.ui.navigation.NavigationHelper
import com.elrovan.ui.navigation.Screen

/**
 * Opens the gender selection screen.
 */
class NavigateGenderSelect(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        NavigationHelper.navigate(navController, Screen.GenderSelect.route, null)
    }
}
