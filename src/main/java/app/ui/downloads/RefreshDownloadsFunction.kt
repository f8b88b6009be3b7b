/*
 * Adapts viewModel.reload to a plain () -> Unit callback for refresh actions.
 */
package app.ui.downloads

import com.elrovan.ui.screens.downloads.DownloadsViewModel

/**
 * 刷新下载列表。
 */
class RefreshDownloadsFunction(
    val viewModel: DownloadsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.reload()
    }
}
