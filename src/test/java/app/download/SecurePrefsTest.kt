package app.download

import ads.AccountRepository
import com.elrovan.ElroVanApp
import com.elrovan.StubBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The token a sign-up stores goes into the encrypted store (MasterKey) and is read back after a restart. */
@RunWith(RobolectricTestRunner::class)
class SecurePrefsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StubBackend.server }
    }

    @Test
    fun tokenKeptEncryptedAcrossRestart() {
        StubBackend.start()
        val app = RuntimeEnvironment.getApplication() as ElroVanApp
        runBlocking { (app.component.accountRepositoryProvider.get() as AccountRepository).register().getOrThrow() }
        val token = app.prefs.getToken()
        assertNotNull(token)
        // The file holds only encrypted names and values.
        val raw = app.getSharedPreferences("secure_prefs", 0).all
        assertFalse(raw.toString(), raw.containsKey("token") || raw.values.any { it == token })
        // A new process opens the store with the keystore's master key again.
        assertEquals(token, AppPreferences(app).getToken())
    }
}
