/*
 * Packs three unrelated callbacks into one Function1 class. The secondary constructor that is used
 * fixes branch, and invoke switches on it to handle a notification click, a pointer press that
 * starts a brightness or volume gesture, or the building of the promote list. The four untyped
 * fields and stateHolder hold different things in each branch. Each branch casts them back to the
 * types its constructor stored, so an argument meant for another branch throws ClassCastException.
 */
package app.message.ui

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.view.Window
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.lifecycle.viewModelScope
import app.elrovan.detail.ComposeLambda
import app.ui.downloads.ScreenSectionLazyItem
import com.elrovan.data.model.NotifyMessage
import com.elrovan.ui.navigation.AppNavGraphContent
import com.elrovan.ui.screens.message.MessageCenterViewModel
import com.elrovan.ui.screens.promote.PromoteViewModel
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch
import promote.InviteRecordHeader
import promote.NullResultLambda
import promote.PromoteInviteItem
import promote.PromoteRewardItem
import promote.PromoteUiState

class MessageListLambda private constructor(
    val branch: Int,
    val target: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val quaternary: Any?,
    val stateHolder: MutableState<Any?>,
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    // 通知列表项点击：未读先标已读；可跳转时按 type（4、6、7）回调对应入口，否则记为选中消息
    constructor(
        viewModel: MessageCenterViewModel,
        onVipCenterFromCoupon: Function1<*, *>,
        onWalletFromAccelerator: Function1<*, *>,
        onShopFromCheckIn: Function1<*, *>,
        selectedMessage: MutableState<Any?>,
    ) : this(0, viewModel, onVipCenterFromCoupon, onWalletFromAccelerator, onShopFromCheckIn, selectedMessage)

    // 按下位置：左半屏调节亮度，右半屏调节音量
    constructor(
        scope: PointerInputScope,
        context: Context,
        gestureType: MutableState<*>,
        gestureLevel: MutableState<*>,
        showIndicator: MutableState<*>,
    ) : this(1, scope, context, gestureLevel, showIndicator, gestureType as MutableState<Any?>)

    // 推广页 LazyColumn 的内容
    constructor(
        uiState: State<*>,
        inviteState: MutableState<Any?>,
        inviteDialogState: MutableState<Any?>,
        context: Context,
        promoteViewModel: PromoteViewModel,
    ) : this(2, uiState, inviteDialogState, context, promoteViewModel, inviteState)

    override fun invoke(p1: Any?): Unit {
        when (branch) {
            0 -> {
                val message = p1 as NotifyMessage
                // Marking as read runs in viewModelScope and is not awaited, so the navigation or
                // selection below happens at once. A message that is already read skips the call.
                if (!message.isRead) {
                    val viewModel: MessageCenterViewModel = target as MessageCenterViewModel
                    val id = message.id
                    viewModel.viewModelScope.launch { markReadSuspend(viewModel, id) }
                }
                // A linked message of type 4, 6 or 7 passes its refId to the matching callback and
                // returns, leaving selectedMessage unchanged. A linked message of any other type
                // falls through and is selected like an unlinked one.
                if (hasLinkTarget(message)) {
                    val type = message.type
                    if (type == 4) {
                        val onVipCenterFromCoupon: Function1<Any?, Any?> = secondary as Function1<Any?, Any?>
                        onVipCenterFromCoupon.invoke(message.refId)
                        return Unit
                    }
                    if (type == 6) {
                        val onWalletFromAccelerator: Function1<Any?, Any?> = tertiary as Function1<Any?, Any?>
                        onWalletFromAccelerator.invoke(message.refId)
                        return Unit
                    }
                    if (type == 7) {
                        val onShopFromCheckIn: Function1<Any?, Any?> = quaternary as Function1<Any?, Any?>
                        onShopFromCheckIn.invoke(message.refId)
                        return Unit
                    }
                }
                val selectedMessage: MutableState<Any?> = stateHolder
                selectedMessage.value = message
                return Unit
            }

            1 -> {
                val offset = p1 as Offset
                val pointerScope = target as PointerInputScope
                // The width is halved as an Int before conversion. A 1081px-wide area gives 540f,
                // so a press at x = 540.0 counts as the right half.
                val halfWidth = (pointerScope.size.width / 2).toFloat()
                if (offset.x < halfWidth) {
                    stateHolder.value = "brightness"
                    val context = secondary as Context
                    val activity = context as? Activity
                    val window: Window? = activity?.getWindow()
                    // A context that is not an Activity leaves window null and yields -1. A
                    // negative value means the window sets no brightness of its own, so the
                    // gesture starts from 0.5.
                    val screenBrightness = window?.getAttributes()?.screenBrightness ?: -1.0f
                    val gestureLevel = tertiary as MutableState<Float>
                    gestureLevel.value = if (screenBrightness < 0.0f) 0.5f else screenBrightness
                } else {
                    stateHolder.value = "volume"
                    val context = secondary as Context
                    // Stream 3 is AudioManager.STREAM_MUSIC. The level is scaled to 0..1: volume 7
                    // of 15 gives about 0.467, and a maximum of 0 gives 0 instead of a division by
                    // zero.
                    val audioManager: AudioManager = context.getSystemService("audio") as AudioManager
                    val volume: Int = audioManager.getStreamVolume(3)
                    val maxVolume: Int = audioManager.getStreamMaxVolume(3)
                    val gestureLevel = tertiary as MutableState<Float>
                    gestureLevel.value = if (maxVolume > 0) volume.toFloat() / maxVolume else 0.0f
                }
                // quaternary holds the showIndicator state given to the constructor, so the
                // indicator is shown for either gesture.
                val showSampleTip: MutableState<Boolean> = quaternary as MutableState<Boolean>
                showSampleTip.value = true
                return Unit
            }


            else -> {
                val lazyListScope = p1 as LazyListScope
                val uiState = target as State<*>
                // Rows are added in a fixed order: reward, section, invite block, then the
                // optional config card and the record list.
                lazyListScope.item(content = { PromoteRewardItem(uiState)(this) })
                lazyListScope.item(content = { ScreenSectionLazyItem(uiState as State<Any>, 1)(this) })
                // The constructor put inviteState in stateHolder and inviteDialogState in
                // secondary, which is the order PromoteInviteItem receives them in.
                lazyListScope.item(
                    content = {
                        PromoteInviteItem(
                            uiState,
                            stateHolder,
                            secondary as MutableState<*>,
                            tertiary as Context,
                            quaternary as PromoteViewModel
                        )(this)
                    }
                )
                // uiState.value is read while the list is built, so the config card and the
                // records match the state at that moment. A null config adds no card.
                val config = (uiState.value as PromoteUiState).config
                if (config != null) {
                    lazyListScope.item(content = { ComposeLambda(config, 5)(this) })
                }
                if (!(uiState.value as PromoteUiState).records.isEmpty()) {
                    lazyListScope.item(content = { InviteRecordHeader(uiState as State<PromoteUiState>)(this) })
                    val records = (uiState.value as PromoteUiState).records
                    // records is read once, so every row index resolves against the same list. The
                    // null key leaves rows keyed by position.
                    lazyListScope.items(
                        records.size,
                        null,
                        // Each row's content type is what NullResultLambda gives for its record.
                        { index -> NullResultLambda.instance(records[index]) },
                        { index -> AppNavGraphContent(records, 16)(this, index) }
                    )
                }
                return Unit
            }
        }
    }
}

