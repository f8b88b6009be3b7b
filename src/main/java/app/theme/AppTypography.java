/*
 * Builds the app's Material 3 Typography once, in a static initializer, from fifteen TextStyles.
 * Each style comes from TextStyles.textStyle with a size, a FontWeight and a line height. The
 * Typography constructor takes them by position, in display, headline, title, body and label
 * order, each from large to small. Swapping two arguments would silently give styles the wrong
 * roles without any error.
 */
package app.theme;

import androidx.compose.material3.Typography;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

public abstract class AppTypography
{
    public static final Typography typography;

    static
    {
        FontFamily.Companion companion = FontFamily.Companion;
        FontWeight.Companion companion2 = FontWeight.Companion;
        // The locals are declared out of role order, starting with headlineSmall. Only the
        // argument order in the constructor call below decides which role each style fills.
        TextStyle headlineSmall = TextStyles.textStyle(24, companion2.getBold(), 31);
        TextStyle titleLarge = TextStyles.textStyle(20, companion2.getBold(), 26);
        TextStyle titleMedium = TextStyles.textStyle(16, companion2.getSemiBold(), 21);
        TextStyle bodyMedium = TextStyles.textStyle(14, companion2.getNormal(), 21);
        TextStyle bodySmall = TextStyles.textStyle(12, companion2.getNormal(), 17);
        TextStyle labelSmall = TextStyles.textStyle(10, companion2.getNormal(), 14);
        TextStyle displayLarge = TextStyles.textStyle(57, companion2.getBold(), 64);
        TextStyle displayMedium = TextStyles.textStyle(45, companion2.getBold(), 52);
        TextStyle displaySmall = TextStyles.textStyle(36, companion2.getBold(), 44);
        TextStyle headlineLarge = TextStyles.textStyle(32, companion2.getBold(), 42);
        TextStyle headlineMedium = TextStyles.textStyle(28, companion2.getBold(), 36);
        TextStyle titleSmall = TextStyles.textStyle(14, companion2.getMedium(), 20);
        TextStyle bodyLarge = TextStyles.textStyle(16, companion2.getNormal(), 24);
        TextStyle labelLarge = TextStyles.textStyle(14, companion2.getSemiBold(), 20);
        TextStyle labelMedium = TextStyles.textStyle(12, companion2.getMedium(), 16);
        // Positional order must match the constructor: displayLarge (57 over 64) comes first and
        // labelSmall (10 over 14) last.
        typography = new Typography(displayLarge, displayMedium, displaySmall, headlineLarge, headlineMedium, headlineSmall, titleLarge, titleMedium, titleSmall, bodyLarge, bodyMedium, bodySmall, labelLarge, labelMedium, labelSmall);
    }
}
