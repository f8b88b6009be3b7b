/*
 * Suspends until the activity's jobHolder finishes via await, then returns true to report that the
 * wait ended.
 */
package app.ui.main

import com.elrovan.ui.MainActivity
import kotlinx.coroutines.CoroutineScope

class MainActivityAdCoroutine(
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        activity.jobHolder.await()
        return true
    }
}
