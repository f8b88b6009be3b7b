/*
 * Provides a debounced navigate used by the route-building actions, and a composable that hosts
 * the navigation graph built by NavGraphSetup. The debounce keeps the last route and time in
 * shared singleton state, so all controllers share one window.
 */
package com.elrovan.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.NavHost
import theater.ReturnUnitLambda

object NavigationHelper {
    /**
     * A skipped call leaves both values unchanged, so the window counts from the last navigation
     * that actually happened.
     */
    private var lastNavigateTime = 0L
    private var lastRoute = ""
    
    /**
     * 防抖动导航 - 防止快速重复点击
     */
    fun navigate(
        navController: NavHostController,
        route: String,
        builder: (NavOptionsBuilder.() -> Unit)? = null,
    ) {
        val currentTime = System.currentTimeMillis()
        
        // 如果是同一个路由，300ms 内不重复导航
        if (route == lastRoute && currentTime - lastNavigateTime < 300) {
            // Example: route a at 1000 ms, then a again at 1200 ms is dropped since 200 < 300; at
            // 1300 ms it proceeds. A different route is never dropped.
            return
        }
        
        lastNavigateTime = currentTime
        lastRoute = route
        
        // A null builder uses the plain overload, so no NavOptions are applied.
        if (builder != null) {
            navController.navigate(route, builder)
        } else {
            navController.navigate(route)
        }
    }

    /**
     * 应用导航图
     * @param navController 导航控制器
     * @param modifier Modifier
     * @param startDestination 起始路由
     * @param onNavigateToFeedback 导航到反馈页面
     * @param onNavigateToGenderSelect 导航到性别选择页面
     */
    @Composable
    fun appNavHost(
        navController: NavHostController,
        modifier: Modifier = Modifier,
        startDestination: String = "sub_page_root",
        onNavigateToFeedback: () -> Unit = ReturnUnitLambda,
        onNavigateToGenderSelect: () -> Unit = NoOpAction,
    ) {
        // NavGraphSetup receives the controller and both callbacks; startDestination defaults to
        // sub_page_root.
        NavHost(
            navController = navController,
            startDestination = startDestination,
            modifier = modifier,
            builder = NavGraphSetup(
                navController,
                onNavigateToFeedback,
                onNavigateToGenderSelect,
            )
        )
    }
}
