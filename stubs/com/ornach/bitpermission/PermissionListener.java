package com.ornach.bitpermission;

import java.util.ArrayList;

/**
 * Stand-in for the permission library's listener: onPermissionGranted() when every permission asked
 * for is granted, onPermissionDenied(denied) with the ones refused otherwise.
 */
public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> denied);
}
