/*
 * Function object that, given a comic id, builds that comic's detail route and navigates the held
 * controller there through NavigationHelper.
 */
package app.ui.main

import androidx.navigation.NavHostController

import com.elrovan.ui.navigation.NavigationHelper
import com.elrovan.ui.navigation.Screen

/** 抽离漫画详情导航 lambda */
private class NavigateToComicDetail(private val navController: NavHostController) : (Long) -> Unit {
    override fun invoke(comicId: Long) {
        NavigationHelper.navigate(navController, Screen.ComicDetail.createRoute(comicId), null)
    }
}
