package app.comic.ui

/**
 * 空操作回调。
 */
internal fun noOpAction() {}
