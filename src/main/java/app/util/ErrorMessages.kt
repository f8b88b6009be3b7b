package app.util

import app.model.FeatureFlags

/** The user-facing message of a failed request. */
fun Throwable.errorMessage(): String = FeatureFlags.errorMessage(this)
