/*
 * One composable holder with two constructors, each fixing a mode that invoke switches on. Mode 0
 * draws one button whose click runs a remembered SubmitAction built from three states and two
 * callbacks. Mode 1 draws two tabs selected by a numeric tab-index state. Fields are typed loosely
 * so both constructors can fill them, and invoke casts each back to the type its mode needs.
 */
package app.ui.compose2

import androidx.compose.material3.Button
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.ui.following.ComicTabLabel
import app.ui.following.SeriesLabel
import app.ui.main.BackPressLambda
import com.elrovan.ui.screens.comic.ComicViewModel
import com.elrovan.ui.screens.subscriptions.SubscriptionsViewModel

internal class TabbedContentLambda {
    private val mode: Int
    private val selectedTab: MutableState<*>
    private val enabled: Boolean

    // Mode 0 (account dialog button): submit callbacks.
    // Mode 1 (following screen tabs): subscriptions and comic view models.
    private val primary: Any?
    private val secondaryState: MutableState<*>
    private val secondary: Any?
    private val uiState: State<*>

    /**
     * In invoke, selectedIndexState and onSeek are cast to String states, thumbnailPosition to a
     * Boolean state, and onBackPressed is called as a two-String callback.
     */
    constructor(
        onSubmit: () -> Unit,
        onBackPressed: (Any?, Any?) -> Unit,
        lifecycleState: Boolean,
        selectedIndexState: MutableState<*>,
        onSeek: MutableState<*>,
        thumbnailPosition: MutableState<*>,
    ) {
        this.mode = 0
        this.primary = onSubmit
        this.secondary = onBackPressed
        this.enabled = lifecycleState
        this.selectedTab = selectedIndexState
        this.secondaryState = onSeek
        this.uiState = thumbnailPosition
    }

    constructor(
        selectedIndex: MutableState<*>,
        isRegistering: Boolean,
        viewModel: SubscriptionsViewModel,
        seriesList: MutableState<*>,
        viewModel2: ComicViewModel,
        selectedSeries: State<*>,
    ) {
        this.mode = 1
        this.selectedTab = selectedIndex
        this.enabled = isRegistering
        this.primary = viewModel
        this.secondaryState = seriesList
        this.secondary = viewModel2
        this.uiState = selectedSeries
    }

    @Composable
    operator fun invoke() {
        when (mode) {
            0 -> {
                // Keyed only on the two callbacks, so the states captured on first composition
                // stay in use even if new state objects are passed in.
                val onClick = androidx.compose.runtime.remember(
                    primary, secondary,
                ) {
                    SubmitAction(
                        selectedTab as MutableState<String>, secondaryState as MutableState<String>,
                        uiState as MutableState<Boolean>, secondary as (String, String) -> Unit, primary as () -> Unit,
                    )
                }
                Button(
                    onClick = onClick,
                    enabled = !enabled,
                    content = ButtonSingletons.lambda,
                )
            }
            else -> {
                // Tab 0 is selected when the state holds 0 and clicks run BackPressLambda with
                // mode 1; tab 1 is selected when it holds 1 and clicks run DeferredAction.
                val z = (selectedTab.value as Number).toInt() == 0
                Tab(selected = z, onClick = BackPressLambda(enabled, primary as SubscriptionsViewModel, secondaryState, selectedTab, 1), text = { ComicTabLabel(selectedTab)() })
                val z2 = (selectedTab.value as Number).toInt() == 1
                Tab(selected = z2, onClick = DeferredAction(secondary as ComicViewModel, secondaryState, selectedTab, uiState), text = { SeriesLabel(selectedTab)() })
            }
        }
    }
}
