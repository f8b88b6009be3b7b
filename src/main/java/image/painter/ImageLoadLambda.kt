/*
 * Packs many small, unrelated closures into one class, each picked by an integer kind and acting
 * on a single captured target. The largest body decodes an image stream into a drawable. A
 * bounds-only pass first reads the size and mime type from a peeked copy of the stream, and EXIF
 * orientation may be read from another peek. Sample size and density scaling are then derived from
 * the requested size, a full decode consumes the stream, and a matrix redraw applies any flip or
 * rotation. Other kinds build dependency holders, close screens, start view-model actions or read
 * values, and those returning nothing go through invokeUnit.
 */
package image.painter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build

import androidx.compose.runtime.State
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.viewModelScope

import theater.ChapterListState

import coil.compose.AsyncImagePainter

import com.elrovan.ElroVanApp
import com.elrovan.data.download.ComicChapterDownloadWorker
import com.elrovan.ui.reader.ComicReadEndActivity
import com.elrovan.ui.screens.detail.DramaDetailActivity
import com.elrovan.ui.screens.discover.DiscoverViewModel
import com.elrovan.ui.screens.feedback.FeedbackHistoryViewModel
import com.elrovan.ui.screens.feedback.FeedbackViewModel
import com.elrovan.ui.screens.player.PlayerActivity
import com.elrovan.ui.screens.search.SearchViewModel
import com.google.accompanist.drawablepainter.DrawablePainter

import dagger.hilt.android.EntryPointAccessors

import java.security.cert.X509Certificate

import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import app.discover.LoadMoreDiscoverCoroutine

import okio.buffer

import bitmap.BitmapConfigs
import connection.SslSessionHolder
import app.concurrent.DecodeOrientation
import app.concurrent.DensityResource
import app.concurrent.ErrorCapturingSource
import decode.ExifInputStream
import decode.ImageLoadResult
import app.concurrent.MutexCollector
import app.concurrent.PaintHolder
import app.concurrent.SupportedMimeTypes
import di.AppDependencies
import dimension.SizeCalculator
import drawables.DrawableCallback
import size.DecodeScale
import download.DownloadWorkerEntryPoint

