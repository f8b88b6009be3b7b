/*
 * Renders either a navigation destination or a comic list card, depending on which invoke overload
 * runs. The destination overload switches on variant and wires the chosen screen's callbacks to
 * the NavHostController in captured and the no-argument function in callback. The list overload
 * reads captured as a comic list and callback as a Context. Each branch casts these fields
 * unchecked, so the constructor values must match the overload that will use them.
 */
package com.elrovan.ui.navigation

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.comic.ui.ComicHomeScreen
import app.feedback.FeedbackHistoryScreen
import app.feedback.FeedbackScreen
import app.ui.main.ComicReaderLauncher
import app.onboarding.gender.GenderSelectScreen
import app.reader.ReadEndComicCard
import com.elrovan.data.model.Comic

/**
 * captured and callback are typed Any because their real types differ by overload; a mismatched
 * pair throws ClassCastException when invoked.
 */
class NavGraphContent(
    private val variant: Int,
    private val captured: Any,
    private val callback: Any,
) {
    /**
     * Always builds variant 2, so an instance made here only shows the gender select screen.
     */
    constructor(
        callback: () -> Unit,
        controller: NavHostController,
    ) : this(2, controller, callback)

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Only 0, 1 and 2 are matched; any other value falls through to the comic home screen.
        when (variant) {
            0 -> {
                val navController = captured as NavHostController
                val args = entry.arguments
                // Missing arguments fall back to defaults: with no bundle, cartoonId is 0L and
                // each string is empty.
                FeedbackScreen(
                    cartoonId = args?.getLong("cartoonId") ?: 0L,
                    cartoonName = args?.getString("cartoonName") ?: "",
                    prefillCategory = args?.getString("prefill") ?: "",
                    mode = args?.getString("mode") ?: "",
                    onBack = NavigateUpAction(navController, 2),
                    onViewHistory = FeedbackHistoryNavigator(navController),
                    onSubmitted = PopToSubPageRootAction(callback as () -> Unit, navController, 0),
                )
            }

            1 -> {
                val navController = captured as NavHostController
                val onBack = NavigateUpAction(navController, 3)
                val args = entry.arguments
                FeedbackHistoryScreen(
                    onBack = onBack,
                    threadId = args?.getLong("threadId") ?: 0L,
                    onLoginClick = PopToSubPageRootAction(callback as () -> Unit, navController, 1),
                )
            }

            2 -> {
                val navController = captured as NavHostController
                // The callback runs before the navigation, and the move to sub_page_root goes
                // through the debounced helper.
                GenderSelectScreen(onGenderSelected = {
                    (callback as () -> Unit)()
                    NavigationHelper.navigate(navController, "sub_page_root", GenderSelectNavOptions.instance)
                })
            }

            else -> {
                val navController = captured as NavHostController
                // Read during composition because the click lambda below runs later, outside it.
                val context = LocalContext.current
                ComicHomeScreen(
                    onComicClick = { comic -> ComicReaderLauncher(context, 1).invoke(comic.id) },
                    onDiscoverClick = NavigateUpAction(navController, 4),
                    onLoginClick = PopToSubPageRootAction(callback as () -> Unit, navController, 2),
                )
            }
        }
    }

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        @Suppress("UNCHECKED_CAST")
        val rankedList = captured as List<Comic>
        // index must lie within the list, or the lookup throws.
        val item = rankedList[index]
        ReadEndComicCard(
            comic = item,
            onClick = { ComicReaderLauncher(callback as Context, 1).invoke(item.id) },
        )
    }
}
