/*
 * Draws two sine-wave layers clipped to a circle, then a bitmap at the top-left, and animates them
 * by redrawing continuously. A repeating animator only calls invalidate. The motion comes from
 * onDraw, where each drawWaveLayer call lowers the shared phase, so wave speed depends on the
 * frame rate and on speed. onSizeChanged sets the angular frequency from the width, and
 * attach/detach resume and pause the animator.
 */
package com.valdalix.master.mvp.view.floatmenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import com.valdalix.master.utils.DensityUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.zennora.allround.R;

public class WaveView extends View {
    // 构造方法
    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
        initPaints();
        initAnimator();
    }

    // 读取自定义属性
    public final void readAttributes(AttributeSet attrs) {
        // Attributes are read by raw index into the styleable, so the indices must match its
        // declared order. Missing attributes keep the field initializers, which have already run
        // before this constructor body; amplitude falls back to 10dp.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RadarWaveView);

        typedArray.getInt(10, 0);
        typedArray.getInt(6, 1);
        amplitude = typedArray.getDimensionPixelOffset(2, dpToPx(10));
        frontColor = typedArray.getColor(0, frontColor);
        backColor = typedArray.getColor(1, backColor);
        speed = typedArray.getFloat(7, speed);
        autoStart = typedArray.getBoolean(8, false);

        typedArray.recycle();
    }

    // 初始化各种画笔
    public final void initPaints() {
        // 加载位图资源
        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jg);
        // Circle center at (33dp, 33dp) with radius 19dp; every wave layer is clipped to this
        // circle.
        circleX = DensityUtils.dp2px(getContext(),33);
        circleY = DensityUtils.dp2px(getContext(),33);
        circleRadius = DensityUtils.dp2px(getContext(),19);

        wavePath = new Path();

        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        clipPath = new Path();

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(50);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setColor(Color.RED);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(5);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.RED);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Front layer first, back layer over it with a quarter-period offset, then the bitmap on
        // top.
        drawWave(canvas, 0, true);
        drawWave(canvas, 0.5f, false);
        canvas.drawBitmap(iconBitmap, 0, 0, bitmapPaint); // 画在左上角
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // 计算 ω，使一个完整波形铺满 View 宽度减去 15dp
        getWidth();
        // One full wave spans the width minus 15dp. Width 300px at density 2 gives ω = 2π/270 ≈
        // 0.0233 rad per px.
        angularFrequency = Math.PI * 2 / (getWidth() - dpToPx(15));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only a wave that the detach paused; one cancelled meanwhile stays stopped.
        if (waveAnimator.isPaused())
            waveAnimator.resume();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pausing stops the per-frame invalidate while the view is off screen.
        if (waveAnimator.isStarted())
            waveAnimator.pause();
        super.onDetachedFromWindow();
    }

    // 设置前景色、背景色
    public void setColors(int frontColor, int backColor) {
        // Takes effect on the next draw; nothing here requests one.
        this.frontColor = frontColor;
        this.backColor = backColor;
    }

    // 绘制波浪线
    public final void drawWave(Canvas canvas, float offsetRatio, boolean isFront) {
        // 实际绘制
        drawWaveLayer(canvas, offsetRatio, isFront);
    }

    // 初始化动画
    public final void initAnimator() {
        waveAnimator = ValueAnimator.ofInt(0, getWidth());
        waveAnimator.setDuration(5000);
        // The animated value is unused; the animator serves only as a frame clock that repeats
        // forever and calls invalidate.
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAnimator.setInterpolator(new LinearInterpolator());
        waveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        // Otherwise the waves stay still until the animator is started elsewhere.
        if (autoStart)
            waveAnimator.start();
    }

    // dp to px
    public int dpToPx(int dp) {
        // Truncates: 10dp at density 2.625 is 26.25, returned as 26.
        int i = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        return i;
    }

    public final void drawWaveLayer(Canvas canvas, float offsetRatio, boolean isFront) {
        // Phase falls on every layer draw. With speed 2 the front layer subtracts 0.02 and the
        // back one 0.02 + 0.0222, so one onDraw lowers it by about 0.062 rad.
        phase -= speed / 100;

        wavePaint.setColor(frontColor);
        if (!isFront) {
            wavePaint.setColor(backColor);
            phase -= speed / 90;
        }
        clipPath.reset();
        wavePath.reset();
        wavePath.reset();

        wavePath.moveTo(0, 0); // 波浪顶部起点
        float step = 20.0f;    // 采样间隔，决定平滑程度
        // Wave y = 84 + amplitude·sin(ωx + phase + offsetRatio·π), sampled every 20px; the back
        // layer's 0.5 ratio shifts it by π/2, a quarter period.
        float baseline = 84f;   // 波浪基线（越小越靠上）

        for (float x = 0; x <= getWidth(); x += step) {
            float y = (float) (baseline + amplitude * Math.sin(angularFrequency * x + phase + offsetRatio * Math.PI));
            wavePath.lineTo(x, y);
        }

        // Closing through the bottom corners fills the area below the curve. If the width isn't a
        // multiple of 20, the last sample falls short and the edge to the bottom-right corner is
        // slanted.
        wavePath.lineTo(getWidth(), getHeight());
        wavePath.lineTo(0, getHeight());
        wavePath.close();

        // 裁剪圆形区域
        clipPath.addCircle(circleX, circleY, circleRadius,Path.Direction.CW);
        // 相交叠加后主线条会自然被裁剪
        clipPath.op(wavePath, Path.Op.INTERSECT);

        // Only the part of the circle below the wave is painted.
        canvas.drawPath(clipPath, wavePaint);

    }

    public float circleX;
    public float circleY;
    public float circleRadius;
    public Paint bitmapPaint;
    public Bitmap iconBitmap;
    public int frontColor = 0xe645a2ff;
    public int backColor = 0xff168aff;
    /**
     * Shared by both layers and never reset, so it keeps decreasing for the view's lifetime.
     */
    public float phase;
    public float speed = 2;
    public ValueAnimator waveAnimator;
    public Context context;
    public Path wavePath, clipPath;
    public Paint fillPaint;
    public Paint wavePaint;
    public Paint strokePaint;
    public int amplitude;
    public double angularFrequency;
    public boolean autoStart;
}
