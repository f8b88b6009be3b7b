/*
 * Captures every argument of an EncryptedImage call so the call can be replayed with a new
 * composer. invoke passes the arguments back unchanged except for the changed bits.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import kotlin.jvm.internal.Lambda

class ImageContentLambda(
    private val label: String,
    private val primaryColor: Long,
    private val secondaryColor: Long,
    private val imageUrl: String?,
    private val modifier: Modifier,
    private val contentScale: ContentScale,
    private val changedBits: Int,
    private val defaultBits: Int,
    private val id: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        // Bit 0 is ORed in before updateChangedFlags, so a changedBits of 4 is passed on as 5.
        // defaultBits and the other captured values are reused as they are.
        EncryptedImage(
            label,
            primaryColor,
            secondaryColor,
            imageUrl,
            modifier,
            contentScale,
            p1,
            updateChangedFlags(changedBits or 1),
            defaultBits,
        )
    }
}
