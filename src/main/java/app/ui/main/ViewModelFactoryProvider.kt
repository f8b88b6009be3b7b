/*
 * Hands out the activity's default ViewModel factory, read from the activity each time it is
 * invoked, not captured when constructed.
 */
package app.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/** provider for the activity's default [ViewModelProvider.Factory]. */
internal class ViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
