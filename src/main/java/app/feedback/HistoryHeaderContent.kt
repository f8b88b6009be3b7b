/*
 * Renders a padded heading block as a ColumnScope content lambda. It shows a semibold title line
 * above a smaller, muted explanatory paragraph, with 8dp between the two and both aligned to the
 * start edge.
 */
package app.feedback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal val HistoryHeaderContent: @Composable ColumnScope.() -> Unit = {
    Column(
        modifier =
            Modifier
                .padding(16.dp),
        verticalArrangement =
            Arrangement
                .spacedBy(8.dp),
        horizontalAlignment =
            Alignment.Start,
    ) {
        // The title uses onBackground so it stands out against the muted paragraph below.
        Text(
            text = "\u53cd\u9988\u5386\u53f2",
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
        )
        // The 20sp line height on 13sp text spaces out the lines when this longer paragraph wraps.
        Text(
            text = "\u5b98\u65b9\u56de\u590d\u540e\uff0c\u4f60\u53ef\u4ee5\u76f4\u63a5\u70b9\u5f00\u539f\u53cd\u9988\u7ee7\u7eed\u56de\u590d\uff0c\u4e0d\u7528\u91cd\u65b0\u65b0\u5efa\u4e00\u6761\u3002",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 13.sp,
            lineHeight = 20.sp,
        )
    }
}
