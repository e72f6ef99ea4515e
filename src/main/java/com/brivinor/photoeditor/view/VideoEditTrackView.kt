/*
 * Draws a horizontal strip of video thumbnails with a trim selection between two draggable
 * handles, a playhead, and a time label shown while dragging. onMeasure sizes the view to a whole
 * number of square thumbnail slots and reserves room above the strip for the label. onSizeChanged
 * then centers trackRect and resets the selection to the full strip. On ACTION_DOWN the touch
 * handler picks a drag target, and seekToProgress then moves the handle or playhead and seeks the
 * player reached through the listener. Positions are kept in pixels; startProgress, endProgress
 * and progress express them as fractions of trackRect's width.
 */
package com.brivinor.photoeditor.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.media3.exoplayer.SeekParameters
import com.google.android.material.R
import com.google.android.material.color.MaterialColors
import com.brivinor.photoeditor.ui.edit.VideoCropActivity
import app.editor.views.OnVideoTrackListener
import app.async.ColorHelper
import app.async.MediaUtils
import kotlin.math.max
import kotlin.math.min

class VideoEditTrackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs, 0) {
    companion object {
        const val DRAG_NONE = 0
    }

    /**
     * Edge length of each square thumbnail slot; it is also the height of trackRect.
     */
    private val thumbWidth: Float
    private val verticalPadding: Float
    private val cornerRadius: Float
    private val selectionColor: Int
    private val playheadWidth: Float
    private val playheadColor: Int
    private val maskColor: Int
    private val handleWidth: Float
    private val handleInnerWidth: Float
    private val handleInnerHeight: Float
    private val labelSpacing: Float
    val timeTextSize: Float
    val timeTextColor: Int
    private val timeBackgroundColor: Int
    private val timeLabelPadding: Float
    private val timePadding: Float
    private val strokeWidth: Float
    private val labelOffset: Float
    private val handleColor: Int
    /**
     * Height of the label area above the track. onMeasure sets it and onSizeChanged reads it to
     * place trackRect, so measuring must come first.
     */
    private var contentHeight: Float
    /**
     * Number of whole thumbnail slots that fit between the two handles, computed in onMeasure.
     */
    var thumbCount: Int
        private set
    private val path = Path()
    private val textBounds = Rect()
    private val tempRect = RectF()
    private val trackRect = RectF()
    /**
     * Reused for every thumbnail draw to scale and place the bitmap without allocating.
     */
    private val matrix = Matrix()

    /**
     * Length of the clip in the units shown by the time label; assigning it recomputes
     * durationScale.
     */
    var totalDuration: Long = 0L
        set(value) {
            field = value
            updateScale()
        }

    private var listener: OnVideoTrackListener? = null
    /**
     * Playhead position as a fraction of trackRect's width, from 0 at the left edge to 1 at the
     * right.
     */
    private var progress: Float = 0f

