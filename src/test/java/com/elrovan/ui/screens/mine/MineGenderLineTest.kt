package com.elrovan.ui.screens.mine

import app.ui.main.DialogScreens
import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.ui.screens.MainStart
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * 我的's gender line follows 性别偏好. A class (and JVM) of its own: started after MineTabTest's
 * other starts in one JVM, the start's gender page stayed up over the tabs.
 */
@RunWith(RobolectricTestRunner::class)
class MineGenderLineTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    fun genderLineFollowsTheChoice() {
        val main = MainStart.main()
        DialogScreens.homeShows(main, "排行榜")
        assertTrue(Screens.click(main, "我的"))
        Screens.until { "当前：男生" in Screens.texts(main) }
        assertTrue(Screens.texts(main).toString(), Screens.click(main, "性别偏好"))
        Screens.until { Screens.click(main, "我是女生") }
        Screens.until { "当前：女生" in Screens.texts(main) }
        assertTrue(Screens.texts(main).toString(), "当前：女生" in Screens.texts(main))
    }
}
