package app.player

import kotlinx.coroutines.CoroutineScope

/** A compiled coroutine body (SuspendLambda subclass) used as a LaunchedEffect block. */
@Suppress("UNCHECKED_CAST")
internal fun Any.asEffect() = this as suspend CoroutineScope.() -> Unit
