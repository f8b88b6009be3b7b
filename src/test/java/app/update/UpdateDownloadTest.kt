package app.update

import com.elrovan.ElroVanApp
import com.elrovan.StubBackend
import com.elrovan.data.api.ApiService
import java.util.zip.ZipInputStream
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The update the app is offered (CheckUpdateRequest) names a file the server serves. */
@RunWith(RobolectricTestRunner::class)
class UpdateDownloadTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    @Before fun online() { StubBackend.start() }

    private val app get() = RuntimeEnvironment.getApplication() as ElroVanApp

    @Test
    fun offeredUpdateHasAFileToDownload() {
        val version = runBlocking { CheckUpdateRequest(app.component.apiServiceProvider.get() as ApiService, 1).run() }.data!!
        assertTrue(version.hasUpdate)
        app.component.okHttpClient().newCall(Request.Builder().url(version.downloadUrl!!).build()).execute().use { r ->
            assertEquals(200, r.code)
            ZipInputStream(r.body!!.byteStream()).use { assertFalse(it.nextEntry == null) }
        }
    }
}
