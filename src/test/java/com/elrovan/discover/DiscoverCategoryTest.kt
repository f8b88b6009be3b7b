package com.elrovan.discover

import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.ui.screens.MainStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** From the start: 发现's drama category row is the first commit's categoryRowBuilder: a chip filters the grid by its category, 全部 clears it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class DiscoverCategoryTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    @Test
    fun categoryChipFiltersAndAllClears() {
        val main = MainStart.main()
        assertTrue(Screens.click(main, "发现"))
        // 外卖员的逆袭 is of 逆袭, not of 都市. The home under the tab may show it too: count the discover grid's copy.
        fun shown() = Screens.texts(main).count { it == "外卖员的逆袭" }
        Screens.until { "都市" in Screens.texts(main) && shown() > 0 }
        val all = shown()
        assertTrue(all > 0)
        Screens.clickLast(main, "都市")
        Screens.until { shown() == all - 1 }
        assertEquals(all - 1, shown())
        Screens.clickLast(main, "全部")
        Screens.until { shown() == all }
        assertEquals(all, shown())
    }
}
