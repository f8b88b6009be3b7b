package com.elrovan

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.StubServer

/** One stand-in server for the test JVM; the domain-config setting points the app at it. */
object StubBackend {
    val server: StubServer by lazy {
        StubServer.start(0).also {
            System.setProperty("elrovan.config.url", "https://127.0.0.1:${it.port()}/static/config/domain.json")
            System.setProperty("elrovan.bugly.url", "https://127.0.0.1:${it.port()}/bugly")
        }
    }

    /**
     * Starts the server and gives Robolectric's network the internet capability, as a device online has.
     * Each test is a device of its own (ANDROID_ID), so work left running by an earlier test's app
     * touches no session of this one on the shared server.
     */
    fun start(): StubServer {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "t" + System.nanoTime())
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        return server
    }
}
