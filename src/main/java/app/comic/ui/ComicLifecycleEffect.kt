/*
 * Calls viewModel.onResume(comicId) each time the lifecycle owner resumes, for as long as this
 * composable stays in composition.
 */
package app.comic.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect

import com.elrovan.ui.screens.comic.ComicDetailViewModel

/**
 * 注册生命周期观察者，离开组合时移除。
 */
@Composable
internal fun comicLifecycleEffect(
    lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    viewModel: ComicDetailViewModel,
    comicId: Long
) {
    // Changing any key disposes the old observer and registers a new one, so the comicId passed to
    // onResume is always the current one.
    DisposableEffect(lifecycleOwner, viewModel, comicId) {
        val observer = androidx.lifecycle.LifecycleEventObserver { _, event ->
            if (event == androidx.lifecycle.Lifecycle.Event.ON_RESUME) viewModel.onResume(comicId)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}
