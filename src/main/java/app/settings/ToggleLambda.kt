package app.settings

/** 通知开关占位回调 */
val SettingsNotificationToggle: (Boolean) -> Unit = { }

/** 仅WiFi开关占位回调 */
val SettingsWifiToggle: (Boolean) -> Unit = { }
