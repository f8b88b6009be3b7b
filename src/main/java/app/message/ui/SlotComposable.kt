/*
 * Forwards all its arguments unchanged and in the same order to MessageFilterSection.
 */
package app.message.ui

import androidx.compose.runtime.Composable

@Composable
fun MessagePopup(
    formats: FilterType,
    traits: Int,
    flags: Int,
    density: Int,
    slot: (FilterType) -> Unit
) {
    MessageFilterSection(formats, traits, flags, density, slot)
}
