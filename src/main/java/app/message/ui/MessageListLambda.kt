package app.message.ui

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.view.Window
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.lifecycle.viewModelScope
import com.elrovan.data.model.NotifyMessage
import com.elrovan.ui.screens.message.MessageCenterViewModel
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch

/**
 * Single callback class that covers two unrelated jobs, chosen by branch. Each secondary
 * constructor fixes its branch and reorders its arguments into target, secondary, tertiary,
 * quaternary and stateHolder, so read each branch against its own constructor.
 */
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
        gestureType: MutableState<Any?>,
        gestureLevel: MutableState<Any?>,
        showIndicator: MutableState<Any?>,
    ) : this(1, scope, context, gestureLevel, showIndicator, gestureType)

    /**
     * p1 must be a NotifyMessage for branch 0 and an Offset otherwise. Any other type throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Unit {
        when (branch) {
            0 -> {
                val message = p1 as NotifyMessage
                if (!message.isRead) {
                    val viewModel: MessageCenterViewModel = target as MessageCenterViewModel
                    val id = message.id
                    // Marking as read runs asynchronously and does not wait. So it still happens
                    // when the click goes on to navigate.
                    viewModel.viewModelScope.launch { markReadSuspend(viewModel, id) }
                }
                // Each matched type returns right away, so selectedMessage is left unchanged. A
                // message with a link target but a type other than 4, 6 or 7 falls through and
                // gets selected.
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
                // Reached for messages with no link target or with an unhandled type.
                val selectedMessage: MutableState<Any?> = stateHolder
                selectedMessage.value = message
                return Unit
            }

            else -> {
                val offset = p1 as Offset
                val pointerScope = target as PointerInputScope
                // Integer halving comes first. For example, a width of 1081 gives 540.0, and x =
                // 540.5 counts as the right half.
                val halfWidth = (pointerScope.size.width / 2).toFloat()
                if (offset.x < halfWidth) {
                    stateHolder.value = "brightness"
                    val context = secondary as Context
                    val activity = context as? Activity
                    val window: Window? = activity?.getWindow()
                    // If there is no Activity or window, this falls back to -1. A negative value
                    // is treated the same as an unset window brightness.
                    val screenBrightness = window?.getAttributes()?.screenBrightness ?: -1.0f
                    val gestureLevel = tertiary as MutableState<Float>
                    // An unset brightness starts the gesture at mid-level 0.5 instead of a
                    // negative level.
                    gestureLevel.value = if (screenBrightness < 0.0f) 0.5f else screenBrightness
                } else {
                    stateHolder.value = "volume"
                    val context = secondary as Context
                    // Current and max volume come from the same stream, so the ratio stays within
                    // 0..1. For example, 6 of 15 gives 0.4.
                    val audioManager: AudioManager = context.getSystemService("audio") as AudioManager
                    val volume: Int = audioManager.getStreamVolume(3)
                    val maxVolume: Int = audioManager.getStreamMaxVolume(3)
                    val gestureLevel = tertiary as MutableState<Float>
                    // Guards against dividing by zero when the stream reports a max of 0.
                    gestureLevel.value = if (maxVolume > 0) volume.toFloat() / maxVolume else 0.0f
                }
                // Shown for both halves, after gestureType and gestureLevel are already set.
                val showSampleTip: MutableState<Boolean> = quaternary as MutableState<Boolean>
                showSampleTip.value = true
                return Unit
            }

        }
    }
}
