/*
 * Checks how RetryHelper.retry counts attempts: a SocketTimeoutException runs the block again, up
 * to maxRetries extra times, while a FileNotFoundException ends it after one call and is rethrown.
 */
package app.retry

import java.io.FileNotFoundException
import java.net.SocketTimeoutException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class RetryHelperTest {
    @Test
    fun retriesNetworkErrorsThenSucceeds() = runBlocking {
        var calls = 0
        val result = RetryHelper.retry(maxRetries = 2, initialDelay = 1) {
            // With maxRetries = 2 the block may run three times: calls 1 and 2 throw, and call 3
            // returns ok.
            if (++calls < 3) throw SocketTimeoutException() else "ok"
        }
        assertEquals("ok", result)
        assertEquals(3, calls)
    }

    @Test
    fun givesUpOnNonRetryableAndAfterLastAttempt() {
        var calls = 0
        assertThrows(FileNotFoundException::class.java) {
            runBlocking { RetryHelper.retry(initialDelay = 1) { calls++; throw FileNotFoundException() } }
        }
        assertEquals(1, calls)
        calls = 0
        assertThrows(SocketTimeoutException::class.java) {
            // maxRetries = 1 allows two runs; both time out, so the last exception reaches
            // assertThrows.
            runBlocking { RetryHelper.retry(maxRetries = 1, initialDelay = 1) { calls++; throw SocketTimeoutException() } }
        }
        assertEquals(2, calls)
    }
}
