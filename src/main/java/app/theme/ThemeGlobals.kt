package app.theme

/** The theme's top-level colors under the holder name that screens read them through. */
object ThemeGlobals {
    val primaryGradientStart get() = app.theme.primaryGradientStart
    val primaryGradientEnd get() = app.theme.primaryGradientEnd
    val surfaceVariant get() = app.theme.surfaceVariant
}
