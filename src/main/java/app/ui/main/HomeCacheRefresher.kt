package app.ui.main

import androidx.lifecycle.Lifecycle
import com.elrovan.ad.FeedAdCache
import com.elrovan.ui.MainActivity
import kotlinx.coroutines.delay

/**
 * Drops the home feed ad caches when the activity has not come back to the
 * foreground three seconds later.
 */
class HomeCacheRefresher(private val activity: MainActivity, private val page: String) {

    /**
     * Waits 3 s. If the activity is STARTED or later by then, both caches are kept; otherwise both
     * home tabs are invalidated.
     */
    suspend fun refresh() {
        delay(3000L)
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) == true) {
            return
        }
        invalidate("home")
        invalidate("home_comic")
    }

    private fun invalidate(tab: String) { FeedAdCache.invalidate(tab) }
}
