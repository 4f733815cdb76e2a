package com.cooltechworks.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Stand-in for the scratch-view library: a TextView whose text lies under a grey layer that touch
 * strokes scratch away. After each stroke it reports the share of the layer cleared (0 to 1), and
 * once more than half is cleared it calls onRevealed, once. The share is counted on a grid of
 * cells apart from the pixels, so it holds where graphics are not rasterized.
 */
public class ScratchTextView extends TextView {

    public interface IRevealListener {
        void onRevealed(ScratchTextView tv);

        void onRevealPercentChangedListener(ScratchTextView stv, float percent);
    }

    private static final float REVEAL_SHARE = 0.5f;

    private final float cell;
    private final float radius;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IRevealListener listener;
    private Bitmap layer;
    private Canvas layerCanvas;
    private boolean[][] cleared;
    private int clearedCount;
    private boolean revealed;
    private float lastX, lastY;

    public ScratchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        cell = 4 * density;
        radius = 16 * density;
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeWidth(2 * radius);
    }

    public void setRevealListener(IRevealListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w == 0 || h == 0) {
            return;
        }
        layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        layerCanvas = new Canvas(layer);
        layerCanvas.drawColor(Color.GRAY);
        cleared = new boolean[(int) Math.ceil(w / cell)][(int) Math.ceil(h / cell)];
        clearedCount = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (layer != null) {
            canvas.drawBitmap(layer, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (layer == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scratch(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                scratch(lastX, lastY, x, y);
                break;
            default:
                return super.onTouchEvent(event);
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private void scratch(float x0, float y0, float x1, float y1) {
        layerCanvas.drawLine(x0, y0, x1, y1, erasePaint);
        invalidate();
        int before = clearedCount;
        for (int i = 0; i < cleared.length; i++) {
            for (int j = 0; j < cleared[i].length; j++) {
                if (!cleared[i][j] && distanceToSegment((i + 0.5f) * cell, (j + 0.5f) * cell, x0, y0, x1, y1) <= radius) {
                    cleared[i][j] = true;
                    clearedCount++;
                }
            }
        }
        if (clearedCount == before || listener == null) {
            return;
        }
        float share = clearedCount / (float) (cleared.length * cleared[0].length);
        listener.onRevealPercentChangedListener(this, share);
        if (!revealed && share > REVEAL_SHARE) {
            revealed = true;
            listener.onRevealed(this);
        }
    }

    private static float distanceToSegment(float px, float py, float x0, float y0, float x1, float y1) {
        float dx = x1 - x0;
        float dy = y1 - y0;
        float lengthSquared = dx * dx + dy * dy;
        float t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, ((px - x0) * dx + (py - y0) * dy) / lengthSquared));
        return (float) Math.hypot(px - (x0 + t * dx), py - (y0 + t * dy));
    }
}
