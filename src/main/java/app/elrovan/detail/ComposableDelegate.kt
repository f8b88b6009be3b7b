/*
 * Packs the arguments of one of three composables into one @Composable () -> Unit for a slot that
 * takes no parameters. Each secondary constructor fixes kind and spreads its arguments over the
 * shared slots, and invoke switches on kind and casts the slots back.
 */
package app.elrovan.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import app.feedback.FeedbackTypeChip
import promote.InviteCodeCard

/** Calls one of three composables, picked by [kind], with the stored arguments. */
internal class ComposableDelegate private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val flag: Boolean,
    private val callback: () -> Unit,
    private val modifier: Any?,
    private val changed: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The casts below hold only because each constructor stores values in the slots this
        // branch reads; a value of another type in a slot would throw ClassCastException here.
        when (kind.toInt()) {
            0 -> BottomPlayButton(
                flag,
                first as Int?,
                callback,
                second as () -> Unit,
                modifier as Modifier,
            )
            1 -> FeedbackTypeChip(
                first as ImageVector,
                second as String,
                flag,
                callback,
                modifier as Modifier,
            )
            else -> InviteCodeCard(
                first as String,
                changed,
                flag,
                callback,
                second as () -> Unit,
                modifier as () -> Unit,
            )
        }
    }

    constructor(
        icon: ImageVector,
        label: String,
        selected: Boolean,
        function: () -> Unit,
        modifier: Modifier,
    ) : this(
        1,
        icon, label, selected, function, modifier, 0,
    )

    /**
     * Kind 2: code goes to first, function1 to second and function2 to modifier, so the else
     * branch reads modifier as a function.
     */
    constructor(
        code: String,
        changed: Int,
        flag: Boolean,
        function: () -> Unit,
        function1: () -> Unit,
        function2: () -> Unit,
    ) : this(
        2,
        code, function1, flag, function, function2, changed,
    )

    /**
     * Kind 0: episode goes to first and may be null, which matches the Int? cast.
     */
    constructor(
        inWatchlist: Boolean,
        episode: Int?,
        function: () -> Unit,
        function1: () -> Unit,
        modifier: Modifier,
    ) : this(
        0,
        episode, function1, inWatchlist, function, modifier, 0,
    )
}
