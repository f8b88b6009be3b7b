package com.elrovan.drama

import ads.AccountRepository
import com.elrovan.ElroVanApp
import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.ui.MainActivity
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

/** The home reached from the launcher as a user does: its category tabs and guess-you-like (the first commit's HomeItemContent). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DramaFromStartTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    private val app get() = RuntimeEnvironment.getApplication() as ElroVanApp

    /** A guest with a trusted test certificate, through the splash's consent to MainActivity. */
    private fun startMain(): MainActivity {
        MainStart.sign(trusted = true)
        StubBackend.start()
        runBlocking { (app.component.accountRepositoryProvider.get() as AccountRepository).register().getOrThrow() }
        return MainStart.splashToMain()
    }

    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    fun homeCategoryTabsAndGuessYouLike() {
        val main = startMain()
        val titles = listOf("归来的她", "长安夜雨", "外卖员的逆袭", "盛夏来信")
        var texts = emptyList<String>()
        Screens.until { texts = Screens.texts(main); "都市" in texts && "猜你喜欢" in texts && texts.drop(texts.indexOf("猜你喜欢") + 1).any { it in titles } }
        println("[home] " + texts.joinToString(" | "))
        assertTrue(texts.containsAll(listOf("全部", "猜你喜欢")))
        assertTrue(texts.drop(texts.indexOf("猜你喜欢") + 1).any { it in titles })
        // A category chip filters the list: the channel's sections, guess-you-like among them, give way.
        assertTrue(Screens.click(main, "都市"))
        Screens.until { "猜你喜欢" !in Screens.texts(main) }
        assertFalse(Screens.texts(main).contains("猜你喜欢"))
    }
}
