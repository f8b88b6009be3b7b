package app.theme;

import androidx.compose.material3.Typography;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

/**
 * Holds the app's Material 3 type scale. Each style sets only size, weight, the default font
 * family and line height.
 */
public abstract class AppTypography
{
    /**
     * Built once when the class is first loaded and shared by every reader.
     */
    public static final Typography typography;

    static
    {
        FontFamily.Companion companion = FontFamily.Companion;
        FontWeight.Companion companion2 = FontWeight.Companion;
        // 24sp bold text on a 31sp line. Line height runs about 1.3 times the size here, e.g. 20sp
        // to 26sp below.
        TextStyle headlineSmall = new TextStyle(0L, TextUnitKt.getSp(24), companion2.getBold(), null, null, companion.getDefault(), null, 0L, null, null, null, 0L, null, null, null, null, null, TextUnitKt.getSp(31), null, null, null, null, null, null, 16646105, null);
        TextStyle titleLarge = new TextStyle(0L, TextUnitKt.getSp(20), companion2.getBold(), null, null, companion.getDefault(), null, 0L, null, null, null, 0L, null, null, null, null, null, TextUnitKt.getSp(26), null, null, null, null, null, null, 16646105, null);
        TextStyle titleMedium = new TextStyle(0L, TextUnitKt.getSp(16), companion2.getSemiBold(), null, null, companion.getDefault(), null, 0L, null, null, null, 0L, null, null, null, null, null, TextUnitKt.getSp(21), null, null, null, null, null, null, 16646105, null);
        TextStyle bodyMedium = new TextStyle(0L, TextUnitKt.getSp(14), companion2.getNormal(), null, null, companion.getDefault(), null, 0L, null, null, null, 0L, null, null, null, null, null, TextUnitKt.getSp(21), null, null, null, null, null, null, 16646105, null);
        TextStyle bodySmall = new TextStyle(0L, TextUnitKt.getSp(12), companion2.getNormal(), null, null, companion.getDefault(), null, 0L, null, null, null, 0L, null, null, null, null, null, TextUnitKt.getSp(17), null, null, null, null, null, null, 16646105, null);
        TextStyle labelSmall = new TextStyle(0L, TextUnitKt.getSp(10), companion2.getNormal(), null, null, companion.getDefault(), null, 0L, null, null, null, 0L, null, null, null, null, null, TextUnitKt.getSp(14), null, null, null, null, null, null, 16646105, null);
        // The display styles are the largest in the scale, from 57sp down to 36sp, all bold.
        TextStyle displayLarge = new TextStyle(0L, TextUnitKt.getSp(57), companion2.getBold(), null, null, companion.getDefault(), null, 0L, null, null, null, 0L, null, null, null, null, null, TextUnitKt.getSp(64), null, null, null, null, null, null, 16646105, null);
        TextStyle displayMedium = new TextStyle(0L, TextUnitKt.getSp(45), companion2.getBold(), null, null, companion.getDefault(), null, 0L, null, null, null, 0L, null, null, null, null, null, TextUnitKt.getSp(52), null, null, null, null, null, null, 16646105, null);
        TextStyle displaySmall = new TextStyle(0L, TextUnitKt.getSp(36), companion2.getBold(), null, null, companion.getDefault(), null, 0L, null, null, null, 0L, null, null, null, null, null, TextUnitKt.getSp(44), null, null, null, null, null, null, 16646105, null);
        TextStyle headlineLarge = new TextStyle(0L, TextUnitKt.getSp(32), companion2.getBold(), null, null, companion.getDefault(), null, 0L, null, null, null, 0L, null, null, null, null, null, TextUnitKt.getSp(42), null, null, null, null, null, null, 16646105, null);
        TextStyle headlineMedium = new TextStyle(0L, TextUnitKt.getSp(28), companion2.getBold(), null, null, companion.getDefault(), null, 0L, null, null, null, 0L, null, null, null, null, null, TextUnitKt.getSp(36), null, null, null, null, null, null, 16646105, null);
        // titleSmall and labelMedium use medium weight, while titleMedium and labelLarge use
        // semi-bold.
        TextStyle titleSmall = new TextStyle(0L, TextUnitKt.getSp(14), companion2.getMedium(), null, null, companion.getDefault(), null, 0L, null, null, null, 0L, null, null, null, null, null, TextUnitKt.getSp(20), null, null, null, null, null, null, 16646105, null);
        TextStyle bodyLarge = new TextStyle(0L, TextUnitKt.getSp(16), companion2.getNormal(), null, null, companion.getDefault(), null, 0L, null, null, null, 0L, null, null, null, null, null, TextUnitKt.getSp(24), null, null, null, null, null, null, 16646105, null);
        TextStyle labelLarge = new TextStyle(0L, TextUnitKt.getSp(14), companion2.getSemiBold(), null, null, companion.getDefault(), null, 0L, null, null, null, 0L, null, null, null, null, null, TextUnitKt.getSp(20), null, null, null, null, null, null, 16646105, null);
        TextStyle labelMedium = new TextStyle(0L, TextUnitKt.getSp(12), companion2.getMedium(), null, null, companion.getDefault(), null, 0L, null, null, null, 0L, null, null, null, null, null, TextUnitKt.getSp(16), null, null, null, null, null, null, 16646105, null);
        // The arguments are positional in display, headline, title, body, label order, each large
        // to small. Swapping two of them silently gives a role the other's style.
        typography = new Typography(displayLarge, displayMedium, displaySmall, headlineLarge, headlineMedium, headlineSmall, titleLarge, titleMedium, titleSmall, bodyLarge, bodyMedium, bodySmall, labelLarge, labelMedium, labelSmall);
    }
}
