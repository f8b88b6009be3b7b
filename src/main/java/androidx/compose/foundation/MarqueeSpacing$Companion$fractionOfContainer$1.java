/*
 * Supplies marquee spacing as a fixed fraction of the content width, set once at construction.
 */
package androidx.compose.foundation;

import androidx.compose.ui.unit.Density;

import checks.NullChecks;

import com.bumptech.glide.case__2;

final class MarqueeSpacing$Companion$fractionOfContainer$1 implements MarqueeSpacing {
    final float $fraction;

    public MarqueeSpacing$Companion$fractionOfContainer$1(float f) {
        this.$fraction = f;
    }

    @Override // androidx.compose.foundation.MarqueeSpacing
    public final int calculateSpacing(Density $this$MarqueeSpacing, int containerWidth, int contentWidth) {
        NullChecks.checkParameterNotNull($this$MarqueeSpacing, "$this$MarqueeSpacing");
        // Scales contentWidth, and containerWidth is not read: fraction 0.5 with content 200 gives
        // 100f, which case__2.transient__3 turns into the returned int.
        return case__2.transient__3(this.$fraction * contentWidth);
    }
}
