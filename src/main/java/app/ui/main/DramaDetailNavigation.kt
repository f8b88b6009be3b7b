/*
 * Opens the drama detail screen for the drama ID it receives, building that screen's route from
 * the ID and passing null as the helper's third argument.
 */
package app.ui.main

import androidx.navigation.NavHostController
import com.elrovan.ui.navigation.NavigationHelper
import com.elrovan.ui.navigation.Screen

private class DramaDetailNavigation(private val navController: NavHostController) : (Long) -> Unit {
    override fun invoke(dramaId: Long) {
        NavigationHelper.navigate(navController, Screen.DramaDetail.createRoute(dramaId), null)
    }
}
