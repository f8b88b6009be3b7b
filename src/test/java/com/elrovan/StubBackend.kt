package com.elrovan

import stubs.server.StubServer

/** One stand-in server for the test JVM; the domain-config setting points the app at it. */
object StubBackend {
    val server: StubServer by lazy {
        StubServer.start(0).also {
            System.setProperty("elrovan.config.url", "https://127.0.0.1:${it.port()}/static/config/domain.json")
        }
    }

    fun start() = server
}
