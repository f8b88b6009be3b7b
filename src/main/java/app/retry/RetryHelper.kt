/*
 * Runs a suspending block up to maxRetries + 1 times. After each failed attempt it waits, and each
 * wait is the previous one multiplied by factor. The exception is rethrown at once when
 * isRetryable rejects it or when no attempts remain. SSLException and FileNotFoundException are
 * IOException subclasses, so their false branches must stay above the general IOException branch.
 */
package app.retry

import java.io.EOFException
import java.io.FileNotFoundException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlinx.coroutines.delay

/**
 * 网络重试工具（指数退避 + 异常分类）
 *
 * 仅重试网络/IO 层异常。
 */
object RetryHelper {

    /**
     * 带重试的请求执行（指数退避）
     *
     * @param maxRetries  最大重试次数（0 = 不重试，默认 2）
     * @param initialDelay 初始延迟毫秒数（默认 300ms）
     * @param factor 延迟增长系数（默认 1.5）
     * @param block 挂起函数体
     */
    suspend fun <T> retry(
        maxRetries: Int = 2,
        initialDelay: Long = 300,
        factor: Double = 1.5,
        block: suspend () -> T
    ): T {
        var currentDelay = initialDelay
        var lastException: Throwable? = null
        // With the defaults 2, 300 and 1.5 there are attempts 0, 1 and 2, with waits of 300 ms
        // then 450 ms, and the third failure is thrown.
        for (attempt in 0..maxRetries) {
            try {
                return block()
            } catch (e: Throwable) {
                lastException = e
                // Throwable is caught, so coroutine cancellation lands here too; isRetryable
                // returns false for it, so it is rethrown without delay.
                if (attempt == maxRetries || !isRetryable(e)) throw e
                delay(currentDelay)
                currentDelay = (currentDelay * factor).toLong()
            }
        }
        throw lastException!!
    }

    /**
     * 判断异常是否可重试
     */
    fun isRetryable(e: Throwable): Boolean = when (e) {
        is SocketTimeoutException -> true
        is UnknownHostException -> true
        is ConnectException -> true
        is EOFException -> true
        is SSLException -> false      // SSL 问题不重试（证书/握手问题）
        is FileNotFoundException -> false // 4xx/404 不重试
        is IOException -> true        // 通用 IO 异常（含响应读取中断）
        else -> false
    }

    /**
     * 带重试的请求执行（使用默认配置）
     */
    suspend fun <T> retryWithDefaults(block: suspend () -> T): T =
        retry(maxRetries = 2, initialDelay = 300, factor = 1.5, block = block)
}
