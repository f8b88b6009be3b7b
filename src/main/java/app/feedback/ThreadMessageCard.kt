/*
 * Builds the composable content for one feedback thread message as a ColumnScope lambda. The
 * message is captured when the function is called, and the returned lambda draws it each time it
 * runs. It draws a 12dp-padded column with 6dp spacing between the header row and the body text.
 */
package app.feedback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elrovan.data.model.FeedbackThreadMessage

// Card content for one message: sender and time on one row, the message text below.
fun ThreadMessageCard(
    message: FeedbackThreadMessage,
): @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement =
            Arrangement
                .spacedBy(6.dp),
        horizontalAlignment =
            Alignment.Start,
    ) {
        // fillMaxWidth plus SpaceBetween pushes the sender to the start edge and the time to the
        // end edge; without the full width, the two would sit side by side.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth(),
            verticalAlignment =
                Alignment.CenterVertically,
            horizontalArrangement =
                Arrangement
                    .SpaceBetween,
        ) {
            // The sender is bold and slightly larger than the time, so it reads as the row's main
            // item.
            Text(
                text = message.senderLabel,
                color = MaterialTheme.colorScheme.onBackground,
                fontSize =
                    12.sp,
                fontWeight =
                    FontWeight.SemiBold,
            )
            // The raw createdAt value is turned into display text by formatTimestamp, shown in a
            // muted colour.
            Text(
                text = formatTimestamp(message.createdAt),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize =
                    11.sp,
            )
        }
        // The body has the card's largest font, with a 20sp line height for messages that wrap.
        Text(
            text = message.content,
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 14.sp,
            lineHeight = 20.sp,
        )
    }
}
