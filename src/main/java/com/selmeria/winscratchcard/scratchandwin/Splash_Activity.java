/*
 * Launcher screen that posts this app's package name to the url_ads address through the shared
 * Volley queue and then opens first_Activity and finishes itself, however the request ends. A
 * successful answer is kept in the static adsJson before the promo screen starts, so that screen
 * can read it. On an error adsJson keeps whatever it held, which is null in a fresh process. No
 * layout is set, so nothing is drawn while the request is in flight.
 */
package com.selmeria.winscratchcard.scratchandwin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.selmeria.winscratchcard.scratchandwin.other_class.ApplicationClass;

import java.util.HashMap;
import java.util.Map;

/**
 * Launcher: loads the ad feed once for first_Activity and back_activity, then opens the promo
 * screen, with or without the feed.
 */
public class Splash_Activity extends AppCompatActivity {

    /**
     * The feed's answer, or null while none has arrived.
     */
    public static String adsJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getResources().getString(R.string.url_ads);
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Stored before openPromoScreen so that the started screen already sees
                        // the feed.
                        adsJson = response;
                        openPromoScreen();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        openPromoScreen();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("package_name", getPackageName());
                return params;
            }
        };
        ApplicationClass.getInstance().addToRequestQueue(request);
    }

    void openPromoScreen() {
        startActivity(new Intent(this, first_Activity.class));
        finish();
    }
}
