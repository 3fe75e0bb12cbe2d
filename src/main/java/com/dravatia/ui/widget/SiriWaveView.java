/*
 * Custom view that strokes a few horizontal sine waves whose height follows an animated level.
 * Construction reads the styled attributes, builds the path and paint, and starts an endlessly
 * repeating animator on the amplitude property; every setAmplitude call from it invalidates the
 * view, so onDraw runs frame after frame. Each draw advances the phase, takes the larger of level
 * and idleAmplitude as the amplitude, and rebuilds one path per wave. Callers feed setLevel, which
 * eases level toward a target.
 */
package com.dravatia.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.dravatia.R;

public class SiriWaveView extends View {

    private float frequency = 1.5f;
    private float amplitude;
    private float idleAmplitude = 0.0f;
    private int waveColor;
    private float waveHeight;

    /**
     * Number of curves drawn. Curve 0 is the boldest, and each later curve gets a smaller
     * amplitude.
     */
    private int waveNumber = 2;

    /**
     * Added to phase on every draw, so its sign and size set the direction and speed of the
     * sideways drift.
     */
    private float phaseShift = 0.15f;
    private float phase;
    private float initialPhaseOffset = 0.0f;
    /**
     * Divisor of the view height that gives the baseline; 2 puts it at the vertical centre.
     */
    private float waveVerticalPosition = 2f;

    private Paint paint;
    private Path path;

    private float level = 0.1f;
    private ValueAnimator levelAnimator;
    private long levelAnimationDuration = 300;

    public SiriWaveView(Context context) {
        super(context);
        // In the layout editor preview init is skipped, so no attributes are read and no animator
        // starts.
        if (!isInEditMode()) {
            init(context, null);
        }
    }

    public SiriWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    public SiriWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    private void init(Context context, AttributeSet attrs) {

        // Each attribute falls back to the current field value when it is absent.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SiriWaveView);

        this.initialPhaseOffset = array.getFloat(R.styleable.SiriWaveView_waveInitialPhaseOffset, this.initialPhaseOffset);
        this.waveVerticalPosition = array.getFloat(R.styleable.SiriWaveView_waveVerticalPosition, this.waveVerticalPosition);
        this.idleAmplitude = array.getFloat(R.styleable.SiriWaveView_waveIdleAmplitude, this.idleAmplitude);
        this.phaseShift = array.getFloat(R.styleable.SiriWaveView_wavePhaseShift, this.phaseShift);
        this.waveHeight = array.getDimension(R.styleable.SiriWaveView_waveHeight, this.waveHeight);
        this.waveNumber = array.getInteger(R.styleable.SiriWaveView_waveAmount, this.waveNumber);
        this.frequency = array.getFloat(R.styleable.SiriWaveView_waveFrequency, this.frequency);
        this.waveColor = array.getColor(R.styleable.SiriWaveView_waveColor, this.waveColor);

        this.frequency = 2.5f;
        this.phaseShift = -0.16f;

        path = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(this.waveColor);

        // Recycled only after the last attribute read, because a recycled TypedArray must not be
        // used again.
        array.recycle();

        initAnimation();
    }

    private float dp(int dp) {
        return getContext().getResources().getDisplayMetrics().density * dp;
    }

    private ObjectAnimator amplitudeAnimator;

    private void initAnimation() {
        if (amplitudeAnimator == null) {
            //ベースアニメーション
            amplitudeAnimator = ObjectAnimator.ofFloat(SiriWaveView.this, "amplitude", 1f);
            amplitudeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        if (!amplitudeAnimator.isRunning()) amplitudeAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updatePath(canvas);
    }

    private void updatePath(Canvas canvas) {
        // The phase moves once per frame, not once per wave, so all curves drift together.
        this.phase += this.phaseShift;
        this.amplitude = Math.max(this.level, this.idleAmplitude);

        for (int i = 0; i < this.waveNumber; i++) {
            path.reset();

            final float mid = getWidth() / 2.0f;
            final float width = getWidth();
            final float height = getHeight() / waveVerticalPosition;
            final float maxAmplitude = height - (height - waveHeight);
            final float progress = 1.0f - (float) i / this.waveNumber;
            // Weight falls with the curve index. With waveNumber 2, curve 0 has progress 1 and
            // factor 1.0, and curve 1 has progress 0.5 and factor 0.25.
            final float normalizedAmplitude = (1.5f * progress - 0.5f) * amplitude;

            for (int x = 0; x < width; x++) {
                // Parabolic envelope that is 1 at the centre and 0 at both edges. For a width of
                // 200, mid is 100, so x 50 gives 1 - 0.25 = 0.75.
                final float scaling = (float) (-Math.pow(1.0f / mid * (x - mid), 2) + 1);
                // The sine value is offset around the baseline height and pinched by the envelope,
                // so every curve meets at the edges.
                final double y = scaling * maxAmplitude * normalizedAmplitude * Math.sin(2 * Math.PI * (x / width) * this.frequency + this.phase + initialPhaseOffset) + height;

                if (x == 0) {
                    path.moveTo(x, (float) y);
                } else {
                    path.lineTo(x, (float) y);
                }
            }

            // Curve 0 is drawn 2 dp wide and opaque; the others are 1 dp wide at alpha 100 of 255.
            paint.setStrokeWidth(dp(i == 0 ? 2 : 1));
            paint.setAlpha(i == 0 ? 255 : 100);
            canvas.drawPath(path, paint);
        }
    }

    public void setLevel(float level) {
        // A call made while an earlier level animation is running is dropped, not queued.
        if (levelAnimator == null || !levelAnimator.isRunning()) {
            // Eases from the current level to the target, for example 0.1 to 0.8 over the default
            // 300 ms; each step shows on the next frame.
            levelAnimator = ValueAnimator.ofFloat(this.level, level);
            levelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    SiriWaveView.this.level = (float) animation.getAnimatedValue();
                }
            });
            levelAnimator.setDuration(this.levelAnimationDuration);
            levelAnimator.start();
        }
    }

    public float getAmplitude() {
        return amplitude;
    }

    public void setAmplitude(final float amplitude) {
        this.amplitude = amplitude;
        invalidate();
    }

    public long getLevelAnimationDuration() {
        return levelAnimationDuration;
    }

    public void setLevelAnimationDuration(long levelAnimationDuration) {
        this.levelAnimationDuration = levelAnimationDuration;
    }

    public void stopAnimation() {
        if (amplitudeAnimator != null) {
            // Once halted, the animator no longer calls setAmplitude, so it stops requesting
            // redraws.
            amplitudeAnimator.removeAllListeners();
            amplitudeAnimator.end();
            amplitudeAnimator.cancel();
        }
    }

    public void startAnimation() {
        if (amplitudeAnimator != null) {
            // Does nothing for a view built in edit mode, since the animator never exists there.
            amplitudeAnimator.start();
        }
    }

    public void setWaveColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        paint.setStrokeWidth(strokeWidth);
        invalidate();
    }

}
