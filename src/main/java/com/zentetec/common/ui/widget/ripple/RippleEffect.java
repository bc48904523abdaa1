/*
 * Draws press ripples and a focus ripple for a host view onto a canvas, driven by the view's
 * drawable state. setState turns the state set into pressed and focused changes: a press creates
 * or reuses the active Ripple at the hotspot or the view center, and a release moves it into a
 * 10-slot array of exiting ripples that stays there until removeRipple takes it out. draw clips to
 * the ripple area, optionally to a circle, shifts the origin to the view center and paints the
 * hover, exiting and active ripples with one shared Paint. With a non-opaque background drawable,
 * the drawable is rendered into an alpha-only mask bitmap that becomes the paint's shader, so
 * ripples appear only where the drawable has alpha. The mask is rebuilt lazily after setColor,
 * setBounds or setBackground, and redraw requests go to a weakly held OnInvalidateListener.
 */
package com.zentetec.common.ui.widget.ripple;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.StateSet;

import com.zennora.allround.util.DensityUtils;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class RippleEffect {

    /**
     * Scratch rect that receives each ripple's bounds in getDrawBounds.
     */
    private final Rect tempBounds = new Rect();
    /**
     * Area the ripples are centered on and sized to; it is replaced in onBoundsChange.
     */
    private final Rect viewBounds = new Rect();
    /**
     * Union of the exiting and hover ripple bounds found by the last getDrawBounds call, in canvas
     * coordinates.
     */
    private final Rect rippleUnion = new Rect();
    /**
     * Shared rect returned by getDrawBounds; each call overwrites it.
     */
    private final Rect unionBounds = new Rect();
    private boolean clipToCircle = false;

    private Drawable drawable;
    private Rect bounds;
    /**
     * While true, onBoundsChange keeps viewBounds and leaves running ripples alone.
     */
    private boolean boundsFixed;

    private Canvas bitmapCanvas;
    private Bitmap bitmap;
    private BitmapShader shader;
    /**
     * True while the mask bitmap and color filter match the current color, bounds and drawable.
     */
    private boolean bitmapReady;
    private Matrix matrix;
    private Paint paint;

    /**
     * Base ripple color; its alpha is halved when the paint is set up in drawRipples.
     */
    private int color = 641618017;
    /**
     * Null means the ripples are painted straight in color; otherwise it tints the mask shader.
     */
    private PorterDuffColorFilter colorFilter;

    private float startX;
    private float startY;
    /**
     * Set by setHotspot and consumed by the next startRipple, so a touch point is used once.
     */
    private boolean pendingOrigin;

    private boolean pressed;
    private boolean focused;
    /**
     * Starts as the wildcard set, so the first real state set differs from it and reaches
     * onStateChange.
     */
    private int[] stateSet = StateSet.WILD_CARD;

    private float density;
    /**
     * Passed unchanged to each Ripple and HoverRipple through setup.
     */
    private int delay = -1;
    private Context context;

    public RippleEffect(Context context) {
        this.context = context;

        density = DensityUtils.getDensity(context);
    }

    /**
     * The clip is pushed before any drawing and popped after it, so the host canvas is left
     * unclipped; the local rippleCount holds the save count, not a ripple count.
     */
    public void draw(Canvas c) {
        onPreDraw();

        Rect bounds = getDrawBounds();
        int rippleCount = c.save(Canvas.CLIP_SAVE_FLAG);
        c.clipRect(bounds);
        // Further narrows the rectangle clip to a circle when setClipToCircle(true) was called.
        clipToCircleArea(c, bounds);
        drawForeground(c);
        drawRipples(c);
        c.restoreToCount(rippleCount);
    }

    private void clipToCircleArea(Canvas c, Rect bounds) {
        if (clipToCircle) {

            int height = bounds.bottom - bounds.top;
            int width = bounds.right - bounds.left;
            int diameter = Math.min(width, height);
            // For 100 by 60 bounds, diameter is 60 and radius 30, so the circle touches the top
            // and bottom edges around the rect's center.
            int radius = diameter / 2;

            Path path = new Path();
            path.addCircle(bounds.centerX(), bounds.centerY(), radius, Path.Direction.CW);
            c.clipPath(path);
        }
    }

    private void drawForeground(Canvas canvas) {

    }

    private void onPreDraw() {

    }

    /**
     * Returns the union of the previous frame's ripple area and the current one, so pixels a
     * shrinking ripple leaves behind are still inside the clip and get redrawn.
     */
    private Rect getDrawBounds() {
        if (isBounded()) {

            final Rect rippleUnion = this.rippleUnion;
            final Rect drawingBounds = this.unionBounds;
            drawingBounds.set(rippleUnion);
            rippleUnion.setEmpty();

            final int cX = (int) viewBounds.exactCenterX();
            final int cY = (int) viewBounds.exactCenterY();

            final Rect nextBounds = tempBounds;
            final Ripple[] exiting = this.exitingRipples;
            final int count = this.rippleCount;
            for (int i = 0; i < count; i++) {
                final Ripple exit = exiting[i];
                exit.getBounds(nextBounds);
                // Ripple bounds are relative to the view center, which draw translates to, so they
                // are shifted into canvas coordinates here.
                nextBounds.offset(cX, cY);
                rippleUnion.union(nextBounds);
            }

            final HoverRipple hover = this.hover;
            if (hover != null) {
                hover.getBounds(nextBounds);
                nextBounds.offset(cX, cY);
                rippleUnion.union(nextBounds);
            }

            drawingBounds.union(rippleUnion);
            return drawingBounds;
        } else {
            return getBoundsRect();
        }
    }

    private Rect getBoundsRect() {
        if (bounds == null) {
            bounds = new Rect();
        }
        return bounds;
    }

    private boolean isBounded() {
        return true;
    }

    private void drawRipples(Canvas c) {
        final Ripple active = activeRipple;
        final HoverRipple hover = this.hover;
        final int count = rippleCount;
        // Skips the translation, mask preparation and paint setup when no ripple is visible.
        if (active == null && count <= 0 && (hover == null || !hover.shouldDraw())) {
            // Move along, nothing to see here.
            return;
        }

        final float x = viewBounds.exactCenterX();
        final float y = viewBounds.exactCenterY();
        // Ripples draw around the view center; the translation is undone at the end of this
        // method.
        c.translate(x, y);

        prepareBitmap();

        final BitmapShader shader = this.shader;
        if (shader != null) {
            final Matrix matrix = this.matrix;
            // Cancels the canvas translation and the bounds origin, so the mask bitmap is sampled
            // in the coordinates it was drawn in.
            matrix.setTranslate(getBoundsRect().left - x, getBoundsRect().top - y);
            shader.setLocalMatrix(matrix);
        }

        // Half the color's alpha moved into the top byte: alpha 255 gives 127, so 0x7F000000.
        final int paintAlpha = (Color.alpha(color) / 2) << 24;
        final Paint p = getPaint();
        final PorterDuffColorFilter colorFilter = this.colorFilter;
        // With a filter, the paint color only carries the alpha and the SRC_IN filter supplies the
        // RGB from the color; without one, the alpha is combined with the color's own RGB.
        if (colorFilter != null) {
            p.setColor(paintAlpha);
            p.setColorFilter(colorFilter);
            p.setShader(shader);
        } else {
            p.setColor(paintAlpha | (color & 0xFFFFFF));
            p.setColorFilter(null);
            p.setShader(null);
        }

        // Draw the hover effect, if visible.
        if (hover != null && hover.shouldDraw()) {
            hover.draw(c, p);
        }

        // Draw the ripple(s), if visible.
        if (count > 0) {
            final Ripple[] exiting = exitingRipples;
            for (int i = 0; i < count; i++) {
                exiting[i].draw(c, p);
            }
        }

        // Draw the active ripple, if visible.
        if (active != null) {
            active.draw(c, p);
        }

        c.translate(-x, -y);
    }

    public void setClipToCircle(boolean clip) {
        clipToCircle = clip;
    }

    /**
     * Returns -1 when nothing needs drawing, 0 to paint ripples without a mask, or 2 to mask them
     * with the background drawable.
     */
    private int getRenderMode() {
        if (activeRipple == null && rippleCount <= 0 && (hover == null || !hover.isActive())) {
            // The bitmap is not needed, there's nothing to draw.
            return -1;
        }

        if (drawable != null) {
            // An opaque drawable fills its whole rect, so the rect clip alone gives the same shape
            // as a mask.
            if (drawable.getOpacity() == PixelFormat.OPAQUE) {
                return 0;
            }

            // The drawable is non-opaque, so it is drawn into the mask bitmap.
            return 2;
        }

        return 0;
    }

    private void prepareBitmap() {
        // Once set, bitmapReady is cleared by setBackground, setBounds or setColor. Until then the
        // existing mask is reused as is.
        if (bitmapReady) return;

        final int renderMode = getRenderMode();
        if (renderMode == -1) {
            // No need to render a bitmap.
            return;
        }

        // Marked ready before the mode 0 return too, so a mask-free setup is not recomputed on
        // every frame.
        bitmapReady = true;

        final Rect rect = getBoundsRect();
        // Android cannot create a bitmap with zero width or height, so an empty rect is handled
        // like mode 0.
        if (renderMode == 0 || rect.isEmpty()) {
            // Release the bitmap if it's no longer needed.
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;

                shader = null;
                bitmapCanvas = null;
            }

            // A null color filter signals that the ripples are drawn
            // directly to the canvas without using a bitmap shader.
            matrix = null;
            colorFilter = null;
            return;
        }

        // Reuses the bitmap when its size still matches the bounds and only clears its pixels.
        if (bitmap == null || bitmap.getWidth() != rect.width() || bitmap.getHeight() != rect.height()) {
            if (bitmap != null) {
                bitmap.recycle();
            }

            // The bitmap is 8bpp [A] since we only use it to store a mask of the ripple contents.
            bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ALPHA_8);

            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            bitmapCanvas = new Canvas(bitmap);
        } else {
            // Clear the existing bitmap.
            bitmap.eraseColor(Color.TRANSPARENT);
        }

        if (matrix == null) {
            matrix = new Matrix();
        } else {
            matrix.reset();
        }

        final Canvas bitmapCanvas = this.bitmapCanvas;
        // The filter color is forced opaque; transparency comes only from the paint alpha set in
        // drawRipples.
        final int c = color | 0xFF000000;
        colorFilter = new PorterDuffColorFilter(c, PorterDuff.Mode.SRC_IN);

        final int left = rect.left;
        final int top = rect.top;

        // For bounds whose left is 10 and top is 20, the drawable's point (10, 20) lands on the
        // bitmap's (0, 0); the canvas is shifted back afterwards because bitmapCanvas is kept and
        // reused.
        bitmapCanvas.translate(-left, -top);
        if (renderMode == 2) {
            drawDrawable(bitmapCanvas);
        } else if (renderMode == 1) {
            drawForeground(bitmapCanvas);
        }
        bitmapCanvas.translate(left, top);
    }

    private void drawDrawable(Canvas c) {
        if (drawable != null) {
            drawable.draw(c);
        }
    }

    private Paint getPaint() {
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
        }
        return paint;
    }

    /**
     * States are compared by content; returns true only for a changed set, since onStateChange
     * always returns true.
     */
    public boolean setState(final int[] stateSet) {
        if (!Arrays.equals(this.stateSet, stateSet)) {
            this.stateSet = stateSet;
            return onStateChange(stateSet);
        }
        return false;
    }

    /**
     * A press counts only when the view is enabled, and the focus ripple shows for focus or an
     * enabled press; for {enabled, pressed} this calls setPressed(true) and setFocusedState(true,
     * false), so animation is requested only by real focus.
     */
    protected boolean onStateChange(int[] stateSet) {
        boolean enabled = false;
        boolean pressed = false;
        boolean focused = false;
        for (int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                enabled = true;
            } else if (state == android.R.attr.state_focused) {
                focused = true;
            } else if (state == android.R.attr.state_pressed) {
                pressed = true;
            }
        }

        setPressed(enabled && pressed);
        setFocusedState(focused || (enabled && pressed), focused);

        return true;
    }

    public void setColor(int color) {
        this.color = color;
        bitmapReady = false;
    }

    /**
     * Acts only on a change, so repeated pressed states do not stack ripples.
     */
    protected void setPressed(boolean pressed) {
        if (this.pressed != pressed) {
            this.pressed = pressed;

            if (pressed) {
                startRipple();
            } else {
                exitRipple();
            }
        }
    }

    protected void setFocusedState(boolean focused, boolean animate) {
        if (this.focused != focused) {
            this.focused = focused;

            if (focused) {
                enterHover(animate);
            } else {
                removeHover();
            }
        }
    }

    private void removeHover() {
        if (hover != null) {
            hover.exit();
        }
    }

    private void enterHover(boolean animate) {
        // The hover ripple is created once and reused; setup runs again on each entry.
        if (hover == null) {
            hover = new HoverRipple(this, viewBounds);
        }
        hover.setup(delay, density);
        hover.enter(animate);
    }

    private HoverRipple hover;

    private static final int MAX_RIPPLES = 10;

    /**
     * Refuses to start when the exiting array is full, which keeps exitRipple's write index at
     * most 9.
     */
    private void startRipple() {
        final int count = rippleCount;
        if (count >= MAX_RIPPLES) {
            return;
        }

        // A second start during the same press re-enters the existing ripple instead of creating
        // another.
        if (activeRipple == null) {
            final float x;
            final float y;
            if (pendingOrigin) {
                // Use the pending hotspot origin.
                x = startX;
                y = startY;
                pendingOrigin = false;
            } else {
                // Use center of the view bounds.
                x = viewBounds.exactCenterX();
                y = viewBounds.exactCenterY();
            }

            activeRipple = new Ripple(this, viewBounds, x, y);
        }

        activeRipple.setup(delay, density);
        activeRipple.enter();
    }

    private void exitRipple() {
        if (activeRipple == null) {
            // We have no active ripple. Oh well.
            return;
        }

        if (exitingRipples == null) {
            exitingRipples = new Ripple[MAX_RIPPLES];
        }
        // The ripple stays in the array after exit until removeRipple takes it out.
        exitingRipples[rippleCount++] = activeRipple;
        activeRipple.exit();
        activeRipple = null;
    }

    /**
     * Ripples are laid out against the old viewBounds, so all of them are cancelled when it
     * changes; a redraw is requested either way.
     */
    protected void onBoundsChange(Rect bounds) {
        if (!boundsFixed) {
            viewBounds.set(bounds);
            cancelAll();
        }
        invalidateSelf();
    }

    private void cancelAll() {
        final Ripple[] exitingRipples = this.exitingRipples;
        final int count = rippleCount;
        for (int i = 0; i < count; i++) {
            exitingRipples[i].cancel();
        }

        if (activeRipple != null) {
            activeRipple.cancel();
        }

        if (hover != null) {
            hover.cancel();
        }
    }

    public void invalidateSelf() {
        final OnInvalidateListener cb = getCallback();
        if (cb != null) {
            cb.onInvalidate(this);
        }
    }

    private Ripple activeRipple;
    private Ripple[] exitingRipples;
    private int rippleCount = 0;

    /**
     * Package-private so Ripple can remove itself; later entries shift one slot left to keep the
     * array dense. With 3 ripples, removing index 0 copies 2 entries down, nulls slot 2 and leaves
     * a count of 2.
     */
    void removeRipple(Ripple ripple) {
        final Ripple[] ripples = exitingRipples;
        int count = rippleCount;
        final int index = indexOfRipple(ripple);
        if (index >= 0) {
            System.arraycopy(ripples, index + 1, ripples, index, count - (index + 1));
            ripple.onRemoved();
            ripples[--count] = null;
            rippleCount--;
            invalidateSelf();
        }
    }

    /**
     * The point is stored only when there is no active ripple or no hover; an active ripple is
     * also moved to it.
     */
    public void setHotspot(float x, float y) {
        if (activeRipple == null || hover == null) {
            startX = x;
            startY = y;
            pendingOrigin = true;
        }

        if (activeRipple != null) {
            activeRipple.move(x, y);
        }
    }

    public void setBounds(int left, int top, int right, int bottom) {
        Rect bounds = this.bounds;
        if (bounds == null) {
            bounds = new Rect();
            this.bounds = bounds;
        }

        if (bounds.left != left || bounds.top != top || bounds.right != right || bounds.bottom != bottom) {

            // Requests a redraw of the old area first, since nothing was drawn while the bounds
            // were empty.
            if (!bounds.isEmpty()) {
                invalidateSelf();
            }
            bounds.set(left, top, right, bottom);
            // The mask depends on the bounds size and origin, so it is rebuilt on the next draw.
            bitmapReady = false;

            if (drawable != null) {
                drawable.setBounds(left, top, right, bottom);
            }

            onBoundsChange(bounds);
        }
    }

    /**
     * When no bounds are set yet, the drawable gets them on the next setBounds call, which also
     * marks the mask stale.
     */
    public void setBackground(Drawable layer) {
        this.drawable = layer;
        if (bounds != null) {
            bitmapReady = false;

            if (drawable != null) {
                drawable.setBounds(bounds);
            }
        }
    }

    private int indexOfRipple(Ripple ripple) {
        final Ripple[] ripples = exitingRipples;
        final int count = rippleCount;
        for (int i = 0; i < count; i++) {
            if (ripples[i] == ripple) {
                return i;
            }
        }
        return -1;
    }

    public interface OnInvalidateListener {

        void onInvalidate(RippleEffect who);
    }

    /**
     * Weakly held, so this effect does not keep the listener alive; getCallback returns null once
     * it is collected.
     */
    private WeakReference<OnInvalidateListener> callback;

    public void setCallback(OnInvalidateListener listener) {
        callback = new WeakReference<>(listener);
    }

    public OnInvalidateListener getCallback() {
        if (callback != null) {
            return callback.get();
        } else {
            return null;
        }
    }

}
