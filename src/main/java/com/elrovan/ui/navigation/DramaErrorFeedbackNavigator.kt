/*
 * Opens the Feedback screen in drama mode, prefilled with a tag line, the drama's title and id.
 */
package com.elrovan.ui.navigation

import androidx.navigation.NavHostController
import com.elrovan.data.model.Drama

/** Error feedback navigation for a drama */
internal class DramaErrorFeedbackNavigator(
    private val navController: NavHostController
) : (Drama) -> Unit {
    override fun invoke(drama: Drama) {
        // The prefill ends on an empty problem description label, which is left for the user's
        // text.
        val prefill = "[短剧纠错] ${drama.title}\n短剧ID: ${drama.id}\n问题描述: "
        NavigationHelper.navigate(navController, 
            Screen.Feedback.createRoute(prefill = prefill, mode = "drama"),
            null
        )
    }
}
