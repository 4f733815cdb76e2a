package com.ornach.bitpermission;

import java.util.ArrayList;

/**
 * Stand-in for the permission library's listener: a() when every permission asked for is granted,
 * a(denied) with the ones refused otherwise.
 */
public interface b_2 {
    void a();

    void a(ArrayList<String> denied);
}
