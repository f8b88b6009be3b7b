/*
 * Suspend block that loads categories from the activity's prefsStore and returns that Result as
 * is, so any failure is carried inside it.
 */
package app.ui.main

import com.elrovan.ui.SplashActivity
import kotlinx.coroutines.CoroutineScope

class SplashStaticDataCoroutine(
    private val activity: SplashActivity
) : suspend (CoroutineScope) -> Result<Any?> {
    override suspend fun invoke(scope: CoroutineScope): Result<Any?> {
        return activity.prefsStore.loadCategories()
    }
}
