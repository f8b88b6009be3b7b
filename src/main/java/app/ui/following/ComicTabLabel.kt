/*
 * Renders the comic tab title, bold only while the shared tab state holds 0 and normal weight for
 * any other index.
 */
package app.ui.following

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight

@Suppress("unused") @Composable internal fun ComicTabLabel(selectedTab: MutableState<Int>) = Text("漫画", fontWeight = if (selectedTab.value == 0) FontWeight.Bold else FontWeight.Normal)
