/*
 * Provides two composables for a scrolling notice strip. MarqueeText slides one line of text
 * inside a clipped box using an endless linear animation. MarqueeNoticeBar moves to the next
 * notice every ten seconds with a cross-fade. The bar keeps two pieces of remembered state: the
 * index of the notice on show, and the notice opened for reading, which keeps an AlertDialog up
 * until it is dismissed. Closing a notice is passed to the caller with its id turned into a
 * string, so the list itself is kept by the caller.
 */
package app.ui.compose2

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elrovan.data.model.MarqueeNotice

/**
 * Marquee text — single line text that slides left with smooth infinite scroll.
 */
@Composable
fun MarqueeText(
    text: String,
    animate: Boolean,
    modifier: Modifier = Modifier,
) {
    // The transition only exists while animating; otherwise the text stays still
    val offsetX = if (animate) {
        // The transition and its animated value are only created in this branch, so switching
        // animate off drops the running animation.
        val infiniteTransition = rememberInfiniteTransition(label = "marquee")
        // The value moves linearly from 1 to -1 and then jumps back to 1, giving a one-way scroll
        // rather than a back-and-forth one.
        infiniteTransition.animateFloat(
            initialValue = 1f,
            targetValue = -1f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = (text.length * 300).coerceIn(4000, 15000),
                    easing = LinearEasing
                ),
                repeatMode = RepeatMode.Restart,
            ),
            label = "marquee_offset"
        ).value
    } else {
        0f
    }
    Box(
        modifier = modifier.clipToBounds(),
        contentAlignment = Alignment.CenterStart
    ) {
        Text(
            text = text,
            fontSize = 13.sp,
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.85f),
            overflow = TextOverflow.Clip,
            maxLines = 1,
            modifier = Modifier.graphicsLayer {
                // The size here is the Text layer's own size, so the text moves from half its
                // width right to half its width left; with a 200 px text, the offset runs from
                // +100 to -100.
                translationX = offsetX * size.width * 0.5f
            },
        )
    }
}

/**
 * Marquee notice bar — single-line scrolling text that rotates through notices.
 */
@Composable
fun MarqueeNoticeBar(
    notices: List<MarqueeNotice>,
    onDismiss: (noticeId: String) -> Unit,
    animate: Boolean = true,
    modifier: Modifier = Modifier,
) {
    // Returning early keeps the coerceIn range below valid, since lastIndex on an empty list would
    // be -1.
    if (notices.isEmpty()) return
    val context = LocalContext.current
    val currentIndex = remember { mutableIntStateOf(0) }
    // When this is non-null the dialog is shown; dismissing the dialog sets it back to null.
    val selectedNotice = remember { mutableStateOf<MarqueeNotice?>(null) }
    // Auto-rotate notices
    if (notices.size > 1) {
      // The keys restart the timer when the notice count or animate changes, but the index itself
      // is kept.
      LaunchedEffect(notices.size, animate) {
        while (true) {
          kotlinx.coroutines.delay(10_000)
          // The modulo wraps the index, so three notices go 0→1→2→0.
          currentIndex.intValue = (currentIndex.intValue + 1) % notices.size
        }
      }
    }
    // This clamps a stale index after the list shrinks; for example, index 3 with two notices
    // shows index 1.
    val safeIndex = currentIndex.intValue.coerceIn(0, notices.lastIndex)
    AnimatedContent(
      targetState = safeIndex,
      modifier = modifier
        .fillMaxWidth()
        .padding(horizontal = 12.dp, vertical = 4.dp),
      transitionSpec = { fadeIn() togetherWith fadeOut() },
      label = "marquee_switch"
    ) { page ->
      MarqueeNoticeBar(
        index = page,
        notices = notices,
        context = context,
        onOpenNotice = { selectedNotice.value = notices[page] },
        singleLine = animate,
        onClose = { onDismiss(it.id.toString()) }
      )
    }
    // Full notice content dialog
    selectedNotice.value?.let { notice ->
      AlertDialog(
        onDismissRequest = { selectedNotice.value = null },
        confirmButton = { DialogButtonContent(selectedNotice) },
        title = { MarqueeNoticeText(notice, 0) },
        text = { MarqueeNoticeText(notice, 1) }
      )
    }
}
