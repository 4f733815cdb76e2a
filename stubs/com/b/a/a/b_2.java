package com.b.a.a;

/**
 * Stand-in for the dialog library's button listener.
 */
public interface b_2 {
    void a();
}
