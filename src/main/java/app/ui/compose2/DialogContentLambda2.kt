/*
 * Stores the arguments of one of three composable calls so the call can be replayed later with a
 * fresh composer. Each public constructor fixes a variant and packs its arguments into the same
 * untyped slots. invoke casts those slots back according to the variant and calls AccountDialog,
 * FollowingScreen or ComicContent. The slot a constructor fills and the cast invoke applies to it
 * must line up, or the replay fails on a cast or passes arguments in the wrong position.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui.following.FollowingScreen
import com.elrovan.ui.screens.comic.ComicViewModel
import com.elrovan.ui.screens.subscriptions.SubscriptionsViewModel
import kotlin.jvm.internal.Lambda
import ui.home.ComicContent
import ui.home.HomeUiState

/**
 * Restart lambda that re-invokes one of three composables with the captured arguments,
 * selected by [variant].
 */
class DialogContentLambda2 private constructor(
    private val variant: Int,
    private val visible: Boolean,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val onDismiss: (() -> Unit)?,
    private val onConfirm: (() -> Unit)?,
    private val content: Any?,
    private val contentSlot: Any?,
    private val sideContent: Any?,
    private val onAction: (() -> Unit)?,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Variant 0: every argument goes to the slot of the same name, and invoke hands them to
     * AccountDialog in this order.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(
        visible: Boolean,
        firstArg: String,
        secondArg: String,
        onDismiss: () -> Unit,
        onConfirm: () -> Unit,
        content: (Composer, Int) -> Unit,
        contentSlot: (Composer, Int) -> Unit,
        sideContent: (Composer, Int) -> Unit,
        onAction: () -> Unit,
        changedFlags: Int,
        defaultFlags: Int,
    ) : this(
        0,
        visible,
        firstArg,
        secondArg,
        onDismiss,
        onConfirm,
        content as Any?,
        contentSlot as Any?,
        sideContent as Any?,
        onAction,
        changedFlags,
        defaultFlags,
    )

    /**
     * Variant 1: content goes to the content slot, and the two view models are stored in
     * contentSlot and sideContent. invoke casts them back to ComicViewModel and
     * SubscriptionsViewModel for FollowingScreen.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(
        visible: Boolean,
        firstArg: (Any?) -> Unit,
        secondArg: (Any?, Any?, Any?) -> Unit,
        content: (Any?) -> Unit,
        onDismiss: () -> Unit,
        onConfirm: () -> Unit,
        onAction: () -> Unit,
        model: ComicViewModel,
        subscriptionsModel: SubscriptionsViewModel,
        changedFlags: Int,
        defaultFlags: Int,
    ) : this(
        1,
        visible,
        firstArg,
        secondArg,
        onDismiss,
        onConfirm,
        content,
        model,
        subscriptionsModel,
        onAction,
        changedFlags,
        defaultFlags,
    )

    /**
     * Variant 2 shifts each argument by one slot: content goes to secondArg, contentSlot to
     * content, sideContent to contentSlot, onAction to sideContent and onActionSecond to onAction.
     * invoke undoes this, so ComicContent receives them in this constructor's order.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(
        visible: Boolean,
        uiState: HomeUiState,
        content: (Any?) -> Unit,
        contentSlot: (Any?) -> Unit,
        sideContent: (Any?) -> Unit,
        onDismiss: () -> Unit,
        onConfirm: () -> Unit,
        onAction: (Any?) -> Unit,
        onActionSecond: () -> Unit,
        changedFlags: Int,
        defaultFlags: Int,
    ) : this(
        2,
        visible,
        uiState,
        content,
        onDismiss,
        onConfirm,
        contentSlot,
        sideContent,
        onAction,
        onActionSecond,
        changedFlags,
        defaultFlags,
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Composer, p2: Int) {
        // The primary constructor is private and the three public ones set variant to 0, 1 or 2,
        // so the else branch handles variant 2.
        when (variant) {
            // The !! on the callback slots holds because every public constructor fills onDismiss,
            // onConfirm and onAction with non-null functions. Bit 0 is ORed into the captured
            // changed flags before updateChangedFlags, so 6 becomes 7, while defaultFlags pass
            // through unchanged.
            0 -> AccountDialog(
                visible,
                firstArg as String,
                secondArg as String,
                onDismiss!!,
                onConfirm!!,
                content as (Composer, Int) -> Unit,
                contentSlot as (Composer, Int) -> Unit,
                sideContent as (Composer, Int) -> Unit,
                onAction!!,
                p1,
                updateChangedFlags(changedFlags or 1),
                defaultFlags,
            )

            1 -> FollowingScreen(
                visible,
                firstArg as (Any?) -> Unit,
                secondArg as (Any?, Any?, Any?) -> Unit,
                content as (Any?) -> Unit,
                onDismiss!!,
                onConfirm!!,
                onAction!!,
                contentSlot as ComicViewModel,
                sideContent as SubscriptionsViewModel,
                p1,
                updateChangedFlags(changedFlags or 1),
                defaultFlags,
            )

            else -> ComicContent(
                visible,
                firstArg as HomeUiState,
                secondArg as (Any?) -> Unit,
                content as (Any?) -> Unit,
                contentSlot as (Any?) -> Unit,
                onDismiss!!,
                onConfirm!!,
                sideContent as (Any?) -> Unit,
                onAction!!,
                p1,
                updateChangedFlags(changedFlags or 1),
                defaultFlags,
            )
        }
    }
}
