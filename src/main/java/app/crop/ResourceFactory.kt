/*
 * Produces one object for each index, so an instance can serve as a no-argument supplier wherever
 * a () -> Any? is accepted, such as Kotlin's lazy. Most indices build a new drawing object on each
 * call: paints, a Handler on the main looper, a Matrix or a hue table. Indices 21 to 28 hand back
 * whatever a static call returns, and any index outside 0 to 28 yields a list of three fragments.
 * Callers cast the result to the type their index produces.
 */
package app.crop

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.VelocityTracker

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.room.TriggerBasedInvalidationTracker
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase

import app.gallery.delete.PhotosFragment
import app.album.coroutines.AlbumListFragment
import app.bitmapcache.BitmapLruCache
import app.graphics.InterpolationUtils

class ResourceFactory(@JvmField val index: Int) : () -> Any? {

    override fun invoke(): Any? {
        val supplier = index
        return when (supplier) {
            // Indices 0 and 1 build the same anti-aliased paint with dithering and bitmap
            // filtering, so either slot gives an equal configuration.
            0 -> Paint(Paint.ANTI_ALIAS_FLAG).apply {
                isDither = true
                isFilterBitmap = true
            }

            1 -> Paint(Paint.ANTI_ALIAS_FLAG).apply {
                isDither = true
                isFilterBitmap = true
            }

            2 -> Handler(Looper.getMainLooper())
            3 -> InterpolationUtils.createPaint(1, true)
            4 -> {
                // The 361 entries run the hue wheel backwards at full saturation and value: entry
                // 0 has hue 360 and entry 360 has hue 0.
                IntArray(361) { i ->
                    Color.HSVToColor(floatArrayOf((360 - i).toFloat(), 1f, 1f))
                }
            }
            5 -> InterpolationUtils.createPaint(1, true)
            6 -> InterpolationUtils.createPaint(1, true).apply {
                // The shadow radius is 8 density-independent pixels converted to pixels with 0.5
                // added, e.g. density 2 gives 16.5; both offsets are zero, so the shadow spreads
                // evenly around the drawing.
                setShadowLayer(
                    Resources.getSystem().displayMetrics.density * 8 + 0.5f,
                    0f,
                    0f,
                    Color.parseColor("#16000000")
                )
            }
            7 -> InterpolationUtils.createPaint(1, true)
            8 -> InterpolationUtils.createPaint(1, true).apply {
                // Same as index 6 but with half the radius, e.g. density 2 gives 8.5, and a
                // different shadow colour.
                setShadowLayer(
                    Resources.getSystem().displayMetrics.density * 4 + 0.5f,
                    0f,
                    0f,
                    Color.parseColor("#3D000000")
                )
            }
            9 -> InterpolationUtils.createPaint(1, true)
            10 -> InterpolationUtils.createPaint(1, true).apply {
                style = Paint.Style.FILL
            }
            11 -> {
                IntArray(361) { i ->
                    Color.HSVToColor(floatArrayOf((360 - i).toFloat(), 1f, 1f))
                }
            }
            12 -> InterpolationUtils.createPaint(1, true).apply {
                style = Paint.Style.FILL
            }
            13 -> InterpolationUtils.createPaint(1, true).apply {
                style = Paint.Style.FILL
            }
            14 -> Matrix()
            15 -> Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.RED
                style = Paint.Style.STROKE
                strokeWidth = 5f
            }
            16 -> InterpolationUtils.createPaint(1, true)
            // VelocityTracker.obtain hands out a pooled tracker, which the receiver should recycle
            // when done with it.
            17 -> VelocityTracker.obtain()
            18 -> ArrayList<Any>()
            19 -> Unit
            // The cache gets one eighth of the heap limit in bytes, e.g. a limit of 268435456
            // gives 33554432; the division happens on the Long before toInt.
            20 -> BitmapLruCache((Runtime.getRuntime().maxMemory() / 8).toInt())
            // Indices 21 to 28 return whatever these static calls produce, unchanged.
            21 -> ViewModelLazy.a()
            22 -> TriggerBasedInvalidationTracker.e()
            23 -> TriggerBasedInvalidationTracker.b()
            24 -> TriggerBasedInvalidationTracker.a()
            25 -> TriggerBasedInvalidationTracker.f()
            26 -> TriggerBasedInvalidationTracker.d()
            27 -> FrameworkSQLiteDatabase.i()
            28 -> FrameworkSQLiteDatabase.a()
            else -> {
                // Any other index, negative ones included, returns the photos fragment followed by
                // two album list fragments whose key_media_type arguments are -1 and 0, in that
                // order.
                val photos = PhotosFragment()
                val fragment: Fragment = AlbumListFragment()
                fragment.arguments = Bundle().apply { putInt("key_media_type", -1) }
                val fragment1: Fragment = AlbumListFragment()
                fragment1.arguments = Bundle().apply { putInt("key_media_type", 0) }
                listOf(photos, fragment, fragment1)
            }
        }
    }
}
