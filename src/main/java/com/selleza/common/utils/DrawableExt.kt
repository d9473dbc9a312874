package com.selleza.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

/**
 * Draws this drawable into a bitmap of its own size and writes text centred on it; null when the
 * drawable has no size to draw into.
 */
fun Drawable.writeOnDrawable(text: String, context: Context): Drawable? {
    if (intrinsicWidth <= 0 || intrinsicHeight <= 0) return null
    val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textSize = canvas.height / 2f
        textAlign = Paint.Align.CENTER
    }
    // The baseline sits below the centre by half the text's ascent plus descent
    val y = canvas.height / 2f - (paint.ascent() + paint.descent()) / 2
    canvas.drawText(text, canvas.width / 2f, y, paint)
    return BitmapDrawable(context.resources, bitmap)
}

/**
 * Loads the drawable with the given id (a vector one too) and draws it into a bitmap of its
 * intrinsic size.
 */
fun vectorDrawableToBitmap(context: Context, @DrawableRes drawableId: Int): Bitmap =
    ContextCompat.getDrawable(context, drawableId)!!.toBitmap()
