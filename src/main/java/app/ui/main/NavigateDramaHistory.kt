/*
 * Same gate as the comic history callback, but it checks drama_history_entry and leads to
 * Screen.History.
 */
package app.ui.main

import android.content.Context
import android.widget.Toast
import androidx.navigation.NavHostController
import app.model.FeatureFlags
import com.elrovan.ui.navigation.NavigationHelper
import com.elrovan.ui.navigation.Screen

class NavigateDramaHistory(private val navController: NavHostController, private val context: Context) : () -> Unit {
    override fun invoke() {
        if (FeatureFlags.isEnabled("drama_history_entry")) {
            NavigationHelper.navigate(navController, Screen.History.route, null)
        } else {
            // When the flag is off nothing navigates, and a short toast shows
            // FeatureFlags.disabledReason().
            Toast.makeText(context, FeatureFlags.disabledReason(), Toast.LENGTH_SHORT).show()
        }
    }
}
