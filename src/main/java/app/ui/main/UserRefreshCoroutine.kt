/*
 * Re-registers the user through the repository when a MainActivity is present. A null receiver
 * does nothing, and exceptions are swallowed.
 */
package app.ui.main

import com.elrovan.ui.MainActivity

internal suspend fun MainActivity?.userRefreshCoroutine() {
    try {
        if (this != null) {
            userRepository.register(true)
        }
    } catch (e: Exception) {
        Unit
    }
}
