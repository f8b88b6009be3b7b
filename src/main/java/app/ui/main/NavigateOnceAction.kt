/*
 * Suspend block that navigates once to an optional route on the NavHostController and then calls
 * onNavigated.
 */
package app.ui.main

import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope

class NavigateOnceAction(
    private val route: String?,
    private val navController: NavHostController,
    private val onNavigated: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null route returns at once, so neither navigate nor onNavigated runs.
        val safeRoute = route ?: return
        navController.navigate(safeRoute)
        onNavigated()
    }
}
