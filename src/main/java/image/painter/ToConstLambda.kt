package image.painter

import coil.compose.AsyncImagePainter.State as PainterState

/** Casts its argument to [PainterState]. */
object ToConstLambda : Function1<Any?, PainterState> {
    /**
     * Fails with an exception on null or on any value that is not a PainterState.
     */
    override fun invoke(p1: Any?): PainterState = p1 as PainterState
}
