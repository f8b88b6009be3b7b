/*
 * Sets a produced bitmap state from a fetch run on the IO dispatcher. The result is assigned as
 * returned, including null.
 */
package app.ui.compose2

import android.graphics.Bitmap
import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun ProduceStateScope<Bitmap?>.ImageStateEffect(
    imageUrl: String,
) {
    value = withContext(Dispatchers.IO) { FetchProducedBitmap(imageUrl) }
}
