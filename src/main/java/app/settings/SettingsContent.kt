/*
 * Lays out three settings rows separated by dividers: a notification switch, a Wi-Fi-only switch
 * and a cache row. The cache row's subtitle shows cacheSize, and clicking it sets clearDialogOpen
 * to true, leaving the dialog to whoever observes that state.
 */
package app.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CleaningServices
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.Wifi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

@Composable
fun ColumnScope.SettingsContent(
    cacheSize: MutableState<String>,
    clearDialogOpen: MutableState<Boolean>
) {
    SettingsItem(
        icon = Icons.Outlined.Notifications,
        iconTint = Color(0xFF5C6BC0),
        title = "消息通知",
        subtitle = "接收新剧更新提醒",
        hasSwitch = true,
        switchEnabled = true,
        onSwitchChange = SettingsNotificationToggle
    )

    SettingsDivider()

    // switchEnabled is false here, while the notification row passes true; both switch callbacks
    // are empty lambdas.
    SettingsItem(
        icon = Icons.Outlined.Wifi,
        iconTint = Color(0xFF26A69A),
        title = "仅WiFi下播放",
        subtitle = "节省流量",
        hasSwitch = true,
        switchEnabled = false,
        onSwitchChange = SettingsWifiToggle
    )

    SettingsDivider()

    // remember keeps one click lambda across recompositions; it captures the state object itself,
    // so it still writes the current clearDialogOpen.
    SettingsItem(
        icon = Icons.Outlined.CleaningServices,
        iconTint = Color(0xFFEC407A),
        title = "清理缓存",
        subtitle = "当前缓存 ${cacheSize.value}",
        onClick = remember { { clearDialogOpen.value = true } }
    )
}
