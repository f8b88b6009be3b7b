package app.dialog

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Set when the server answers 4011 (the account signed in on another device); the main screen
 * takes it and shows the forced-logout dialog.
 */
object ForcedLogoutState {
    @JvmField val pending = MutableStateFlow(false)
}
