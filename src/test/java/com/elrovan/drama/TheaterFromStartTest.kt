/*
 * Walks from a full app start into the theater feed, taps 追剧 and checks that the screen's 已追剧
 * agrees with the subscription list the repository returns. MainStart.main() returns the started
 * MainActivity. Screens.until waits for each text before the next click, so each step runs only
 * once the screen before it shows. The final read goes through the app's component, so the check
 * compares the UI with what the repository reports.
 */
package com.elrovan.drama

import ads.SubscriptionRepository
import com.elrovan.ElroVanApp
import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.ui.screens.MainStart
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** Home → 剧场: the feed page's bottom info (TheaterBottomInfo) shows the drama, and its 追剧 reaches the server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TheaterFromStartTest {
    companion object {
        /**
         * Touched once per class, before each test's MainStart.main(), which itself calls
         * StubBackend.start().
         */
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    private val app get() = RuntimeEnvironment.getApplication() as ElroVanApp

    @Test
    fun theaterPageSubscribesOnTheServer() {
        val main = MainStart.main()
        Screens.until { "沉浸式刷剧体验" in Screens.texts(main) }
        assertTrue(Screens.click(main, "沉浸式刷剧体验"))
        Screens.until { "追剧" in Screens.texts(main) }
        println("[theater] " + Screens.texts(main).joinToString(" | "))
        assertTrue(Screens.click(main, "追剧"))
        Screens.until { "已追剧" in Screens.texts(main) }
        // getOrThrow fails the test with the repository's own error if the read failed; exactly
        // one subscription is expected, the one 追剧 just added under the fresh device id
        // MainStart.main() stores.
        val subs = runBlocking { (app.component.subscriptionRepositoryProvider.get() as SubscriptionRepository).getSubscriptions() }.getOrThrow()
        assertEquals(1, subs.size)
        assertTrue(Screens.texts(main).containsAll(listOf("已追剧", subs.single().dramaTitle)))
    }
}
