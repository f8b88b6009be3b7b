/*
 * Defines the app palette, builds a dark and a light Material 3 color scheme from it, and applies
 * one through ElroVanTheme. The composable picks the scheme from darkTheme, which defaults to the
 * system setting. Outside edit mode, a SideEffect makes the status bar transparent, paints the
 * navigation bar in the scheme's background color and sets the bar icon contrast. MaterialTheme
 * then receives the chosen scheme together with AppTypography.typography.
 */
package app.theme

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Despite its name, both schemes pass this red as error; neither scheme uses it as surfaceVariant.
 */
val surfaceVariant = Color(0xFFEF4444)

val primaryGradientStart = Color(0xFFFF6B6B)

val primaryGradientEnd = Color(0xFFFF8E8E)

/**
 * The dark scheme uses this as outline; its primaryContainer is a different color.
 */
val primaryContainer = Color(0xFF2E2E48)

val onSurfaceColor = Color(0xFF2A2A45)

val accentAmber = Color(0xFFF59E0B)

val secondaryGradientStart = Color(0xFF8B5CF6)

private val secondaryGradientEnd = Color(0xFF6366F1)

val tertiaryGradientStart = Color(0xFF1A1A2E)

val tertiaryGradientEnd = Color(0xFF252540)

val accentGreen = Color(0xFF22C55E)

/**
 * Fades from fully transparent to the dark background color at 0xCC alpha, about 80% opacity.
 */
private val surfaceGradientBrush = Brush.verticalGradient(
    colors = listOf(Color.Transparent, Color(0xCC0F0F1A))
)

private val primaryGradientBrush: Brush = Brush.linearGradient(
    colors = listOf(primaryGradientStart, primaryGradientEnd)
)

private val secondaryGradientBrush: Brush = Brush.linearGradient(
    colors = listOf(secondaryGradientStart, secondaryGradientEnd)
)

private val tertiaryGradientBrush: Brush = Brush.linearGradient(
    colors = listOf(tertiaryGradientStart, tertiaryGradientEnd)
)

/**
 * Serves as the dark background and the light inverseSurface, so the dark navigation bar matches
 * the screen background.
 */
val darkNavigationBar = Color(0xFF0F0F1A)

val lightNavigationBar = Color(0xFFF5F5FA)

/**
 * Passed by position as the tertiary color in both schemes.
 */
val outlineColor = Color(0xFF3B82F6)

private val surfaceVariant2 = Color(0xFFFFDAD6)

/**
 * Used as onBackground and onSurface in the dark scheme and as inverseOnSurface in the light one.
 */
val errorContainer2 = Color(0xFFF0F0F5)

private val surfaceVariant3 = Color(0xFFEDEDF5)

/**
 * Used as the light scheme's outline; both schemes set their actual scrim to opaque black.
 */
val scrim = Color(0xFFE5E5EE)

private val errorContainer3 = Color(0xFF93000A)

val inverseSurface = Color(0xFF9090A8)

val mutedGray = Color(0xFF5A5A72)

// Tertiary containers and surface tint keep the Material defaults.
val darkColorScheme = darkColorScheme(primaryGradientStart, Color.White, Color(0xFF4A1C1C), primaryGradientEnd, primaryGradientStart, secondaryGradientStart, Color.White, Color(0xFF2D1F5E), Color(0xFFD4BBFF), outlineColor, Color.White, background = darkNavigationBar, onBackground = errorContainer2, surface = tertiaryGradientStart, onSurface = errorContainer2, surfaceVariant = tertiaryGradientEnd, onSurfaceVariant = inverseSurface, inverseSurface = lightNavigationBar, inverseOnSurface = tertiaryGradientStart, error = surfaceVariant, onError = Color.White, errorContainer = errorContainer3, onErrorContainer = surfaceVariant2, outline = primaryContainer, outlineVariant = onSurfaceColor, scrim = Color(0xFF000000))

// Tertiary containers, surface tint and error containers keep the Material defaults.
val lightColorScheme = lightColorScheme(primaryGradientStart, Color.White, Color(0xFFFFE0E0), Color(0xFF4A1C1C), primaryGradientStart, secondaryGradientStart, Color.White, Color(0xFFEDE7FF), Color(0xFF2D1F5E), outlineColor, Color.White, background = lightNavigationBar, onBackground = tertiaryGradientStart, surface = Color(0xFFFFFFFF), onSurface = tertiaryGradientStart, surfaceVariant = Color(0xFFFFFFFF), onSurfaceVariant = Color(0xFF6B6B8A), inverseSurface = darkNavigationBar, inverseOnSurface = errorContainer2, error = surfaceVariant, onError = Color.White, outline = scrim, outlineVariant = surfaceVariant3, scrim = Color(0xFF000000))

@Composable
fun ElroVanTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val colorScheme = if (darkTheme) darkColorScheme else lightColorScheme

    val view = LocalView.current
    // Edit mode skips window styling, because the cast below needs the view's context to be an
    // Activity.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful recomposition, so the window colors follow later
        // changes to darkTheme.
        SideEffect {
            // Precondition: the view's context must be an Activity, or this cast throws
            // ClassCastException.
            val window = (view.context as Activity).window
            window.statusBarColor = Color.Transparent.toArgb()
            window.navigationBarColor = if (darkTheme) {
                darkNavigationBar.toArgb()
            } else {
                lightNavigationBar.toArgb()
            }
            val windowInsetsController = WindowCompat.getInsetsController(window, view)
            // A light theme (darkTheme false) sets both flags true, which gives dark bar icons
            // that stay visible on the light navigation bar.
            windowInsetsController.isAppearanceLightStatusBars = !darkTheme
            windowInsetsController.isAppearanceLightNavigationBars = !darkTheme
        }
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = AppTypography.typography,
        content = content
    )
}
