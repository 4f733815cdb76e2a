/*
 * Shows a full-screen, three-column grid of other apps, read from a JSON feed, and offers exit,
 * back, rate, share and "more" actions. The feed text comes from Splash_Activity.adsJson when it
 * holds text; otherwise fetchAds posts this app's package name to a server. Both loadApps and
 * fetchAds append to appItems and notify the AppAdapter. panelMode, taken from the "panel" intent
 * extra, selects the "data3" or "data1" array and whether the gradient, the bottom bar and the
 * double-back-to-exit handling are used. Tapping a tile animates it and then opens that app's
 * store page.
 */
package com.selmeria.winscratchcard.scratchandwin;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.selmeria.winscratchcard.scratchandwin.other_class.ApplicationClass;
import com.selmeria.winscratchcard.scratchandwin.other_class.AppInfo;
import com.ornach.bitpermission.BitPermission;
import com.ornach.bitpermission.PermissionListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class back_activity extends AppCompatActivity {

    private RecyclerView appRecycler;
    private LinearLayout gradientLayout, bottomBar;
    /**
     * Shared by loadApps, fetchAds and AppAdapter: the loaders only append to it, and the adapter
     * reads item count, icon, name and package from it by position.
     */
    private List<AppInfo> appItems = new ArrayList<>();
    AppAdapter adapter;
    /**
     * Only ever compared with 3, so the default 2 and any other "panel" value behave the same way.
     */
    int panelMode = 2;
    /**
     * Set by the first back press outside panel 3 and cleared 2000 ms later by a posted Runnable;
     * a press while it is true goes to the home screen.
     */
    boolean backPressedOnce = false;
    ImageView backButton, moreButton;
    TextView shareButton, exitButton, rateUsButton;

    /**
     * Asks for WRITE_EXTERNAL_STORAGE through BitPermission; callers put the work that needs the
     * permission in the listener's granted callback.
     */
    private void requestPermission(PermissionListener listener) {
        BitPermission.with(this)
                .setPermissionListener(listener)
                .setPermissions("android.permission.WRITE_EXTERNAL_STORAGE").build().request();
    }


    /**
     * Parses the feed text and appends one AppInfo per entry of the chosen array. A missing array
     * or a missing "app_name", "package_name" or "app_icon" field throws JSONException. Entries
     * added before that point stay in appItems, but notifyDataSetChanged is then skipped.
     */
    void loadApps(String adsJson) {
        try {
            JSONObject adsObj = new JSONObject(adsJson);
            // Panel 3 reads "data3"; every other panelMode reads "data1".
            JSONArray adsData = adsObj.getJSONArray(panelMode == 3 ? "data3" : "data1");
            for (int i = 0; i < adsData.length(); i++) {
                JSONObject currentObj = adsData.getJSONObject(i);
                AppInfo appInfo = new AppInfo();
                appInfo.setAppName(currentObj.getString("app_name"));
                appInfo.setPackageName(currentObj.getString("package_name"));
                appInfo.setAppIcon(currentObj.getString("app_icon"));
                appItems.add(appInfo);
            }
            // Needs adapter to be set already, which is why onCreate creates the adapter before
            // calling loadApps or fetchAds.
            adapter.notifyDataSetChanged();
        } catch (JSONException ex) {
            ex.printStackTrace();
            Log.e("Error", ex.getMessage());
        }
    }

    /**
     * Posts to the url_ads string resource. On success it runs the same parsing as loadApps, on
     * the main thread where Volley delivers responses.
     */
    void fetchAds() {

        String adsUrl = getResources().getString(R.string.url_ads);
        StringRequest request = new StringRequest(Request.Method.POST, adsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject adsObj = new JSONObject(response);
                            // Same key choice as loadApps, so a cached feed and a fetched feed
                            // fill the grid the same way.
                            JSONArray adsData = adsObj.getJSONArray(panelMode == 3 ? "data3" : "data1");
                            for (int i = 0; i < adsData.length(); i++) {
                                JSONObject currentObj = adsData.getJSONObject(i);
                                AppInfo appInfo = new AppInfo();
                                appInfo.setAppName(currentObj.getString("app_name"));
                                appInfo.setPackageName(currentObj.getString("package_name"));
                                appInfo.setAppIcon(currentObj.getString("app_icon"));
                                appItems.add(appInfo);
                            }
                            adapter.notifyDataSetChanged();
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                            Log.e("Error", ex.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    // A failed request is ignored, so appItems and the grid keep whatever they
                    // already held.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {

            // Sends this app's package name as the "package_name" form field of the POST body.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("package_name", getPackageName());
                return params;
            }
        };
        ApplicationClass.getInstance().addToRequestQueue(request);

    }

    @Override
    public void onBackPressed() {

        // Panel 3 gets the normal back behaviour, which finishes this activity.
        if (panelMode == 3) {
            super.onBackPressed();
        } else {
            // a second press within two seconds goes to the home screen
            if (backPressedOnce) {
                // Starts the launcher rather than finishing, so this activity stays on the back
                // stack.
                Intent startMain = new Intent();
                startMain.setAction(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startActivity(startMain);
                return;
            }

            backPressedOnce = true;
            Toast toast = new Toast(this);
            toast.setDuration(Toast.LENGTH_LONG);
            TextView tv = new TextView(this);
            tv.setTextColor(Color.parseColor("#ffffff"));
            tv.setText("Press Back Again To Exit...");
            tv.setTextSize(15);
            tv.setPadding(35, 25, 35, 25);
            tv.setBackgroundResource(R.drawable.tv_background);
            tv.setTypeface(null, Typeface.BOLD);
            toast.setView(tv);
            // This later call replaces the LENGTH_LONG set above, so the custom toast is shown for
            // the short duration.
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();


            // After 2000 ms the flag resets, so a second press must come within two seconds of the
            // first.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_back_);

        gradientLayout = findViewById(R.id.gradeaint);

        // Any value other than 3, including the default 0 when the extra is absent, leaves
        // panelMode at 2.
        if (getIntent().getIntExtra("panel", 0) == 3) {
            panelMode = 3;
            gradientLayout.setVisibility(View.GONE);
        }

        bottomBar = findViewById(R.id.bottom_bar);
        if (panelMode == 3) {
            bottomBar.setVisibility(View.GONE);
        }

        appRecycler = findViewById(R.id.app_list);
        // Three columns, so, for example, seven feed entries fill three rows.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        appRecycler.setLayoutManager(manager);

        // Created before loading because loadApps and the fetch callback call
        // adapter.notifyDataSetChanged.
        adapter = new AppAdapter();
        appRecycler.setAdapter(adapter);
        // use the list loaded on the splash screen if there is one
        String cached = Splash_Activity.adsJson;
        if (cached != null && !cached.equalsIgnoreCase("")) {
            loadApps(cached);
        } else {
            fetchAds();
        }

        backButton = findViewById(R.id.back);
        moreButton = findViewById(R.id.more);
        shareButton = findViewById(R.id.share);
        rateUsButton = findViewById(R.id.rate_us);
        exitButton = findViewById(R.id.exit);

        // Opens the home screen without finishing this activity, the same as a second back press.
        exitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent startMain = new Intent();
                startMain.setAction(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startActivity(startMain);
            }
        });

        // Finishes directly, skipping the double-press check in onBackPressed.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rateUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tries the market: scheme first. If no app handles it, ActivityNotFoundException
                // leads to the web store page for the same package id.
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(rateIntent);
                } catch (ActivityNotFoundException anfe) {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(rateIntent);
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPermission(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {

                        // Runs only after the storage permission is granted; decodes the banner
                        // drawable into a Bitmap for sharing.
                        Bitmap icon = BitmapFactory.decodeResource(back_activity.this.getResources(),
                                R.drawable.banner);

                        // Saves the bitmap to the shared image store under the title "title". The
                        // returned string is the new image's content URI, or null if the insert
                        // fails.
                        String path = MediaStore.Images.Media.insertImage(
                                back_activity.this.getContentResolver(), icon, "title" , null);

                        ApplicationClass.shareImage(back_activity.this, path);
                    }

                    // A denied permission does nothing, so no share happens.
                    @Override
                    public void onPermissionDenied(ArrayList<String> arrayList) {

                    }
                });

            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu is anchored to moreButton and built anew on each tap.
                PopupMenu popupMenu = new PopupMenu(back_activity.this, moreButton);
                popupMenu.getMenuInflater().inflate(R.menu.menu_back_acivity, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Java matches case labels regardless of their order, so the share id
                        // still reaches its own case after default. Rate_us and any unknown id run
                        // the rating code.
                        switch (item.getItemId()) {
                            case R.id.more_app:
                                try {
                                    // Opens the developer page named by the devloper_name
                                    // resource. ActivityNotFoundException is caught and nothing is
                                    // shown.
                                    Uri playUri = Uri.parse(
                                            "https://play.google.com/store/apps/developer?id=" +
                                                    getResources().getString(R.string.devloper_name));
                                    Intent playIntent = new Intent(Intent.ACTION_VIEW, playUri);
                                    startActivity(playIntent);
                                } catch (ActivityNotFoundException anfe) {

                                }
                                break;
                            // Same market-then-web fallback as the rate button.
                            case R.id.rate_us:
                            default:
                                try {
                                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(rateIntent);
                                } catch (ActivityNotFoundException anfe) {
                                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(rateIntent);
                                }
                                break;
                            // Same permission, banner and insertImage steps as the share button.
                            case R.id.share:
                                requestPermission(new PermissionListener() {
                                    @Override
                                    public void onPermissionGranted() {
                                        Bitmap icon = BitmapFactory.decodeResource(back_activity.this.getResources(),
                                                R.drawable.banner);

                                        String path = MediaStore.Images.Media.insertImage(
                                                back_activity.this.getContentResolver(), icon, "title" , null);

                                        ApplicationClass.shareImage(back_activity.this, path);
                                    }

                                    @Override
                                    public void onPermissionDenied(ArrayList<String> arrayList) {

                                    }
                                });
                                break;
                        }
                        // Returning true marks every menu click as handled.
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

    }

    /**
     * Raw adapter type, so onBindViewHolder casts to AppViewHolder. This holds because
     * onCreateViewHolder only creates AppViewHolder instances.
     */
    class AppAdapter extends RecyclerView.Adapter {

        public class AppViewHolder extends RecyclerView.ViewHolder {
            ImageView appIcon, progressIcon;
            TextView appName;

            public AppViewHolder(View view) {
                super(view);
                appIcon = view.findViewById(R.id.img);
                appName = view.findViewById(R.id.app_name);
                progressIcon = view.findViewById(R.id.progress);
            }
        }

        /**
         * Inflates with attachToRoot false because RecyclerView attaches item views itself.
         */
        public AppViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.back_activity_ad_custom1, parent, false);
            return new AppViewHolder(view);
        }

        /**
         * Binds icon and name from appItems at this position and sets up the click sequence. The
         * click handlers keep the holder and the position given at bind time.
         */
        public void bindHolder(final AppViewHolder holder, final int position) {

            // Picasso shows the logo drawable until the icon URL loads.
            Picasso
                    .with(getApplicationContext())
                    .load(appItems.get(position).getAppIcon())
                    .placeholder(R.drawable.logo)
                    .into(holder.appIcon);

            holder.appName.setText(appItems.get(position).getAppName());
            // A marquee only scrolls when the text is single-line and the view is selected. A
            // repeat limit of -1 makes it scroll without end.
            holder.appName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            holder.appName.setSingleLine(true);
            holder.appName.setMarqueeRepeatLimit(-1);
            holder.appName.setSelected(true);
            holder.appName.setHorizontalFadingEdgeEnabled(true);
            holder.appName.setFadingEdgeLength(5);
            // Hidden on every bind because a recycled holder may still show the icon made visible
            // by an earlier click.
            holder.progressIcon.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The zoom_out animation does not keep its end state, so the icon returns to
                    // normal size when it ends.
                    Animation animation = AnimationUtils.loadAnimation(back_activity.this, R.anim.zoom_out);
                    animation.setFillAfter(false);
                    holder.appIcon.startAnimation(animation);

                    // show the spinning progress icon, then open the store page
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.progressIcon.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils.loadAnimation(back_activity.this, R.anim.rotate);
                            animation.setFillAfter(false);
                            holder.progressIcon.startAnimation(animation);
                        }
                    }, 500);

                    // At 2500 ms after the tap, 2000 ms after the spinner appears, hides the
                    // spinner and opens the store page.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.progressIcon.setVisibility(View.GONE);
                            try {
                                // Always the web store URL with no market: fallback; a missing
                                // handler is caught and nothing happens.
                                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appItems.get(position).getPackageName());
                                Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(playStoreIntent);
                            } catch (ActivityNotFoundException anfe) {

                            }
                        }
                    }, 2500);
                }
            });
        }

        @Override
        public int getItemCount() {
            return appItems.size();
        }

        /**
         * Delegates to bindHolder, which needs the cast to reach AppViewHolder's views.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((AppViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }
}
