package app.concurrent

import android.content.Context
import java.io.File

/** Where the image disk cache lives under the app's cache dir (created on first use). */
object SizeCalculator {
    @JvmStatic
    fun cacheFile(context: Context): File = File(context.cacheDir, "image_cache").apply { mkdirs() }
}
