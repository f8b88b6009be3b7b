package com.elrovan.discover

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.discover.DiscoverScreen
import com.elrovan.ElroVanApp
import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.ui.screens.comic.ComicViewModel
import com.elrovan.ui.screens.discover.DiscoverViewModel
import com.elrovan.data.api.ApiService
import com.elrovan.data.api.StaticApiService
import ads.DramaRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Discover's comic side (ScreenContentUpdater → ComicDiscoverContent) lists the server's comics and opens the one tapped. */
@RunWith(RobolectricTestRunner::class)
class DiscoverComicsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    @Test
    fun comicSideListsComicsAndOpensOne() {
        StubBackend.start()
        val app = RuntimeEnvironment.getApplication() as ElroVanApp
        val c = app.component
        val dramas = DiscoverViewModel(app, c.dramaRepositoryProvider.get() as DramaRepository)
        val comics = ComicViewModel(app, c.apiServiceProvider.get() as ApiService, c.staticApiServiceProvider.get() as StaticApiService)
        val opened = mutableListOf<Long>()
        val a = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        a.setContent { DiscoverScreen(dramas, comics, {}, { opened += it }, {}) }
        assertTrue(Screens.click(a, "漫画"))
        val titles = listOf("星轨旅人", "雨停之前", "钟楼密室", "剑与麦田")
        var texts = emptyList<String>()
        Screens.until { texts = Screens.texts(a); titles.any { it in texts } }
        val shown = titles.first { it in texts }
        assertTrue(Screens.click(a, shown))
        assertEquals(listOf(comics.listComics.value.first { it.title == shown }.id), opened)
    }
}
