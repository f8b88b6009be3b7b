package app.update

import android.app.Dialog
import android.app.DownloadManager
import android.content.Intent
import app.ui.main.DialogScreens
import com.elrovan.Screens
import com.elrovan.StubBackend
import com.elrovan.ui.screens.MainStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * An installed version older than the server's: from the start the update dialog offers the new one, 立即更新 hands
 * the server's file to the system's DownloadManager, and once that reports it done the app asks the installer to open it.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateDownloadTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    @Test
    fun offeredUpdateDownloadsAndOpensTheInstaller() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).longVersionCode = 1L
        val main = MainStart.main()
        var dialog: Dialog? = null
        Screens.until { dialog = DialogScreens.showing("立即更新"); dialog != null }
        assertTrue(DialogScreens.texts(dialog!!).toString(), DialogScreens.texts(dialog!!).contains("发现新版本 1.0.0"))
        while (shadowOf(main).nextStartedActivity != null) Unit
        assertTrue(DialogScreens.click(dialog!!, "立即更新"))

        // The request the app hands to DownloadManager names the server's file.
        val dm = shadowOf(app.getSystemService(DownloadManager::class.java))
        assertEquals(1, dm.requestCount)
        val request = shadowOf((0L..9L).firstNotNullOf { dm.getRequest(it) })
        assertEquals("https://127.0.0.1:${StubBackend.server.port()}/static/app/update.apk", request.uri.toString())
        assertTrue(request.destination.toString(), request.destination.toString().endsWith("/update.apk"))

        // The system reports the download done: the app hands the file to the package installer.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL)
        var install: Intent? = null
        Screens.until { install = shadowOf(main).nextStartedActivity; install != null }
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        assertEquals("application/vnd.android.package-archive", install!!.type)
        assertEquals(DownloadProgress.Installing, UpdateManager.downloadState.value)
    }
}
