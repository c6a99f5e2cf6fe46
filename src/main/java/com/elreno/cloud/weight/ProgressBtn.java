package com.elreno.cloud.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A button-shaped progress bar: a rounded track, filled from the left up to the progress, with
 * the percentage written in the middle.
 */
public class ProgressBtn extends View {
    private static final int TRACK_COLOR = 0xFFE3DFFA;
    private static final int FILL_COLOR = 0xFF6049DE;
    private static final int TEXT_COLOR = 0xFF222222;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    /**
     * Progress in percent, 0 to 100.
     */
    private int progress;

    public ProgressBtn(Context context) {
        this(context, null);
    }

    public ProgressBtn(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 14 is in sp; scaledDensity makes it follow the user's font size. For example, 14 × 3.0 =
        // 42 px.
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Values outside 0 to 100 are clamped.
     */
    public void setProgress(int progress) {
        // For example, -5 becomes 0 and 150 becomes 100.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // A radius of half the height gives fully rounded ends.
        float radius = height / 2f;
        rect.set(0, 0, width, height);
        paint.setColor(TRACK_COLOR);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // At 0 only the track is drawn.
        if (progress > 0) {
            // For example, a width of 200 at 35% gives a fill 70 px wide.
            rect.set(0, 0, width * progress / 100f, height);
            paint.setColor(FILL_COLOR);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        paint.setColor(TEXT_COLOR);
        // ascent is negative and descent positive, so this centres the text vertically. For
        // example, ascent -13 and descent 4 give a baseline of height/2 + 4.5.
        float baseline = height / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(progress + "%", width / 2f, baseline, paint);
    }
}
