package com.elrovan

import com.elrovan.bridge.N0
import kotlinx.coroutines.delay

internal suspend fun ElroVanApp.delayedStartup() {
    // Waits 1.5 seconds so diagnostics print after the early startup work.
    delay(1500)

    // Print diagnostic info about the native bridge
    N0.printDiagnostics()
}
