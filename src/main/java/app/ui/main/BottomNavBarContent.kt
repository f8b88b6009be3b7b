/*
 * Draws the bottom navigation bar as a fixed-height row with one equal-width tab per screen. The
 * caller owns the selection: it passes currentSelectedIndex and receives the tapped index through
 * onItemClick, so this function keeps no selection state and only highlights the index it is
 * given.
 */
package app.ui.main

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.theme.primaryGradientStart

import com.elrovan.ui.navigation.Screen

/** 底部导航栏的 Tab 行：选中项使用实心图标与主题色 */
@Composable
private fun BottomNavBarContent(
    screens: List<Screen>,
    currentSelectedIndex: Int,
    onItemClick: (Int) -> Unit
) {
    // navigationBarsPadding comes before height, so the 56dp applies inside the system bar inset
    // and the row's total height is 56dp plus that inset.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .height(56.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        screens.forEachIndexed { index, screen ->
            if (screen?.route == null) return@forEachIndexed

            val isSelected = currentSelectedIndex == index
            val icon = if (isSelected) screen.icon else screen.iconOutlined
            // With indication set to null below, a tap shows no ripple; this source only feeds the
            // clickable modifier.
            val interactionSource = remember { MutableInteractionSource() }

            Column(
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) { onItemClick(index) },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The icon and the label share one tint, so both switch to the theme color
                // together when the tab is selected.
                val iconTint = if (isSelected) primaryGradientStart else MaterialTheme.colorScheme.onSurfaceVariant
                // When there is no icon, only the spacer and the label are drawn.
                if (icon != null) {
                    Icon(
                        imageVector = icon,
                        contentDescription = screen.title,
                        modifier = Modifier.size(24.dp),
                        tint = iconTint
                    )
                }
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    text = screen.title,
                    color = iconTint,
                    fontSize = 10.sp,
                    fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal
                )
            }
        }
    }
}
