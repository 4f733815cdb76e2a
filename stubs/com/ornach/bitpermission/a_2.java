package com.ornach.bitpermission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * Stand-in for the permission library: a_2.a(activity).a(listener).a(permissions...).a() builds a
 * request, and a() on it asks the user for the permissions not yet granted, through a headless
 * fragment that receives the answer, and tells the listener.
 */
public class a_2 {

    private final Activity activity;
    private final b_2 listener;
    private final String[] permissions;

    a_2(Activity activity, b_2 listener, String[] permissions) {
        this.activity = activity;
        this.listener = listener;
        this.permissions = permissions;
    }

    public static a_3 a(Activity activity) {
        return new a_3(activity);
    }

    public void a() {
        if (denied(activity, permissions).isEmpty()) {
            listener.a();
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

    public static class a_3 {
        private final Activity activity;
        private b_2 listener;
        private String[] permissions = new String[0];

        a_3(Activity activity) {
            this.activity = activity;
        }

        public a_3 a(b_2 listener) {
            this.listener = listener;
            return this;
        }

        public a_3 a(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public a_2 a() {
            return new a_2(activity, listener, permissions);
        }
    }

    public static class RequestFragment extends Fragment {
        b_2 listener;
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
                listener.a();
            } else {
                listener.a(denied);
            }
        }
    }
}
