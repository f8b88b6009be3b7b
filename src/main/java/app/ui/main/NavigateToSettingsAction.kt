/*
 * Binds settings navigation to one NavHostController as a zero-argument callback, passing null as
 * the helper's last argument.
 */
package app.ui.main

import androidx.navigation.NavHostController
import com.elrovan.ui.navigation.NavigationHelper
import com.elrovan.ui.navigation.Screen

internal class NavigateToSettingsAction(
    private val controller: NavHostController,
) : () -> Unit {
    override fun invoke() {
        NavigationHelper.navigate(controller, Screen.Settings.route, null)
    }
}
