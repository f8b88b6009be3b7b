package app.settings

/** 空操作回调 */
val CancelDialogOnClick: () -> Unit = { }
