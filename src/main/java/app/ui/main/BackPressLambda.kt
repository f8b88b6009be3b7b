/*
 * Packs three unrelated callbacks into one zero-argument function: a back-press handler, a
 * subscriptions reveal-and-refresh action, and a scroll snapshot builder for search lists. Each
 * constructor sets the tag `type` and stores its inputs in the untyped slots arg1–arg4. invoke and
 * invokeAction switch on that tag and cast the slots back, so what a slot means depends on which
 * constructor ran. Tags 0 and 1 return Unit, and tag 2 returns a ListScrollInfo.
 */
package app.ui.main

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import app.search.compose.SearchUiState
import app.search.compose.ListScrollInfo
import com.elrovan.ui.screens.subscriptions.SubscriptionsViewModel

internal class BackPressLambda : () -> Any {
    /**
     * Tags are 0 for back press, 1 for subscriptions and 2 for scroll info; invoke sends every tag
     * other than 0 or 1 to the scroll branch.
     */
    private val type: Int
    private val arg1: Any
    /**
     * The only typed slot: it holds skipPopBackStack, shouldRefresh or hasMore, depending on the
     * tag.
     */
    private val arg2: Boolean
    private val arg3: Any
    private val arg4: Any

    constructor(
        target: LazyListState,
        hasMore: Boolean,
        searchState: State<SearchUiState>,
        failToken: MutableIntState,
    ) {
        this.type = 2
        this.arg1 = target
        this.arg2 = hasMore
        this.arg3 = searchState
        this.arg4 = failToken
    }

    constructor(
        screenLambdas: BackPressState,
        activity: Context,
        skipPopBackStack: Boolean,
        navController: NavHostController,
    ) {
        this.type = 0
        // Slot order differs from parameter order: navController goes to arg1 and activity to
        // arg4, which is the order the tag-0 branch reads them.
        this.arg1 = navController
        this.arg2 = skipPopBackStack
        this.arg3 = screenLambdas
        this.arg4 = activity
    }

    constructor(
        controlsToken: MutableState<Int>,
        controlsVisible: MutableState<Boolean>,
        vm: SubscriptionsViewModel,
        shouldRefresh: Boolean,
    ) {
        this.type = 1
        // Here too the slots are filled out of parameter order, with vm in arg1 and controlsToken
        // in arg4.
        this.arg1 = vm
        this.arg2 = shouldRefresh
        this.arg3 = controlsVisible
        this.arg4 = controlsToken
    }

    override fun invoke(): Any {
        when (type) {
            0, 1 -> {
                invokeAction()
                return Unit
            }

            else -> {
                val target = arg1 as LazyListState
                val hasMore = arg2
                val searchState = arg3 as State<SearchUiState>
                val failToken = arg4 as MutableIntState
                val layout = target.layoutInfo
                // -1 when no item is visible, for example with an empty list.
                val lastVisibleIndex = layout.visibleItemsInfo.lastOrNull()?.index ?: -1
                // The constructor's hasMore picks the tab, unlike the state's hasMore passed
                // below. Example: loading, query "a", selectedFlag true, hasMore true and 3
                // primary items gives true; with no primary items it gives false.
                val hasPending = searchState.value.isLoading &&
                        !searchState.value.query.isBlank() &&
                        searchState.value.selectedFlag == hasMore &&
                        if (hasMore) {
                            searchState.value.primaryItems.isNotEmpty()
                        } else {
                            searchState.value.secondaryItems.isNotEmpty()
                        }
                // failToken and all state fields are read now, at invoke time, so each call gives
                // a fresh snapshot.
                return ListScrollInfo(
                    lastVisibleIndex = lastVisibleIndex,
                    totalItems = layout.totalItemsCount,
                    loadingOffset = searchState.value.pageSize,
                    failToken = failToken.intValue,
                    pageNumber = searchState.value.pageNumber,
                    hasMore = searchState.value.hasMore,
                    lastVisibleKey = searchState.value.lastVisibleKey,
                    hasPending = hasPending,
                )
            }
        }
    }

    private fun invokeAction() {
        when (type) {
            0 -> {
                val navController = arg1 as NavHostController
                val screenLambdas = arg3 as BackPressState
                val activity = arg4 as Context
                // 无法返回上一页时，两次返回间隔在窗口内则退出
                if (arg2 || !navController.popBackStack()) {
                    val now = System.currentTimeMillis()
                    // A press counts as a repeat only if an earlier press armed the state and the
                    // gap is within 0..windowMs. Example: window 2000, last press 10000, now 11500
                    // gives 1500, so it finishes; a negative gap does not count.
                    val withinWindow = screenLambdas.armed && now - screenLambdas.lastBackPressMs in 0..screenLambdas.windowMs
                    // Every press is recorded, so the next one is measured against this press and
                    // not the first one.
                    screenLambdas.armed = true
                    screenLambdas.lastBackPressMs = now
                    // finish only happens when the Context really is an Activity; any other
                    // Context makes the repeat press do nothing.
                    if (withinWindow) {
                        (activity as? Activity)?.finish()
                    } else {
                        Toast.makeText(activity, "再按一次返回退出", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            1 -> {
                val vm = arg1 as SubscriptionsViewModel
                val controlsVisible = arg3 as MutableState<Boolean>
                val controlsToken = arg4 as MutableState<Int>
                val triggerRefresh = arg2
                // Controls are shown and the token reset before the optional refresh, whatever
                // shouldRefresh is.
                controlsVisible.value = true
                controlsToken.value = 0
                if (triggerRefresh) {
                    vm.refresh()
                }
            }
        }
    }
}
