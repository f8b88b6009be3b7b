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
 * the server's file to the system's DownloadManager (a download removed there is offered again), and once that reports it done the app asks the installer to open it.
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
        val first = (0L..9L).first { dm.getRequest(it) != null }
        val request = shadowOf(dm.getRequest(first))
        assertEquals("https://127.0.0.1:${StubBackend.server.port()}/static/app/update.apk", request.uri.toString())
        assertTrue(request.destination.toString(), request.destination.toString().endsWith("/update.apk"))

        // The download is removed from the system's list: the app stops waiting for it and offers it again.
        app.getSystemService(DownloadManager::class.java).remove(first)
        Screens.until { UpdateManager.downloadState.value is DownloadProgress.Failed }
        assertTrue(DialogScreens.click(dialog!!, "重新下载"))
        val again = shadowOf((first + 1..first + 9).firstNotNullOf { dm.getRequest(it) })

        // The system reports the download done: the app hands the file to the package installer.
        again.setStatus(DownloadManager.STATUS_SUCCESSFUL)
        var install: Intent? = null
        Screens.until { install = shadowOf(main).nextStartedActivity; install != null }
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        assertEquals("application/vnd.android.package-archive", install!!.type)
        assertEquals(DownloadProgress.Installing, UpdateManager.downloadState.value)
    }
}
