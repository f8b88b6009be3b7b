/*
 * Shows the first-time gender choice: a centered heading, a subtitle and two equal-width cards
 * side by side. Each card's click is a GenderSelectAction bound to index 0 (male) or 1 (female).
 * That action stores the code in the shared AppPreferences and then passes it to onGenderSelected,
 * so the caller decides what happens next. The screen holds no state of its own besides the
 * remembered preferences object.
 */
package app.onboarding.gender

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Female
import androidx.compose.material.icons.filled.Male
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.download.AppPreferences

/** 首次选择性别页。 */
@Composable
fun GenderSelectScreen(onGenderSelected: (Int) -> Unit) {
    val context = LocalContext.current
    // remember keeps one AppPreferences for the life of this composition, so recompositions do not
    // build a new one for each pair of actions.
    val prefs = remember { AppPreferences(context) }

    // The Box paints the theme background across the whole screen, behind the column.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        // The column centers its content both ways. statusBarsPadding keeps it out from under the
        // status bar, and the 32dp side padding sets the width left for the cards.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(horizontal = 32.dp, vertical = 0.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            Text(
                text = "你的性别是？",
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = "我们将为你推荐更合适的内容",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 15.sp,
            )
            // The 48dp gap separates the text block from the card row.
            Spacer(modifier = Modifier.height(48.dp))

            // ── 两个性别图标并排 ────────────────────────────
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // 男性
                GenderCard(
                    icon = Icons.Filled.Male,
                    label = "我是男生",
                    colors = listOf(Color(0xFF667EEA), Color(0xFF764BA2)),
                    modifier = Modifier.weight(1f),
                    onClick = GenderSelectAction(prefs, onGenderSelected, 0),
                )

                // 女性
                GenderCard(
                    icon = Icons.Filled.Female,
                    label = "我是女生",
                    colors = listOf(Color(0xFFFF6B6B), Color(0xFFFF8E53)),
                    modifier = Modifier.weight(1f),
                    onClick = GenderSelectAction(prefs, onGenderSelected, 1),
                )
            }

        }
    }
}

/** 单个性别选择卡片。 */
@Composable
fun GenderCard(
    icon: ImageVector,
    label: String,
    colors: List<Color>,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Width comes from the weight(1f) passed by the caller and height from aspectRatio 0.75. On a
    // 360dp-wide screen, 360 − 64 padding − 16 gap = 280dp, so each card is 140dp wide and about
    // 187dp tall.
    Card(
        modifier = modifier
            .aspectRatio(0.75f)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.Transparent, // 渐变由内容控制
        ),
    ) {
        // Colors, icon and label are handed on unchanged. Because clickable sits on the Card
        // modifier, a tap anywhere on the card runs onClick.
        GenderCardContent(colors, icon, label)
    }
}
