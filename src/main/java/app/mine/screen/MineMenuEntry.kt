/*
 * Wraps the arguments for one of two composable sections in an object that Compose can call as a
 * (Composer, Int) restart lambda. Each constructor fixes the variant and fills one shared set of
 * fields. invoke passes those fields to accountSection for variant 0 and to userHeaderSection for
 * variant 1. The file-level suppression lets this code call updateChangedFlags, which is internal
 * to the Compose runtime.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.mine.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Re-runs one of the two header sections when its recompose scope restarts.
class MineMenuEntry : (Composer, Int) -> Unit {
    private val variant: Int
    private val title: String
    /**
     * Typed Any because variant 0 stores a lambda here and variant 1 stores a String. invoke casts
     * it back according to the variant.
     */
    private val subtitle: Any
    private val enabled: Boolean
    private val highlighted: Boolean
    private val onClick: () -> Unit
    private val onAction: () -> Unit
    private val changedFlags: Int

    constructor(
        title: String,
        subtitle: String,
        enabled: Boolean,
        highlighted: Boolean,
        onClick: () -> Unit,
        onAction: () -> Unit,
        changedFlags: Int
    ) {
        this.variant = 1
        this.title = title
        this.subtitle = subtitle
        this.enabled = enabled
        this.highlighted = highlighted
        this.onClick = onClick
        this.onAction = onAction
        this.changedFlags = changedFlags
    }

    /**
     * The parameters follow accountSection's order, and here subtitle is a lambda rather than
     * text.
     */
    constructor(
        enabled: Boolean,
        title: String,
        highlighted: Boolean,
        onClick: () -> Unit,
        onAction: () -> Unit,
        subtitle: () -> Unit,
        changedFlags: Int
    ) {
        this.variant = 0
        this.title = title
        this.subtitle = subtitle
        this.enabled = enabled
        this.highlighted = highlighted
        this.onClick = onClick
        this.onAction = onAction
        this.changedFlags = changedFlags
    }

    /**
     * The low bit is set on the saved changed flags before they pass through updateChangedFlags,
     * which marks the restarted scope for forced recomposition. The incoming flags argument is
     * ignored.
     */
    override fun invoke(composer: Composer, flags: Int) {
        when (variant) {
            0 -> accountSection(
                enabled,
                title,
                highlighted,
                onClick,
                onAction,
                subtitle as () -> Unit,
                composer,
                updateChangedFlags(changedFlags or 1)
            )
            else -> userHeaderSection(
                title,
                subtitle as String,
                enabled,
                highlighted,
                onClick,
                onAction,
                composer,
                updateChangedFlags(changedFlags or 1)
            )
        }
    }
}
