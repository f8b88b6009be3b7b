/*
 * Builds the fixed settings block of the mine screen: four always-visible rows separated by
 * dividers, each forwarding its click to the matching callback. Only the first two rows take text
 * from the caller. The gender goes into a subtitle after a fixed prefix, and searchHint becomes
 * the second row's title.
 */
package app.mine.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Feedback
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun ColumnScope.OtherFunctionSection(
    gender: String,
    onGenderClick: () -> Unit,
    searchHint: String,
    onSearchClick: () -> Unit,
    onFeedbackClick: () -> Unit,
    onAboutClick: () -> Unit
) {
    Column(verticalArrangement = Arrangement.Top) {
        // The subtitle puts a fixed label before gender, so an empty gender shows only the label.
        functionItem(
            icon = Icons.Outlined.Person,
            iconTint = Color(0xFF7E57C2),
            title = "性别偏好",
            subtitle = "当前：$gender",
            onClick = onGenderClick
        )
        // Unlike MainFunctionSection, every row here is unconditional, so a divider always sits
        // between consecutive rows.
        functionDivider()
        functionItem(
            icon = Icons.Outlined.Search,
            iconTint = Color(0xFFEF6C00),
            title = searchHint,
            subtitle = "想看什么告诉我们",
            onClick = onSearchClick
        )
        functionDivider()
        functionItem(
            icon = Icons.Outlined.Feedback,
            iconTint = Color(0xFF26A69A),
            title = "意见反馈",
            subtitle = "帮助我们做得更好",
            onClick = onFeedbackClick
        )
        functionDivider()
        functionItem(
            icon = Icons.Outlined.Info,
            iconTint = Color(0xFF78909C),
            title = "关于我们",
            subtitle = "了解更多",
            onClick = onAboutClick
        )
    }
}