    /**
     * Bitmaps are drawn left to right, one per slot; any past thumbCount lie beyond trackRect and
     * are clipped away.
     */
    val thumbs = ArrayList<Bitmap>()
    private val textPaint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = timeTextSize
            color = timeTextColor
        }
    }
    private val paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private val thumbPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    /**
     * Reset to DRAG_NONE when a gesture ends; onDraw reads it to choose which time label to show
     * and whether to hide the playhead.
     */
    private var dragTarget: Int
    /**
     * Selection edges in view pixels; onSizeChanged places them at trackRect's edges.
     */
    private var startPos: Float = 0f
    private var endPos: Float = 0f
    /**
     * Pixels per unit of totalDuration; seekToProgress uses it as the smallest gap allowed between
     * the two handles.
     */
    private var durationScale: Float = 0f

    init {
        val a = context.obtainStyledAttributes(attrs, com.brivinor.photoeditor.R.styleable.VideoEditTrackView)
        // Each attribute falls back to a density-scaled default, with 0.5 added before any later
        // truncation to whole pixels.
        val density = Resources.getSystem().displayMetrics.density
        thumbWidth = a.getDimension(15, 40 * density + 0.5f)
        dragTarget = DRAG_NONE
        contentHeight = 0f
        thumbCount = 0
        verticalPadding = a.getDimension(2, 2 * density + 0.5f)
        cornerRadius = a.getDimension(1, 8 * density + 0.5f)
        selectionColor = a.getColor(0, ColorHelper.getColorWithAlpha(context, R.attr.colorSecondaryContainer, 255))
        playheadWidth = a.getDimension(18, 2 * density + 0.5f)
        playheadColor = a.getColor(16, MaterialColors.getColor(context, R.attr.colorPrimary, 0))
        maskColor = a.getColor(14, ColorHelper.getColorWithAlpha(context, R.attr.colorSurface, 150))
        handleWidth = a.getDimension(3, 16 * density + 0.5f)
        handleInnerWidth = a.getDimension(13, 2 * density + 0.5f)
        handleInnerHeight = a.getDimension(12, 20 * density + 0.5f)
        labelSpacing = a.getDimension(17, 6 * density + 0.5f)
        timeTextSize = a.getDimension(9, 12 * density + 0.5f)
        timeTextColor = a.getColor(7, MaterialColors.getColor(context, R.attr.colorOnPrimary, 0))
        timeBackgroundColor = a.getColor(6, MaterialColors.getColor(context, R.attr.colorPrimary, 0))
        timeLabelPadding = a.getDimension(8, 8 * density + 0.5f)
        timePadding = a.getDimension(10, 6 * density + 0.5f)
        strokeWidth = a.getDimension(5, density * 1 + 0.5f)
        labelOffset = a.getDimension(4, 4 * density + 0.5f)
        handleColor = a.getColor(11, MaterialColors.getColor(context, R.attr.colorOnSurface, 0))
        a.recycle()
    }

    /**
     * Fraction of the track to the left of the end handle; before layout trackRect has zero width,
     * so the result is 0/0, which is NaN.
     */
    val endProgress: Float
        get() = (endPos - trackRect.left) / trackRect.width()

    val startProgress: Float
        get() = (startPos - trackRect.left) / trackRect.width()

    fun setOnVideoTrackListener(listener: OnVideoTrackListener) {
        this.listener = listener
    }

    /**
     * Example: a 360 px track and a totalDuration of 60000 give 0.006 px per unit. A zero duration
     * gives 0, which lets the handles meet.
     */
    fun updateScale() {
        if (trackRect.isEmpty) {
            // The track is not laid out yet; retry once it is
            post { updateScale() }
            return
        }
        this.durationScale = if (this.totalDuration == 0L) {
            0.0f
        } else {
            trackRect.width() / this.totalDuration.toFloat()
        }
    }

    /**
     * Draws in layers: the time label first, then thumbnails clipped to the track, then the
     * dimming mask, selection frame and handle grips, and the playhead last so it sits on top.
     */
    override fun onDraw(canvas: Canvas) {
        when (dragTarget) {
            // Handle labels are centered on the handle's middle, half a handleWidth outside the
            // selection edge.
            1 -> drawTimeLabel(canvas, startPos - (handleWidth / 2.0f))
            2 -> drawTimeLabel(canvas, endPos + (handleWidth / 2.0f))
            3 -> drawTimeLabel(canvas, trackRect.left + (trackRect.width() * progress))
        }
        canvas.save()
        canvas.clipRect(trackRect)
        for ((index, bitmap) in thumbs.withIndex()) {
            val xPos = trackRect.left + (index * thumbWidth) + thumbWidth / 2.0f
            val yPos = trackRect.centerY()
            // The scale maps the bitmap's shorter side to thumbWidth so the slot is filled; a
            // 1920x1080 frame in a 40 px slot gets 40/1080, about 0.037.
            val scale = thumbWidth / if (bitmap.width.toFloat() / bitmap.height.toFloat() > 1.0f) bitmap.height.toFloat() else bitmap.width.toFloat()
            matrix.reset()
            matrix.postScale(scale, scale)
            var scaledWidth = bitmap.width.toFloat() * scale
            // Capping the width only changes the offset: a wide frame starts at its slot's left
            // edge, and its extra width runs right, under the next thumbnail drawn after it or
            // past the clip.
            if (scaledWidth > thumbWidth) {
                scaledWidth = thumbWidth
            }
            matrix.postTranslate(xPos - scaledWidth / 2.0f, yPos - bitmap.height.toFloat() * scale / 2.0f)
            canvas.drawBitmap(bitmap, matrix, thumbPaint)
        }
        canvas.restore()
        // Selection decorations are skipped whenever endPos is left of startPos.
        if (!(endPos < startPos)) {
            paint.style = Paint.Style.FILL
            // Parts of the strip outside the selection get a translucent mask.
            if (startPos > trackRect.left) {
                paint.color = maskColor
                tempRect.set(trackRect.left, trackRect.top, startPos, trackRect.bottom)
                canvas.drawRect(tempRect, paint)
            }
            if (endPos < trackRect.right) {
                paint.color = maskColor
                tempRect.set(endPos, trackRect.top, trackRect.right, trackRect.bottom)
                canvas.drawRect(tempRect, paint)
            }
            paint.color = selectionColor
            path.reset()
            val borderLeft = startPos - handleWidth
            val borderTop = trackRect.top - verticalPadding
            val borderRight = endPos + handleWidth
            val borderBottom = trackRect.bottom + verticalPadding
            // The outer rounded rect and the inner rect run in opposite directions. With the
            // default winding fill the inner area becomes a hole, so only a frame is filled:
            // handleWidth on the sides and verticalPadding above and below.
            path.addRoundRect(borderLeft, borderTop, borderRight, borderBottom, cornerRadius, cornerRadius, Path.Direction.CW)
            tempRect.set(startPos, trackRect.top, endPos, trackRect.bottom)
            path.addRect(tempRect, Path.Direction.CCW)
            canvas.drawPath(path, paint)
            // Grips are small pills centered in each handle's width and on the track's vertical
            // center.
            paint.color = handleColor
            canvas.drawRoundRect(
                startPos - (handleWidth / 2.0f) - (handleInnerWidth / 2.0f),
                trackRect.centerY() - (handleInnerHeight / 2.0f),
                startPos - (handleWidth / 2.0f) + (handleInnerWidth / 2.0f),
                trackRect.centerY() + (handleInnerHeight / 2.0f),
                handleInnerWidth / 2.0f,
                handleInnerWidth / 2.0f,
                paint
            )
            canvas.drawRoundRect(
                endPos + (handleWidth / 2.0f) - (handleInnerWidth / 2.0f),
                trackRect.centerY() - (handleInnerHeight / 2.0f),
                endPos + (handleWidth / 2.0f) + (handleInnerWidth / 2.0f),
                trackRect.centerY() + (handleInnerHeight / 2.0f),
                handleInnerWidth / 2.0f,
                handleInnerWidth / 2.0f,
                paint
            )
        }
        // The playhead is hidden while a handle is dragged, and it extends labelSpacing above and
        // below the track.
        if (dragTarget != 1 && dragTarget != 2) {
            paint.color = playheadColor
            canvas.drawRoundRect(
                trackRect.left + (trackRect.width() * progress) - (playheadWidth / 2),
                trackRect.centerY() - (trackRect.height() + labelSpacing * 2) / 2,
                playheadWidth / 2 + (trackRect.left + (trackRect.width() * progress)),
                trackRect.centerY() + (trackRect.height() + labelSpacing * 2) / 2,
                playheadWidth / 2,
                playheadWidth / 2,
                paint
            )
        }
    }

    /**
     * Width comes from the spec size alone and height from the content, so the view sets its own
     * size from its attributes.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Example: a 400 px spec with 16 px handles leaves 368 px, and 40 px slots give 9
        // thumbnails, so the measured width is 9*40 + 32 = 392.
        val availableWidth = (MeasureSpec.getSize(widthMeasureSpec) - (handleWidth * 2)).toInt()
        thumbCount = availableWidth / thumbWidth.toInt()
        val contentWidth = thumbCount * thumbWidth + (handleWidth * 2)
        // The sample text is measured to get a label height before any real time text exists.
        textPaint.getTextBounds("00:00", 0, "00:00".length, textBounds)
        val contentHeight = thumbWidth + (verticalPadding * 2) + (labelSpacing * 2) + labelOffset + textBounds.height()
        val totalHeight = contentHeight + (timePadding * 2)
        setMeasuredDimension(contentWidth.toInt(), totalHeight.toInt())
        // This stored height covers only the label area above the track, not the whole view.
        this.contentHeight = textBounds.height().toFloat() + (timePadding * 2) + labelSpacing
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val trackWidth = thumbCount * thumbWidth
        textPaint.getTextBounds("00:00", 0, "00:00".length, textBounds)

        // Example: with a width of 392 and 360 px of thumbnails the track spans 16 to 376, leaving
        // handleWidth on each side for the handles.
        val left = (width - trackWidth) / 2.0f
        val top = contentHeight + verticalPadding
        val right = (width + trackWidth) / 2.0f
        val bottom = top + thumbWidth
        trackRect.set(left, top, right, bottom)

        // Any earlier selection is discarded on each size change.
        startPos = trackRect.left
        endPos = trackRect.right
    }

    private fun drawTimeLabel(canvas: Canvas, xPos: Float) {
        val labelHeight = labelOffset + labelSpacing
        // The text applies progress to totalDuration, so the label follows whichever element
        // seekToProgress last moved.
        val timeText = MediaUtils.formatDuration((totalDuration * progress).toLong())
        paint.strokeWidth = strokeWidth
        textPaint.getTextBounds(timeText, 0, timeText.length, textBounds)
        val labelLeft = xPos - (textBounds.width() / 2) - timeLabelPadding
        val labelRight = xPos + (textBounds.width() / 2) + timeLabelPadding
        val labelBottom = trackRect.top - labelHeight
        // The pill runs from the view's top down to labelHeight above the track, and the
        // connecting line fills that gap.
        tempRect.set(labelLeft, 0.0f, labelRight, labelBottom)

        paint.style = Paint.Style.STROKE
        paint.color = playheadColor
        canvas.drawLine(xPos, trackRect.top, xPos, trackRect.top - labelHeight, paint)

        paint.style = Paint.Style.FILL
        paint.color = timeBackgroundColor
        canvas.drawRoundRect(tempRect, tempRect.height() / 2.0f, tempRect.height() / 2.0f, paint)

        // Shifting by half of ascent plus descent centers the glyphs vertically in the pill.
        val textY = tempRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(timeText, xPos - (textBounds.width() / 2), textY, textPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Masked action codes: 0 is ACTION_DOWN, 1 is ACTION_UP, 2 is ACTION_MOVE and 3 is
        // ACTION_CANCEL.
        when (event.action and 255) {
            0 -> {
                val x = event.x
                val y = event.y
                tempRect.set(trackRect)
                // The hit area is the track widened by one handle width on each side and by
                // verticalPadding above and below.
                tempRect.inset(-handleWidth, -verticalPadding)
                // 1 = start handle, 2 = end handle, 3 = playhead inside the selection
                if (!tempRect.contains(x, y)) {
                    dragTarget = DRAG_NONE
                } else {
                    val start = startPos
                    val end = endPos
                    // The checks run in order, so a touch exactly on a selection edge picks the
                    // playhead rather than the handle.
                    dragTarget = if (x <= end && start <= x) {
                        3
                    } else if (x <= start && start - handleWidth <= x) {
                        1
                    } else if (x <= end + handleWidth && end <= x) {
                        2
                    } else {
                        DRAG_NONE
                    }
                }
                if (dragTarget == DRAG_NONE) {
                    // Returning false on ACTION_DOWN means the view receives no further events
                    // from this gesture.
                    return false
                }
                // Seek type 1 pauses playback and seeks to sync frames while the drag starts.
                seekToProgress(event.x, 1)
            }
            1 -> {
                // seekToProgress must run before dragTarget is cleared, because dragTarget selects
                // its clamping branch.
                seekToProgress(event.x, 3)
                dragTarget = DRAG_NONE
            }
            2 -> seekToProgress(event.x, 2)
            3 -> {
                seekToProgress(event.x, 3)
                dragTarget = DRAG_NONE
            }
        }
        invalidate()
        return true
    }

    /**
     * Moves the dragged element to x, clamps it, updates progress, then seeks the listener's
     * player. The start handle is kept within [trackRect.left, endPos - durationScale], the end
     * handle within [startPos + durationScale, trackRect.right], and the playhead inside the
     * selection. With DRAG_NONE nothing moves, and the current progress is sought again.
     */
    fun seekToProgress(x: Float, seekType: Int) {
        when (dragTarget) {
            3 -> {
                progress = (max(startPos, min(endPos, x)) - trackRect.left) / trackRect.width()
            }
            1 -> {
                val button = max(trackRect.left, min(endPos - durationScale, x))
                startPos = button
                progress = (button - trackRect.left) / trackRect.width()
            }
            2 -> {
                val button = max(startPos + durationScale, min(trackRect.right, x))
                endPos = button
                progress = (button - trackRect.left) / trackRect.width()
            }
        }
        listener?.run {
            // The listener is used as a VideoCropActivity to reach its player, binding and
            // progressUpdater.
            val videoCropAct = this as VideoCropActivity
            val player = videoCropAct.player
            // The seek time uses the player's duration, not totalDuration; with no player it is 0.
            val seekPosition = ((player?.duration ?: 0L) * progress).toLong()
            val binding = videoCropAct.binding
            binding.timeText.text = MediaUtils.formatDuration(seekPosition)
            when (seekType) {
                1 -> {
                    player?.setSeekParameters(SeekParameters.CLOSEST_SYNC)
                    if (player?.isPlaying == true) {
                        player?.pause()
                        binding.rootLayout.removeCallbacks(videoCropAct.progressUpdater)
                    }
                    player?.seekTo(seekPosition)
                }
                // Moves keep whatever seek parameters the down event set.
                2 -> player?.seekTo(seekPosition)
                3 -> {
                    // On release an exact seek lands on the chosen frame. Playback resumes only if
                    // the play toggle is checked, and progressUpdater restarts after 50 ms.
                    player?.setSeekParameters(SeekParameters.EXACT)
                    player?.seekTo(seekPosition)
                    if (binding.playToggle.isChecked) {
                        player?.play()
                        binding.rootLayout.removeCallbacks(videoCropAct.progressUpdater)
                        binding.rootLayout.postDelayed(videoCropAct.progressUpdater, 50L)
                    }
                }
            }
        }
    }
}
