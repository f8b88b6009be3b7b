@file:JvmName("TextStyles")

package app.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** One step of the type scale: size, weight and line height in sp, default font family. */
fun textStyle(size: Int, weight: FontWeight, lineHeight: Int): TextStyle =
    TextStyle(fontSize = size.sp, fontWeight = weight, fontFamily = FontFamily.Default, lineHeight = lineHeight.sp)
