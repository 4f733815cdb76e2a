package com.ebanx.swipebtn;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Stand-in for the swipe-button library's view: a bar whose state turns over when a finger drags
 * from its first half to its end, active first, and which then tells its listener.
 */
public class SwipeButton extends TextView {

    private OnStateChangeListener listener;
    private boolean active;
    private boolean dragging;

    public SwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.parseColor("#6739B7"));
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = event.getX() < getWidth() / 2f;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (dragging && event.getX() >= getWidth() * 0.9f) {
                    dragging = false;
                    active = !active;
                    setBackgroundColor(Color.parseColor(active ? "#4CAF50" : "#6739B7"));
                    if (listener != null) {
                        listener.onStateChange(active);
                    }
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    dragging = false;
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
