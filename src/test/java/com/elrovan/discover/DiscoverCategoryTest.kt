package com.elrovan.discover

import ads.DramaRepository
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.discover.DiscoverScreen
import com.elrovan.ElroVanApp
import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.data.api.ApiService
import com.elrovan.data.api.StaticApiService
import com.elrovan.ui.screens.comic.ComicViewModel
import com.elrovan.ui.screens.discover.DiscoverViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Discover's drama category row is the first commit's categoryRowBuilder: a chip filters by its category, 全部 clears it. */
@RunWith(RobolectricTestRunner::class)
class DiscoverCategoryTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    @Test
    fun categoryChipFiltersAndAllClears() {
        StubBackend.start()
        val app = RuntimeEnvironment.getApplication() as ElroVanApp
        val c = app.component
        val dramas = DiscoverViewModel(app, c.dramaRepositoryProvider.get() as DramaRepository)
        val comics = ComicViewModel(app, c.apiServiceProvider.get() as ApiService, c.staticApiServiceProvider.get() as StaticApiService)
        val a = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        a.setContent { DiscoverScreen(dramas, comics, {}, {}, {}) }
        Screens.until { dramas.uiState.value.categories.isNotEmpty() && dramas.uiState.value.categories.first().name in Screens.texts(a) }
        val cat = dramas.uiState.value.categories.first()
        assertTrue(Screens.click(a, cat.name))
        Screens.until { dramas.uiState.value.selectedCategoryId == cat.id && !dramas.uiState.value.isLoading }
        assertEquals(cat.id, dramas.uiState.value.selectedCategoryId)
        assertTrue(Screens.click(a, "全部"))
        Screens.until { dramas.uiState.value.selectedCategoryId == null }
        assertEquals(null, dramas.uiState.value.selectedCategoryId)
    }
}