/** Zero-argument lambda whose body is chosen by [kind]; [target] is the captured value. */
class ImageLoadLambda(val target: Any?, val kind: Int) : Function0<Any?> {
    /**
     * Each kind casts target to the type its body needs, so a mismatched pair throws
     * ClassCastException; kinds outside 0 to 15 all reach the final certificate branch.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> (target as AsyncImagePainter).request
        1 -> {
            val decoder = target as MutexCollector
            val bitmapOptions = BitmapFactory.Options()
            val imageSource = decoder.source
            // Reads go through this wrapper so that I/O errors, which BitmapFactory does not
            // surface, are recorded and can be rethrown after each decode step.
            val errorSource = ErrorCapturingSource(imageSource.openSource())
            val bufferedSource = errorSource.buffer()
            // First pass only reads the image bounds and mime type.
            bitmapOptions.inJustDecodeBounds = true
            // peek() reads ahead without consuming, so the later full decode still starts at the
            // first byte.
            BitmapFactory.decodeStream(bufferedSource.peek().inputStream(), null, bitmapOptions)
            errorSource.exception?.let { throw it }
            bitmapOptions.inJustDecodeBounds = false
            val paint = PaintHolder.paint
            val outMimeType = bitmapOptions.outMimeType
            val mimeTypes = SupportedMimeTypes.types
            // Ordinal 0 skips EXIF, 1 reads it only for mime types in the supported set, and 2
            // always reads it.
            val exifOrientation = when (decoder.orientationPolicy.ordinal) {
                0 -> DecodeOrientation.NONE
                1 -> if (outMimeType != null && mimeTypes.contains(outMimeType)) {
                    val exif = ExifInterface(ExifInputStream(bufferedSource.peek().inputStream()))
                    DecodeOrientation(exif.isFlipped, exif.rotationDegrees)
                } else {
                    DecodeOrientation.NONE
                }
                2 -> {
                    val exif = ExifInterface(ExifInputStream(bufferedSource.peek().inputStream()))
                    DecodeOrientation(exif.isFlipped, exif.rotationDegrees)
                }
                else -> throw NoWhenBranchMatchedException()
            }
            errorSource.exception?.let { throw it }
            bitmapOptions.inMutable = false
            val options = decoder.options
            if (Build.VERSION.SDK_INT >= 26) {
                options.colorSpace?.let { bitmapOptions.inPreferredColorSpace = it }
            }
            bitmapOptions.inPremultiplied = options.premultipliedAlpha
            val degrees = exifOrientation.degrees
            var config = options.config
            val flipped = exifOrientation.flipped
            // Rotating or flipping needs a software bitmap that can be drawn into.
            if ((flipped || degrees > 0) && (config == null || BitmapConfigs.isHardware(config))) {
                config = Bitmap.Config.ARGB_8888
            }
            // JPEG has no alpha channel, so when allowed, RGB_565 halves memory compared with
            // ARGB_8888.
            if (options.allowRgb565 && config == Bitmap.Config.ARGB_8888 &&
                bitmapOptions.outMimeType == "image/jpeg") {
                config = Bitmap.Config.RGB_565
            }
            // On API 26 and later, an RGBA_F16 source keeps F16 unless the chosen config is
            // HARDWARE, so wide-range data is not narrowed.
            bitmapOptions.inPreferredConfig = if (Build.VERSION.SDK_INT >= 26 &&
                bitmapOptions.outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) {
                Bitmap.Config.RGBA_F16
            } else {
                config
            }
            val metadata = imageSource.metadata()
            val context = options.context
            val size = options.size
            // A resource with a known density, requested at original size, is scaled from its own
            // density to the screen density with no sampling.
            if (metadata is DensityResource && size == DecodeScale.ORIGINAL) {
                bitmapOptions.inSampleSize = 1
                bitmapOptions.inScaled = true
                bitmapOptions.inDensity = metadata.density
                bitmapOptions.inTargetDensity = context.resources.displayMetrics.densityDpi
            } else {
                // If the bounds pass could not determine a size, the image is decoded as is, with
                // no sampling or scaling.
                if (bitmapOptions.outWidth <= 0 || bitmapOptions.outHeight <= 0) {
                    bitmapOptions.inSampleSize = 1
                    bitmapOptions.inScaled = false
                } else {
                    // At 90 or 270 degrees the decoded width becomes the shown height, so the
                    // source sides are swapped before they are compared with the target.
                    val isRotated = degrees == 90 || degrees == 270
                    val srcWidth = if (isRotated) {
                        bitmapOptions.outHeight
                    } else {
                        bitmapOptions.outWidth
                    }
                    val srcHeight = if (isRotated) {
                        bitmapOptions.outWidth
                    } else {
                        bitmapOptions.outHeight
                    }
                    val scaleMode = options.scaleMode
                    val dstWidth = if (size == DecodeScale.ORIGINAL) {
                        srcWidth
                    } else {
                        SizeCalculator.calculate(size.width, scaleMode)
                    }
                    val dstHeight = if (size == DecodeScale.ORIGINAL) {
                        srcHeight
                    } else {
                        SizeCalculator.calculate(size.height, scaleMode)
                    }
                    // Example: a 4000x3000 source and a 1000x1000 target give highestOneBit(4)=4
                    // and highestOneBit(3)=2; ordinal 0 takes the minimum, 2, and ordinal 1 the
                    // maximum, 4.
                    val widthSample = Integer.highestOneBit(srcWidth / dstWidth)
                    val heightSample = Integer.highestOneBit(srcHeight / dstHeight)
                    var sampleSize = when (scaleMode.ordinal) {
                        0 -> minOf(widthSample, heightSample)
                        1 -> maxOf(widthSample, heightSample)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // A target larger than the source makes the integer division zero, so the
                    // sample is raised to 1.
                    if (sampleSize < 1) {
                        sampleSize = 1
                    }
                    bitmapOptions.inSampleSize = sampleSize
                    val sample = sampleSize.toDouble()
                    // With ordinal 0 and sample 2 the ratios are 0.5 and 0.667, and the maximum
                    // gives 1333x1000, covering the target; with ordinal 1 and sample 4 they are
                    // 1.0 and 1.333, and the minimum gives 1000x750, inside it.
                    val widthRatio = dstWidth / (srcWidth / sample)
                    val heightRatio = dstHeight / (srcHeight / sample)
                    var scaleFactor = when (scaleMode.ordinal) {
                        0 -> maxOf(widthRatio, heightRatio)
                        1 -> minOf(widthRatio, heightRatio)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // When clampUpscale is set, the image is never enlarged beyond its sampled
                    // size.
                    if (options.clampUpscale && scaleFactor > 1.0) {
                        scaleFactor = 1.0
                    }
                    bitmapOptions.inScaled = scaleFactor != 1.0
                    if (bitmapOptions.inScaled) {
                        if (scaleFactor > 1.0) {
                            // BitmapFactory scales by inTargetDensity / inDensity; pinning one
                            // side at Int.MAX_VALUE keeps the ratio precise, e.g. 0.667 becomes
                            // about 1.43 billion over 2.15 billion.
                            bitmapOptions.inDensity = (Int.MAX_VALUE / scaleFactor).roundToInt()
                            bitmapOptions.inTargetDensity = Int.MAX_VALUE
                        } else {
                            bitmapOptions.inDensity = Int.MAX_VALUE
                            bitmapOptions.inTargetDensity = (Int.MAX_VALUE * scaleFactor).roundToInt()
                        }
                    }
                }
            }
            // use closes the source after this full decode, which consumes the stream that the
            // earlier peeks left intact.
            var bitmap = bufferedSource.use { BitmapFactory.decodeStream(it.inputStream(), null, bitmapOptions) }
            errorSource.exception?.let { throw it }
            if (bitmap == null) {
                throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
            }
            // Stamping the screen density keeps BitmapDrawable from rescaling the bitmap again
            // when it is drawn.
            bitmap.density = context.resources.displayMetrics.densityDpi
            if (flipped || degrees > 0) {
                val matrix = Matrix()
                // The flip and rotation pivot on the centre, and the mapped bounds are then
                // shifted back to the origin; e.g. a 200x100 bitmap turned 90 degrees maps to left
                // 50, top -50, is moved by (-50, 50) and lands on a 100x200 canvas.
                val centerX = bitmap.width / 2.0f
                val centerY = bitmap.height / 2.0f
                if (flipped) {
                    matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                }
                if (degrees > 0) {
                    matrix.postRotate(degrees.toFloat(), centerX, centerY)
                }
                val dst = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                matrix.mapRect(dst)
                if (dst.left != 0.0f || dst.top != 0.0f) { matrix.postTranslate(-dst.left, -dst.top) }
                val width: Int
                val height: Int
                if (degrees == 90 || degrees == 270) {
                    width = bitmap.height
                    height = bitmap.width
                } else {
                    width = bitmap.width
                    height = bitmap.height
                }
                // A bitmap can report a null config, in which case ARGB_8888 is used for the copy.
                val outputConfig = bitmap.config ?: Bitmap.Config.ARGB_8888
                val createBitmap = Bitmap.createBitmap(width, height, outputConfig)
                Canvas(createBitmap).drawBitmap(bitmap, matrix, paint)
                // The unrotated source is recycled after drawing, so only the new bitmap is kept.
                bitmap.recycle()
                bitmap = createBitmap
            }
            // The flag is true when the result was sampled or density-scaled, that is, not at the
            // source resolution.
            ImageLoadResult(BitmapDrawable(context.resources, bitmap), bitmapOptions.inSampleSize > 1 ||
                bitmapOptions.inScaled)
        }
        2 -> AppDependencies(target as ElroVanApp)
        3 -> EntryPointAccessors.fromApplication(
            (target as ComicChapterDownloadWorker).applicationContext,
            DownloadWorkerEntryPoint::class.java
        )
        // Kinds 4 to 11 produce no value; they run in invokeUnit and then return Unit.
        4, 5, 6, 7, 8, 9, 10, 11 -> {
            invokeUnit()
            Unit
        }
        // Reads State.value on every call, so the count reflects the current chapter list.
        12 -> ((target as State<*>).value as ChapterListState).chapters.size
        13 -> DrawableCallback(target as DrawablePainter)
        14 -> (target as Iterable<*>).iterator()
        15 -> target
        else -> (target as SslSessionHolder).handshake!!.peerCertificates.map { it as X509Certificate }
    }

    /** Bodies of the lambdas that return [Unit]. */
    fun invokeUnit() {
        // Kinds 4 to 10 match directly, and kind 11 falls through to the search-history branch.
        when (kind) {
            4 -> (target as ComicReadEndActivity).finish()
            5 -> (target as DramaDetailActivity).finish()
            6 -> {
                val vm = target as DiscoverViewModel
                val state = vm.uiState.value
                // Only start loading the next page when idle and more items remain.
                if (!state.isLoading && !state.isLoadingMore && state.hasMore) {
                    // Launches the load-more coroutine with the state snapshot read above; the
                    // guard keeps a new load from starting while the state flags show one in
                    // progress.
                    vm.viewModelScope.launch(block = LoadMoreDiscoverCoroutine(state, vm, null))
                }
            }
            7 -> (target as FeedbackHistoryViewModel).loadHistory(true)
            8 -> (target as FeedbackViewModel).submit()
            9 -> (target as PlayerActivity).finish()
            // Resets the captured float to zero.
            10 -> (target as Ref.FloatRef).element = 0.0f
            else -> {
                val vm = target as SearchViewModel
                // History is cleared in three places (the in-memory list, the persisted preference
                // key and the UI state) so the screen and later launches agree; apply() writes the
                // preference asynchronously.
                vm.recentSearches.clear()
                vm.preferences.sharedPreferences.edit().remove("search_history").apply()
                vm.uiState.update { it.copy(searchHistory = emptyList()) }
            }
        }
    }
}
