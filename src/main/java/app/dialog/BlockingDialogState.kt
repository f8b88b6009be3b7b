package app.dialog

import kotlinx.coroutines.flow.MutableStateFlow

/** While true the main screen shows the blocking 运行环境异常 dialog; set when the package signature check fails. */
object BlockingDialogState {
    val visible = MutableStateFlow(false)
}
