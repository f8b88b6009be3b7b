/*
 * Shows any given string as a semibold 18sp title, matching the styling HistoryTitle applies to
 * its fixed titles.
 */
package app.feedback

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun TitleTextContent(text: String) {
    Text(
        text = text,
        fontWeight = FontWeight.SemiBold,
        fontSize = 18.sp,
    )
}
