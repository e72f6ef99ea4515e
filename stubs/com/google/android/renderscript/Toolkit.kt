/*
 * Stand-in for com.google.android.renderscript.Toolkit (the RenderScript intrinsics replacement
 * toolkit, not served by a Maven registry). Only blur is called (TextLayerView, EmitShadow): a
 * Gaussian-like blur done as three box-blur passes over the ARGB pixels, on a copy of the input.
 */
package com.google.android.renderscript

import android.graphics.Bitmap

object Toolkit {

    /** A blurred copy of [inputBitmap]; [radius] is 1..25 as in the toolkit. */
    @JvmStatic
    @JvmOverloads
    fun blur(inputBitmap: Bitmap, radius: Int = 5): Bitmap {
        require(radius in 1..25) { "The radius should be between 1 and 25. $radius provided." }
        val w = inputBitmap.width
        val h = inputBitmap.height
        val src = IntArray(w * h)
        inputBitmap.getPixels(src, 0, w, 0, 0, w, h)
        val tmp = IntArray(w * h)
        // Three box passes of a third of the radius each approximate a Gaussian.
        val box = maxOf(1, radius / 3)
        repeat(3) {
            boxPass(src, tmp, w, h, box, horizontal = true)
            boxPass(tmp, src, w, h, box, horizontal = false)
        }
        val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        out.setPixels(src, 0, w, 0, 0, w, h)
        return out
    }

    private fun boxPass(input: IntArray, output: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) h else w
        val len = if (horizontal) w else h
        for (line in 0 until lines) {
            var a = 0; var red = 0; var g = 0; var b = 0
            fun at(i: Int): Int {
                val c = i.coerceIn(0, len - 1)
                return if (horizontal) input[line * w + c] else input[c * w + line]
            }
            for (i in -r..r) {
                val p = at(i)
                a += p ushr 24; red += (p shr 16) and 0xFF; g += (p shr 8) and 0xFF; b += p and 0xFF
            }
            val n = 2 * r + 1
            for (i in 0 until len) {
                val idx = if (horizontal) line * w + i else i * w + line
                output[idx] = ((a / n) shl 24) or ((red / n) shl 16) or ((g / n) shl 8) or (b / n)
                val add = at(i + r + 1)
                val sub = at(i - r)
                a += (add ushr 24) - (sub ushr 24)
                red += ((add shr 16) and 0xFF) - ((sub shr 16) and 0xFF)
                g += ((add shr 8) and 0xFF) - ((sub shr 8) and 0xFF)
                b += (add and 0xFF) - (sub and 0xFF)
            }
        }
    }
}
