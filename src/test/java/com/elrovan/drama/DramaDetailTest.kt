package com.elrovan.drama

import ads.SubscriptionRepository
import com.elrovan.ElroVanApp
import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.ui.screens.MainStart
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** From the start: a home column's row (LazyRowContentLambda) opens the drama detail with its sections and the server's subscription (已追剧); its report button (DramaActionButton) opens 意见反馈. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DramaDetailTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    fun homeRowOpensTheDetailWhoseReportButtonOpensFeedback() {
        val main = MainStart.main()
        // This guest follows the drama on the server; the detail shows it as followed.
        val app = RuntimeEnvironment.getApplication() as ElroVanApp
        Screens.until { app.prefs.token != null }
        runBlocking { (app.component.subscriptionRepositoryProvider.get() as SubscriptionRepository).subscribe(201L).getOrThrow() }
        Screens.until { "热门短剧" in Screens.texts(main) && Screens.click(main, "归来的她") }
        Screens.until { Screens.texts(main).containsAll(listOf("简介", "剧集", "已追剧", "内容有误？点此纠错")) }
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).containsAll(listOf("简介", "剧集", "已追剧")))
        assertFalse("意见反馈" in Screens.texts(main))
        assertTrue(Screens.click(main, "内容有误？点此纠错"))
        Screens.until { "意见反馈" in Screens.texts(main) }
        assertTrue("意见反馈" in Screens.texts(main))
    }
}
