package app.message.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class NotifyPillContent(
    val text: String,
    val textColor: Color,
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        val composer: Composer = p1 as Composer
        val changed: Int = (p2 as Number).toInt()
        // The Text is rebuilt only when the changed flags show new inputs or the composer cannot
        // skip.
        if ((changed and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                // The trace start and end calls are paired. Both are guarded by isTraceInProgress.
                traceEventStart(
                    -1519788713,
                    changed,
                    -1,
                    "com.elrovan.ui.screens.message.NotifyPill.<anonymous> (MessageCenterScreen.kt:728)"
                )
            }
            Text(
                text = text,
                modifier = Modifier.padding(10.dp, 5.dp),
                color = textColor,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Unchanged inputs keep the previously composed pill.
            composer.skipToGroupEnd()
        }
    }
}
