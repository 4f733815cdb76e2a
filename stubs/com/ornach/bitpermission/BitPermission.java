package com.ornach.bitpermission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * Stand-in for the permission library: BitPermission.with(activity).setPermissionListener(listener)
 * .setPermissions(permissions...).build() builds a request, and request() on it asks the user for
 * the permissions not yet granted, through a headless fragment that receives the answer, and tells
 * the listener.
 */
public class BitPermission {

    private final Activity activity;
    private final PermissionListener listener;
    private final String[] permissions;

    BitPermission(Activity activity, PermissionListener listener, String[] permissions) {
        this.activity = activity;
        this.listener = listener;
        this.permissions = permissions;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public void request() {
        if (denied(activity, permissions).isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.listener = listener;
        fragment.permissions = permissions;
        activity.getFragmentManager().beginTransaction().add(fragment, "bitpermission").commit();
    }

    static ArrayList<String> denied(Activity activity, String[] permissions) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public static class Builder {
        private final Activity activity;
        private PermissionListener listener;
        private String[] permissions = new String[0];

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public BitPermission build() {
            return new BitPermission(activity, listener, permissions);
        }
    }

    public static class RequestFragment extends Fragment {
        PermissionListener listener;
        String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
            ArrayList<String> denied = denied(getActivity(), permissions);
            getFragmentManager().beginTransaction().remove(this).commit();
            if (denied.isEmpty()) {
                listener.onPermissionGranted();
            } else {
                listener.onPermissionDenied(denied);
            }
        }
    }
}
