package image.painter

/** Zero-argument lambda that always returns null. */
object NullLambda : Function0<Any?> { override fun invoke(): Any? = null }
