/*
 * Renders one composable slot chosen by kind: the comic home top-bar action (0), the mine-page
 * user header (1) or the mine-page account section (2). Each constructor fixes the kind and stores
 * its arguments in first and second in its own order. invoke casts them back to the matching
 * types, so the constructor used decides how state, first and second are read.
 */
package app.comic.ui

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda

import app.mine.screen.MineUiState
import app.mine.screen.MineViewModelAction
import app.mine.screen.accountSection
import app.mine.screen.userHeaderSection

import com.elrovan.ui.screens.comic.ComicViewModel
import com.elrovan.ui.screens.mine.MineViewModel

/**
 * 漫画首页顶栏操作与"我的"页列表项内容
 */
class ComposeSlotLambda private constructor(
    private val kind: Int,
    private val state: State<*>,
    private val first: Any?,
    private val second: Any?,
) : (Any, Composer, Int) -> Unit {

    /**
     * Kind 0: state holds the comic list, first the ComicViewModel, second the label state.
     */
    constructor(listState: State<*>, viewModel: ComicViewModel, labelState: State<*>) :
        this(0, listState, viewModel, labelState)

    /**
     * Kind 2 reverses the order: first is the dialog flag, second the MineViewModel.
     */
    constructor(uiState: State<*>, viewModel: MineViewModel, dialogState: MutableState<*>) :
        this(2, uiState, dialogState, viewModel)

    /**
     * Kind 1: first is the MineViewModel, second the click callback.
     */
    constructor(onClick: () -> Unit, uiState: State<*>, viewModel: MineViewModel) :
        this(1, uiState, viewModel, onClick)

    /**
     * Read on each access, so every branch sees the current value; the cast throws
     * ClassCastException if state holds anything but MineUiState.
     */
    private val mineState: MineUiState
        get() = state.value as MineUiState

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // 列表非空时显示顶栏文本按钮
                if ((state.value as List<*>).isNotEmpty()) {
                    // Clicks go to ComicViewModelActions with action 0, and the label lambda is
                    // built from second's state.
                    TextButton(
                        ComicViewModelActions(first as ComicViewModel, 0),
                        null, false, null, null, null, null, null, null,
                        composableLambda(composer, -1128388438, true, ActionButtonLabel(second as State<*>)),
                        composer,
                        805306368,
                        510,
                    )
                }
            }
            1 -> {
                // Logged-in is checked before guest, so a state with both flags takes the
                // logged-in branch; either mode shows the nickname or a fixed default, and all
                // other users get a fixed label.
                val name = if (mineState.isLoggedIn) {
                    mineState.nickname ?: "\u6f2b\u753b\u7528\u6237"
                } else if (mineState.isGuest) {
                    mineState.nickname ?: "\u6e38\u5ba2"
                } else {
                    "\u767b\u5f55 / \u6ce8\u518c"
                }
                userHeaderSection(
                    name,
                    mineState.avatar,
                    mineState.isLoggedIn,
                    mineState.isGuest,
                    MineViewModelAction(first as MineViewModel, 0),
                    second as () -> Unit,
                    composer,
                    0,
                )
            }
            else -> {
                val accountBound = mineState.accountBound
                val accountName = mineState.accountName
                val accountEnabled = mineState.accountEnabled
                val viewModel = second as MineViewModel
                val firstAction = MineViewModelAction(viewModel, 1)
                val secondAction = MineViewModelAction(viewModel, 2)
                composer.startReplaceableGroup(610079575)
                val dialogState = first as MutableState<Boolean>
                // 记住打开弹窗的回调
                val remembered = composer.rememberedValue()
                // The first composition finds Composer.Empty and stores a lambda that sets the
                // dialog flag to true; later recompositions reuse that same lambda.
                val onShowDialog = if (remembered == Composer.Empty) {
                    val created: () -> Unit = { dialogState.value = true }
                    composer.updateRememberedValue(created)
                    created
                } else {
                    remembered as () -> Unit
                }
                composer.endReplaceableGroup()
                accountSection(
                    accountBound,
                    accountName,
                    accountEnabled,
                    firstAction,
                    secondAction,
                    onShowDialog,
                    composer,
                    196608,
                )
            }
        }
    }
}
