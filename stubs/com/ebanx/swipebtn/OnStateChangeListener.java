package com.ebanx.swipebtn;

/**
 * Stand-in for the swipe-button library's state listener: told the new state after each full swipe.
 */
public interface OnStateChangeListener {
    void onStateChange(boolean active);
}
