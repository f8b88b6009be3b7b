/*
 * Applies a pending tab index to the main screen. A null index does nothing.
 */
package app.ui.main

import androidx.compose.runtime.MutableIntState
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope

class TabSelectCoroutine(
    private val index: Int?,
    private val navController: NavHostController,
    private val onPopped: () -> Unit,
    private val selectedTab: MutableIntState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val safeTab = index ?: return
        // Only the four main tabs are selectable
        if (safeTab in 0 until 4) {
            selectedTab.intValue = safeTab
            // inclusive = false pops everything above sub_page_root but keeps it on the stack. For
            // example, index 2 sets selectedTab to 2 and then pops.
            navController.popBackStack(
                route = "sub_page_root",
                inclusive = false
            )
        }
        // Runs for every non-null index, even an out-of-range one such as 7 that changes neither
        // the tab nor the back stack.
        onPopped()
    }
}
