/*
 * A text label slice in the same chain: it has no handles, never takes touches, and is shown as a
 * bitmap that buildRequest renders from text. ClipStitchItem treats it as a divider: sumHeight and
 * maxWidth stop at it, and a half-clipped slice whose previous is a text item joins a clip group.
 * Its hitButton reports 1 or 3, so neighbouring slices can take presses on it as their top or
 * bottom handle.
 */
package app.stitch

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.view.MotionEvent
import com.ralbenex.longpictures.fragment.edit.LordeVoStitchingView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import app.core.CanvasPool
import info.ImageInfo
import kotlin.math.roundToInt

class TextStitchItem(
    view: LordeVoStitchingView,
    initialText: String,
    previousItem: ClipStitchItem? = null, next: ClipStitchItem? = null,
    index: Int = 0,
) : ClipStitchItem(view, ImageInfo(null, null), null, null) {

    var text: String = initialText

    /**
     * Empty text makes scaleHeight return 0, so an empty label takes no height.
     */
    override fun isSizeUnknown(): Boolean {
        return text.isEmpty()
    }

    override fun drawContent(canvas: Canvas, paint: Paint) {
        when {
            // Not drawn while the view is in clip mode.
            !view.clipping && visible -> super.drawContent(canvas, paint)
        }
    }

    /**
     * Sizes the slice to the given width and view.textHeight, with normRect covering it from the
     * origin.
     */
    override fun setViewSize(width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
        imageSize.set(width, view.textHeight)
        with(normRect) {
            set(0f, 0f, imageSize.x.toFloat(), imageSize.y.toFloat())
        }
    }

    /**
     * Ignores button. A hit inside bounds outside clip mode gives 1 for the view's first item and
     * 3 for any other text item.
     */
    override fun hitButton(x: Float, y: Float, button: Int): Int {
        return when {
            !view.clipping && bounds.contains(x, y) -> when {
                this == view.getFirstItem() -> 1
                else -> 3
            }
            else -> -1
        }
    }

    override fun buildRequest(
        requestManager: RequestManager,
        imageParcelable: ImageInfo
    ): RequestBuilder<Bitmap> {
        // Caps the longer side at 1080 and scales the other side to keep the ratio: 2160 by 200
        // gives s 0.5 and a 1080 by 100 bitmap.
        var w = view.width
        var h = view.textHeight
        val bm = when {
            text.isEmpty() -> {
                null
            }
            w > 0 && h > 0 -> {
                val s: Float
                when {
                    w >= h && w > 1080 -> {
                        s = 1080F / w
                        h = (h * s).roundToInt()
                        w = 1080
                    }
                    h > w && h > 1080 -> {
                        s = 1080F / h
                        w = (w * s).roundToInt()
                        h = 1080
                    }
                    else -> {
                        s = 1F
                    }
                }

                val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)

                // Text size is 12 scaled pixels rounded to whole pixels. getTextBounds measures
                // from the baseline, so subtracting left and top centres the glyphs in the bitmap.
                with(TextPaint(Paint.ANTI_ALIAS_FLAG)) {
                    textSize =
                        (Resources.getSystem().displayMetrics.scaledDensity * 12f + 0.5f).toInt().toFloat()
                    color = Color.parseColor("#B25EFE")

                    val textBound = Rect()
                    getTextBounds(text, 0, text.length, textBound)

                    CanvasPool.obtain().apply {
                        setBitmap(bitmap)
                        when {
                            s != 1F -> {
                                Matrix().apply {
                                    // Shrinks the text with the bitmap, about its centre.
                                    s.let {
                                        postScale(it, it, w / 2f, h / 2f)
                                    }
                                }.also {
                                    concat(it)
                                }
                            }
                        }

                        drawText(
                            text,
                            w / 2f - textBound.width() / 2f - textBound.left,
                            h / 2 - textBound.height() / 2f - textBound.top,
                            this@with
                        )
                    }.also {
                        // The pooled canvas is handed back once the text is drawn.
                        CanvasPool.release(it)
                    }
                }
                bitmap
            }
            else -> {
                // Empty text or a zero-sized view loads null.
                null
            }
        }

        return requestManager
            .asBitmap()
            .load(bm)
    }

    // Text items have no handles to draw.
    override fun drawHandles(canvas: Canvas, paint: Paint) {}

    /**
     * Text items never consume touches; presses on them reach neighbouring slices through
     * hitButton.
     */
    override fun handleTouch(event: MotionEvent): Boolean {
        return false
    }

}
