package app.ui.find

import ads.AccountRepository
import ads.FindContentRepository
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.elrovan.ElroVanApp
import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.ui.screens.find.FindContentViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The find-request screen offers both kinds: a comic request, and after 找漫剧 a drama one. */
@RunWith(RobolectricTestRunner::class)
class FindRequestKindTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    @Before fun online() { StubBackend.start() }

    private val app get() = RuntimeEnvironment.getApplication() as ElroVanApp

    @Test
    fun kindCanBeSwitched() {
        runBlocking { (app.component.accountRepositoryProvider.get() as AccountRepository).register().getOrThrow() }
        val vm = FindContentViewModel(app.component.findContentRepositoryProvider.get() as FindContentRepository)
        val a = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        a.setContent { FindContentScreen(model = vm, onBack = {}) }
        Screens.idle(500)
        assertTrue(Screens.texts(a).toString(), Screens.texts(a).contains("漫画名称（必填）"))
        assertTrue(Screens.click(a, "找漫剧"))
        Screens.idle(500)
        assertEquals(1, vm.uiState.value.kind)
        assertTrue(Screens.texts(a).toString(), Screens.texts(a).contains("漫剧名称（必填）"))
    }
}
