/*
 * Turns a drama id into a navigation to its detail route through NavigationHelper, passing null as
 * the third argument.
 */
package app.ui.main

import androidx.navigation.NavHostController
import com.elrovan.ui.navigation.NavigationHelper
import com.elrovan.ui.navigation.Screen

class DramaDetailNavigator(
    private val navController: NavHostController,
) : (Long) -> Unit {
    override fun invoke(dramaId: Long) {
        NavigationHelper.navigate(navController, Screen.DramaDetail.createRoute(dramaId), null)
    }
}
