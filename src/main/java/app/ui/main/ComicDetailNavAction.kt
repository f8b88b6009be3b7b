/*
 * Callback taking a comic id that builds the ComicDetail route with createRoute and navigates
 * there through NavigationHelper, passing null as the last argument.
 */
package app.ui.main

import androidx.navigation.NavHostController
import com.elrovan.ui.navigation.NavigationHelper
import com.elrovan.ui.navigation.Screen

class ComicDetailNavAction(
    private val navController: NavHostController
) : ((Long) -> Unit) {
    override fun invoke(comicId: Long): Unit {
        NavigationHelper.navigate(navController, Screen.ComicDetail.createRoute(comicId), null)
    }
}
