/*
 * Handles a click on an account tab. It sets the selected tab index and clears both credential
 * fields, and does nothing once the user is logged in.
 */
package app.ui.compose2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class TabSelectAction(
    private val isLoggedIn: Boolean,
    private val selectedTab: MutableIntState,
    private val username: MutableState<String>,
    private val password: MutableState<String>,
    private val tab: Int,
) : () -> Unit {
    override fun invoke() {
        // When isLoggedIn is true, the selected tab and both fields are left unchanged.
        if (!isLoggedIn) {
            when (tab) {
                0 -> {
                    selectedTab.intValue = 0
                    // Switching to any tab, even the one already selected, empties username and
                    // password.
                    username.value = ""
                    password.value = ""
                }

                1 -> {
                    selectedTab.intValue = 1
                    username.value = ""
                    password.value = ""
                }

                else -> {
                    // This else branch catches every tab value other than 0 or 1. For example, tab
                    // 5 still selects index 2.
                    selectedTab.intValue = 2
                    username.value = ""
                    password.value = ""
                }
            }
        }
    }
}
