package app.message.ui

import androidx.compose.runtime.Composable

@Composable
fun MessagePopup(
    formats: MessageFilter,
    traits: Int,
    flags: Int,
    density: Int,
    slot: (Long) -> Unit
) {
    // All arguments pass unchanged to MessageFilterSection.
    MessageFilterSection(formats = formats, traits = traits, flags = flags, density = density, slot = slot)
}
