/*
 * After 1.2 seconds, starts launchUpdateCheck in the lifecycle scope without waiting for it, then
 * runs UpdateManager.checkForUpdate inline in this coroutine.
 */
package app.ui.main

import androidx.lifecycle.lifecycleScope
import app.update.UpdateManager
import com.elrovan.ui.MainActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun MainActivity.startupLoadCoroutine() {
    delay(1200)
    lifecycleScope.launch {
        launchUpdateCheck()
    }
    // 应用更新检查
    UpdateManager.checkForUpdate(this, apiService, prefsHolder)
}
