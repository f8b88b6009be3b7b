package ads

import com.elrovan.ElroVanApp
import com.elrovan.StubBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The repositories as the app's singleton component builds them, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    companion object {
        /** Before the app is created, so its clients trust the server's certificate. */
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    @Before fun online() { StubBackend.start() }

    private val app get() = RuntimeEnvironment.getApplication() as ElroVanApp

    @Test
    fun searchFindsDramaByTitle() = runBlocking {
        val drama = app.component.dramaRepositoryProvider.get() as DramaRepository
        assertEquals(listOf(202L), drama.searchDramas(1, "长安").getOrThrow().list.map { it.id })
    }
}
