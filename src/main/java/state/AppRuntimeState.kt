package state

/** Start-up state of the main screen: [isReviewMode] is the stored user gender, 0 until onboarding chose one. */
data class AppRuntimeState(val isReviewMode: Int)
