/*
 * Packs several unrelated screen and card composables behind one no-argument composable. The
 * constructor captures three untyped values plus two ints. invoke picks a target by caseIndex,
 * casts the captured values to the types that target needs, and calls it. first, second and third
 * play different roles in each case, so a caller must match the chosen case's parameter order. A
 * value of the wrong type fails with ClassCastException only when the lambda is composed.
 */
package app.elrovan.detail

import androidx.compose.runtime.Composable
import app.history.HistoryScreen
import app.mine.screen.clickableStatsCard
import app.ui.downloads.downloadsScreen
import com.elrovan.data.model.Drama
import com.elrovan.ui.screens.downloads.DownloadsViewModel
import com.elrovan.ui.screens.history.HistoryViewModel
import com.elrovan.ui.screens.subscriptions.SubscriptionsViewModel
import androidx.compose.ui.Modifier
import ui.home.DramaCard
import ui.home.FeatureCards
import ui.home.UnreadNotificationTip
import ui.subscriptions.SubscriptionsScreen

/**
 * 各界面通用 Composable lambda 实现：
 * 一个类承载多个界面的 `@Composable` 函数调用，由 [caseIndex] 区分实现。
 * 构造传入捕获对象，invoke 里转发到对应界面函数。
 */
class ComposableSwitchLambda(
    val first: Any,
    val second: Any?,
    val third: Any,
    val flags: Int,
    val changedBits: Int,
    val caseIndex: Int
) : @Composable () -> Unit {

    /**
     * Episode-grid shortcut that fixes caseIndex at 0 and takes the episode list, current episode
     * and click handler already typed. Its parameter order puts flags before third, while the
     * primary constructor takes third before flags.
     */
    constructor(first: List<*>, second: Int?, flags: Int, third: Function1<*, *>, changedBits: Int) : this(
            first,
            second,
            third,
            flags,
            changedBits,
            0
        )

    @Composable
    override fun invoke() {
        // flags is read only by case 0.
        val it = flags

        val f = first
        val s = second
        val e = third
        val case = caseIndex

        // Any index outside 0 through 6, negative ones included, falls to the subscriptions
        // screen.
        when(case)
        {
            // flags is passed positionally as the grid's free-episode count. A cast to a function
            // type checks only that the value is a function of that arity, not its parameter
            // types.
            0 -> episodeChipGrid(
                f as List<*>,
                s as Int?,
                it,
                e as (Any?) -> Unit
            )

            2 -> HistoryScreen(
                f as (HistoryViewModel),
                s as () -> Unit,
                e as Function3<*, *, *, *>
            )

            // Here first is the back callback and third the view model, the reverse of the history
            // case above, where first is the view model.
            1 -> downloadsScreen(
                f as (() -> Unit),
                s as (Function3<*, *, *, *>),
                e as (DownloadsViewModel)
            )

            // Each card case passes its second value as a no-argument callback.
            3 -> DramaCard(
                f as Drama,
                s as () -> Unit,
                e as Modifier
            )

            4 -> FeatureCards(
                f as () -> Unit,
                s as () -> Unit,
                e as () -> Unit
            )

            5 -> UnreadNotificationTip(
                f as () -> Unit,
                s as () -> Unit,
                e as Modifier
            )

            6 -> clickableStatsCard(
                f as kotlin.String,
                s as () -> Unit,
                e as () -> Unit
            )

            else -> SubscriptionsScreen(
                f as (SubscriptionsViewModel),
                s as () -> Unit,
                e as (Any?) -> Unit
            )
        }

    }
}
