/*
 * Draws the about page: the app icon, name and installed version, then three cards for the
 * introduction, the feature list and the content that AboutCardContent builds from the context.
 * policyItem and featureItem are row layouts for such cards: a tappable icon, label and chevron
 * row, and a bulleted title over a description. The page scrolls as one column, centered, with
 * items 16 dp apart.
 */
package app.ui.about

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.manlecheng.app.R

/** 关于页：图标与版本、简介、功能特点、协议链接。 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AboutScreen(onBackClick: () -> Unit) {
    val context = LocalContext.current
    val appName = stringResource(R.string.app_name)
    // Reads versionName from the package manager. If the lookup throws or the name is null, the
    // text becomes empty, so the line reads just 版本 with no number.
    val version = runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull().orEmpty()
    // The top bar and the page share the background color, so the bar does not stand out as a
    // separate strip.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("关于", color = Color.White, fontWeight = FontWeight.Bold) },
                navigationIcon = { IconButton(onClick = onBackClick, content = BackIconLambda.instance) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.background),
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            AboutLogoIcon()
            Text(appName, color = MaterialTheme.colorScheme.onBackground, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Text("版本 $version", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 13.sp)
            val colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
            // The title card receives the app name, while the feature card's content is fixed.
            Card(Modifier.fillMaxWidth(), RoundedCornerShape(16.dp), colors, content = AboutTitleLambda(appName).content)
            Card(Modifier.fillMaxWidth(), RoundedCornerShape(16.dp), colors, content = AboutFeaturesLambda.instance)
            // Only this card takes the context, which is passed on to AboutCardContent.
            Card(Modifier.fillMaxWidth(), RoundedCornerShape(16.dp), colors) { AboutCardContent(context) }
        }
    }
}

@Composable
internal fun policyItem(icon: ImageVector, label: String, onClick: () -> Any) {
    // clickable comes before padding in the chain, so the whole padded row takes the tap, not just
    // the text. Whatever onClick returns is dropped.
    Row(Modifier.fillMaxWidth().clickable { onClick() }.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary, modifier = Modifier.size(20.dp))
        Spacer(Modifier.width(12.dp))
        // weight(1f) lets the label take the free width, which pushes the chevron to the row's
        // end. Long labels shrink instead of pushing the chevron off.
        Text(label, color = MaterialTheme.colorScheme.onBackground, fontSize = 15.sp, modifier = Modifier.weight(1f))
        Icon(Icons.Filled.ChevronRight, contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

@Composable
internal fun featureItem(title: String, description: String) {
    // Each feature is a bullet title with its description 2 dp below it, and 6 dp of space above
    // and below.
    Column(Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
        Text("• $title", color = MaterialTheme.colorScheme.onBackground, fontSize = 14.sp, fontWeight = FontWeight.Medium)
        Spacer(Modifier.height(2.dp))
        Text(description, color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 13.sp)
    }
}
