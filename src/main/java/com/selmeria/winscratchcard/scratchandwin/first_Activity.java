/*
 * Shows a start screen that lists up to five promoted apps, each with a name, description, icon, a
 * horizontally snapping strip of banner images and a native ad slot, plus a swipe button that
 * opens Second_Activity. The ad data comes from Splash_Activity.adsJson when that is set;
 * otherwise fetchAds requests it with Volley. Both paths parse a "data2" array into the cards,
 * appList and five banner URL lists, and a "data1" array into the static moreApps list. Five inner
 * adapters read those lists on every bind, and a Handler runnable scrolls all five strips every 4
 * seconds until onDestroy removes it. A popup menu offers a developer page, a rating link and an
 * image share.
 */
package com.selmeria.winscratchcard.scratchandwin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import jp.wasabeef.picasso.transformations.BlurTransformation;
import com.ebanx.swipebtn.OnStateChangeListener;
import com.ebanx.swipebtn.SwipeButton;
import com.facebook.ads.NativeAdLayout;
import com.ornach.bitpermission.BitPermission;
import com.ornach.bitpermission.PermissionListener;
import com.selmeria.winscratchcard.scratchandwin.other_class.AdLauncher;
import com.selmeria.winscratchcard.scratchandwin.other_class.AppInfo;
import com.selmeria.winscratchcard.scratchandwin.other_class.ApplicationClass;
import com.selmeria.winscratchcard.scratchandwin.other_class.RecyclerSnapHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns all views, the parsed app and banner lists, and the auto-scroll timer. The
 * inner adapters and the anonymous listeners read its fields directly rather than receiving
 * copies, so whatever those fields hold at bind or tap time is what gets shown or opened.
 */
public class first_Activity extends AppCompatActivity {

    /**
     * Apps read from the "data1" array, in response order. Being static, it is shared by every
     * instance of this class and outlives the activity itself. Both parse paths clear it before
     * refilling, so entries from an earlier load do not pile up.
     */
    public static List<AppInfo> moreApps = new ArrayList<>();
    /**
     * Next target position for each of the five banner strips' auto-scroll, advanced by one on
     * every 4-second tick. They start at 1 so the first tick moves a strip off item 0. As static
     * fields they keep their values when the activity is recreated, so a new instance continues
     * from the last counts instead of restarting at 1.
     */
    public static int    scrollPosition1=1;
    public static int    scrollPosition2=1;
    public static int    scrollPosition3=1;
    public static int    scrollPosition4=1;
    public static int    scrollPosition5=1;

    /**
     * Log tag used by fetchAds when it logs the request URL.
     */
    String          tag = "first_Activity";
    /**
     * Name and description views of the five promo cards; suffix k shows data2 entry k, so
     * appName1 shows the second entry and appName4 the fifth.
     */
    TextView        appName0,appDesc0,appName2,appDesc2,appName3,appDesc3,appName4,appDesc4,appName1,appDesc1;
    /**
     * Stays hidden unless the response can't be parsed or the request itself fails.
     */
    private TextView        wrongText;
    /**
     * Horizontal banner lists; viewpager0 through viewpager4 get the first through fifth banner
     * adapters, so viewpager k shows the banners of data2 entry k.
     */
    RecyclerView    viewpager0,viewpager1,viewpager2,viewpager3,viewpager4;
    /**
     * Each adCoichContainer opens the URL stored in R.string.adcoich_privacy_policy when tapped;
     * loaderImage plays an animated GIF until parsing starts or the request ends.
     */
    private ImageView       adCoichContainer1,adCoichContainer2,adCoichContainer3,adCoichContainer4,adCoichContainer5,moreButton,backButton,loaderImage;
    ImageView       logo0,logo1,logo2,logo3,logo4;
    /**
     * data2 entries in response order. Index k is the tap target of adCard k+1 and of every item
     * in banner adapter k+1; entries past index 4 are kept here but no view shows them.
     */
    List<AppInfo>   appList = new ArrayList<>();

    /**
     * adCard1 to adCard5 wrap the five promo cards; their visibility follows the number of data2
     * entries, and a tap opens the store page of the matching appList entry.
     */
    CardView        install0,install2,install3,install4,install1,adCard1,adCard2,adCard3,adCard4,adCard5;
    /**
     * fbAdCard N and nativeAdContainer N are handed together to the Nth AdLauncher's loadAd call.
     */
    private CardView        fbAdCard1,fbAdCard2,fbAdCard3,fbAdCard4,fbAdCard5;

    /**
     * A new instance is created for a slot on every parse pass that reaches it, so each field
     * holds only the last launcher made for its slot.
     */
    private AdLauncher adLauncher1,adLauncher2,adLauncher3,adLauncher4,adLauncher5;

    private NativeAdLayout   nativeAdContainer1,nativeAdContainer2,nativeAdContainer3,nativeAdContainer4,nativeAdContainer5;

    /**
     * One adapter per strip, created once in onCreate. They hold no data of their own and read the
     * matching banner URL list on every bind and every count.
     */
    FirstBannerAdapter      firstBannerAdapter;
    SecondBannerAdapter     secondBannerAdapter;
    ThirdBannerAdapter      thirdBannerAdapter;
    FourthBannerAdapter     fourthBannerAdapter;
    FifthBannerAdapter      fifthBannerAdapter;

    /**
     * Banner image URLs taken from the "banner" array of data2 entries 0 to 4, one list per entry;
     * they are the only data source of the matching adapter.
     */
    List<String>            firstBannerUrls   = new ArrayList<>();
    List<String>            secondBannerUrls  = new ArrayList<>();
    List<String>            thirdBannerUrls   = new ArrayList<>();
    List<String>            fourthBannerUrls  = new ArrayList<>();
    List<String>            fifthBannerUrls   = new ArrayList<>();

    /**
     * Created only when a response has been parsed as far as the timer step, and null otherwise,
     * which is why onDestroy wraps its removal in a try block. scrollRunnable reposts itself on
     * this handler, so removing it here is what ends the loop.
     */
    private Handler         scrollHandler;
    private Runnable        scrollRunnable;

    /**
     * Asks for WRITE_EXTERNAL_STORAGE through BitPermission and reports the outcome to listener;
     * the share menu item uses it before writing an image into MediaStore.
     */
    private void requestPermission(PermissionListener listener) {

        BitPermission
                .with(this)
                .setPermissionListener(listener)
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .build()
                .request();

    }

    /**
     * Reports whether an active network exists and is connected; returns false when
     * getActiveNetworkInfo gives null, as happens with no network at all.
     */
    private boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    /**
     * With a connection, opens back_activity on top and leaves this activity on the back stack;
     * without one, finishes and lets the default back handling run. The on-screen back arrow calls
     * this too, so both take the same branch.
     */
    @Override
    public void onBackPressed() {
        if (isConnected()) {

            startActivity(new Intent(this, back_activity.class));

        } else {

            finish();
            super.onBackPressed();

        }
    }

    /**
     * Builds the screen, wires the menu, privacy and swipe handlers, sets up the five banner
     * strips, then fills them from the splash screen's cached response or a new request. Adapters
     * and layout managers are attached before any data arrives, so the parse code only has to fill
     * the lists and notify the adapters.
     */
    @SuppressLint("ObsoleteSdkInt")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView adds content, or the window
        // rejects it; the fullscreen flags set next hide the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_start_);

        SwipeButton swipeButton = findViewById(R.id.swipe_btn);
        // The active flag is not checked, so any change of the swipe button's state, on or off,
        // starts Second_Activity.
        swipeButton.setOnStateChangeListener(new OnStateChangeListener() {
            @Override
            public void onStateChange(boolean active) {

                Intent intent = new Intent(first_Activity.this, Second_Activity.class);
                startActivity(intent);

            }
        });

        wrongText   = findViewById(R.id.wrong);
        loaderImage = findViewById(R.id.loader);

        // Plays the bundled loader.gif from the assets folder; parseAds, the response handler or
        // the error handler hide it again.
        Glide.with(this)
                .asGif()
                .load(Uri.parse("file:///android_asset/loader.gif"))
                .into(loaderImage);

        backButton = findViewById(R.id.back);
        moreButton = findViewById(R.id.more);

        // Routes the on-screen back arrow through onBackPressed so it takes the same connected or
        // offline branch as the system back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Builds a fresh popup on each tap, anchored to moreButton and inflated from
        // menu_back_acivity; each case returns true to mark the item as handled.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(first_Activity.this, moreButton);
                popupMenu.getMenuInflater().inflate(R.menu.menu_back_acivity, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.more_app:

                                // Opens the developer's store listing by appending
                                // R.string.devloper_name to the developer URL; if no app can view
                                // the link, the exception is caught and the tap does nothing.
                                try {
                                    Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.devloper_name));
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {

                                }
                                return true;
                            case R.id.rate_us:
                                // Tries the market scheme first, which an installed store app
                                // handles; when none is present, startActivity throws
                                // ActivityNotFoundException and the same listing is opened as an
                                // https link instead.
                                try {
                                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                }
                                return true;

                            case R.id.share:

                                // Writing the image into shared storage needs the permission, so
                                // the share work runs only in the granted callback; on denial
                                // nothing happens.
                                requestPermission(new PermissionListener() {

                                    @Override
                                    public void onPermissionGranted() {

                                        // Decodes the banner drawable, stores it in MediaStore
                                        // with the title "title" and no description, and passes
                                        // the returned content string to
                                        // ApplicationClass.shareImage; insertImage returns null
                                        // when the insert fails.
                                        Bitmap icon         = BitmapFactory.decodeResource(getResources(),
                                                R.drawable.banner);

                                        String path         = MediaStore.Images.Media.insertImage(getContentResolver(), icon, "title", null);

                                        ApplicationClass.shareImage(first_Activity.this,path);

                                    }

                                    @Override
                                    public void onPermissionDenied(ArrayList<String> arrayList) {

                                    }
                                });

                                // Returns at once; the permission result arrives later through the
                                // listener.
                                return true;

                            default:
                                // Any other item behaves like rate_us: market link first, https
                                // link as the fallback.
                                try {
                                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                }
                                return true;
                        }
                    }
                });
                popupMenu.show();
            }
        });

        // The five native ad slots. Each fbAdCard is paired with the native ad container of the
        // same number when loadAd is called; the first container's id has no number suffix.
        fbAdCard1   = findViewById(R.id.fb_ad1);
        fbAdCard2   = findViewById(R.id.fb_ad2);
        fbAdCard3   = findViewById(R.id.fb_ad3);
        fbAdCard4   = findViewById(R.id.fb_ad4);
        fbAdCard5   = findViewById(R.id.fb_ad5);

        nativeAdContainer1 = findViewById(R.id.native_ad_container);
        nativeAdContainer2 = findViewById(R.id.native_ad_container2);
        nativeAdContainer3 = findViewById(R.id.native_ad_container3);
        nativeAdContainer4 = findViewById(R.id.native_ad_container4);
        nativeAdContainer5 = findViewById(R.id.native_ad_container5);

        // Promo card containers, shown or hidden by the number of data2 entries.
        adCard1 = findViewById(R.id.ad_1);
        adCard2 = findViewById(R.id.ad_2);
        adCard3 = findViewById(R.id.ad_3);
        adCard4 = findViewById(R.id.ad_4);
        adCard5 = findViewById(R.id.ad_5);

        // Views of the first promo card, filled from data2 entry 0; viewpager0 is its banner
        // strip.
        appName0 = findViewById(R.id.app_name);
        appDesc0 = findViewById(R.id.app_desc);
        install0 = findViewById(R.id.install);
        logo0 = findViewById(R.id.logo);
        viewpager0 = findViewById(R.id.viewpager);

        // Views for data2 entry 2, although this block is set up second; the suffix follows the
        // entry index, not the order here.
        appName2 = findViewById(R.id.app_name2);
        appDesc2 = findViewById(R.id.app_desc2);
        install2 = findViewById(R.id.install2);
        logo2 = findViewById(R.id.logo2);
        viewpager2 = findViewById(R.id.viewpager2);

        appName3 = findViewById(R.id.app_name3);
        appDesc3 = findViewById(R.id.app_desc3);
        install3 = findViewById(R.id.install3);
        logo3 = findViewById(R.id.logo3);
        viewpager3 = findViewById(R.id.viewpager3);

        appName4 = findViewById(R.id.app_name4);
        appDesc4 = findViewById(R.id.app_desc4);
        install4 = findViewById(R.id.install4);
        logo4 = findViewById(R.id.logo4);
        viewpager4 = findViewById(R.id.viewpager4);

        // Views for data2 entry 1.
        appName1 = findViewById(R.id.app_name1);
        appDesc1 = findViewById(R.id.app_desc1);
        install1 = findViewById(R.id.install1);
        logo1 = findViewById(R.id.logo1);
        viewpager1 = findViewById(R.id.viewpager1);

        // Five image views that all open the same privacy URL.
        adCoichContainer1 = findViewById(R.id.ad_coich_container1);
        adCoichContainer2 = findViewById(R.id.ad_coich_container2);
        adCoichContainer3 = findViewById(R.id.ad_coich_container3);
        adCoichContainer4 = findViewById(R.id.ad_coich_container4);
        adCoichContainer5 = findViewById(R.id.ad_coich_container5);

        adCoichContainer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any failure, such as an unparsable string or no app able to view it, is caught
                // and ignored, so the tap does nothing.
                try {

                    Uri uri = Uri.parse(getResources().getString(R.string.adcoich_privacy_policy));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        });
        // Same handler as the first container.
        adCoichContainer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    Uri uri = Uri.parse(getResources().getString(R.string.adcoich_privacy_policy));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        });
        adCoichContainer3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    Uri uri = Uri.parse(getResources().getString(R.string.adcoich_privacy_policy));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        });
        adCoichContainer4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    Uri uri = Uri.parse(getResources().getString(R.string.adcoich_privacy_policy));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        });
        adCoichContainer5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    Uri uri = Uri.parse(getResources().getString(R.string.adcoich_privacy_policy));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        });

        // Adapters start empty: their counts read the banner URL lists, which hold nothing yet, so
        // the strips show no items until a response is parsed.
        firstBannerAdapter = new FirstBannerAdapter();
        secondBannerAdapter = new SecondBannerAdapter();
        thirdBannerAdapter = new ThirdBannerAdapter();
        fourthBannerAdapter = new FourthBannerAdapter();
        fifthBannerAdapter = new FifthBannerAdapter();

        // Each strip gets its own LinearLayoutManager, since a layout manager can be attached to
        // only one RecyclerView at a time and reusing one would throw. All five are horizontal and
        // not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        viewpager0.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        viewpager1.setLayoutManager(linearLayoutManager1);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        viewpager2.setLayoutManager(linearLayoutManager2);

        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        viewpager3.setLayoutManager(linearLayoutManager3);

        LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        viewpager4.setLayoutManager(linearLayoutManager4);

        // Adapter k+1 goes to viewpager k, matching the banner list filled from data2 entry k.
        viewpager0.setAdapter(firstBannerAdapter);
        viewpager1.setAdapter(secondBannerAdapter);
        viewpager2.setAdapter(thirdBannerAdapter);
        viewpager3.setAdapter(fourthBannerAdapter);
        viewpager4.setAdapter(fifthBannerAdapter);

        // Nested scrolling is turned off for the first three strips only; viewpager3 and
        // viewpager4 keep the default.
        viewpager0.setNestedScrollingEnabled(false);
        viewpager1.setNestedScrollingEnabled(false);
        viewpager2.setNestedScrollingEnabled(false);

        // A separate RecyclerSnapHelper instance per strip, each attached to its own list.
        RecyclerSnapHelper snapHelper0 = new RecyclerSnapHelper();
        snapHelper0.attachToRecyclerView(viewpager0);

        RecyclerSnapHelper snapHelper1 = new RecyclerSnapHelper();
        snapHelper1.attachToRecyclerView(viewpager1);

        RecyclerSnapHelper snapHelper2 = new RecyclerSnapHelper();
        snapHelper2.attachToRecyclerView(viewpager2);

        RecyclerSnapHelper snapHelper3 = new RecyclerSnapHelper();
        snapHelper3.attachToRecyclerView(viewpager3);

        RecyclerSnapHelper snapHelper4 = new RecyclerSnapHelper();
        snapHelper4.attachToRecyclerView(viewpager4);

        // Reuse the response already loaded by the splash screen, else request it
        if (Splash_Activity.adsJson!=null){

            // parseAds only appends, so every list it fills is emptied here first; moreApps, being
            // static, may still hold an earlier instance's entries.
            appList.clear();
            fifthBannerUrls.clear();
            fourthBannerUrls.clear();
            thirdBannerUrls.clear();
            firstBannerUrls.clear();
            secondBannerUrls.clear();
            moreApps.clear();

            parseAds(Splash_Activity.adsJson);

        }else {

            // No cached response yet, so request one; the lists are cleared inside the response
            // handler instead of here.
            fetchAds();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the auto-scroll loop so the runnable no longer reposts itself against this
        // activity's views. When no response reached the timer step, scrollHandler is null and the
        // resulting exception is swallowed.
        try{
            scrollHandler.removeCallbacks(scrollRunnable);
        }catch (Exception e){}
        // Clears any drawing cache bitmap each promo card's view holds.
        adCard1.destroyDrawingCache();
        adCard2.destroyDrawingCache();
        adCard3.destroyDrawingCache();
        adCard4.destroyDrawingCache();
        adCard5.destroyDrawingCache();
        super.onDestroy();
    }

    /**
     * Fills the promo cards, banner lists and the static moreApps list from a response holding a
     * "data2" array and a "data1" array. It does not clear any list itself, so callers must clear
     * them before calling. A missing key or wrong type throws JSONException, which is logged, shows
     * wrongText and ends the method. Any later steps are then skipped, including the click
     * listeners and the scroll timer.
     */
    void parseAds(String response) {
        try {

            // Hidden before parsing begins, so the loader is gone even when a JSONException ends
            // the method early.
            loaderImage.setVisibility(View.GONE);

            // The response must be a JSON object holding a "data2" array; getJSONArray throws
            // JSONException when the key is missing or not an array.
            JSONObject jObj     = new JSONObject(response);
            JSONArray jsonArray = jObj.getJSONArray("data2");

            // Each data2 entry becomes one AppInfo; the four string fields are all required, and a
            // missing one ends the whole method through the catch at the end.
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                AppInfo appInfo       = new AppInfo();

                // Every entry stores the total entry count, so appList.get(0) can report it later;
                // with 3 entries each AppInfo gets 3.
                appInfo.setAdCount(jsonArray.length());

                String appName      = jsonObject.getString("app_name");
                appInfo.setAppName(appName);

                String packageName  = jsonObject.getString("package_name");
                appInfo.setPackageName(packageName);

                String iconUrl      = jsonObject.getString("app_icon");
                appInfo.setIconUrl(iconUrl);

                String description  = jsonObject.getString("description");
                appInfo.setDescription(description);

                // Only the first five entries fill a card: entry i goes to appName i, appDesc i
                // and logo i. Picasso shows default_image while each icon loads.
                if (i==0){

                    appName0.setText(appName);
                    appDesc0.setText(description);

                    Picasso.with(first_Activity.this)
                            .load(iconUrl)
                            .placeholder(R.drawable.default_image)
                            .into(logo0);

                }else if (i==1){
                    appName1.setText(appName);
                    appDesc1.setText(description);

                    Picasso.with(first_Activity.this)
                            .load(iconUrl)
                            .placeholder(R.drawable.default_image)
                            .into(logo1);

                }else if (i==2){
                    appName2.setText(appName);
                    appDesc2.setText(description);

                    Picasso.with(first_Activity.this)
                            .load(iconUrl)
                            .placeholder(R.drawable.default_image)
                            .into(logo2);

                }else if (i==3){
                    appName3.setText(appName);
                    appDesc3.setText(description);

                    Picasso.with(first_Activity.this)
                            .load(iconUrl)
                            .placeholder(R.drawable.default_image)
                            .into(logo3);

                }else if (i==4){
                    appName4.setText(appName);
                    appDesc4.setText(description);

                    Picasso.with(first_Activity.this)
                            .load(iconUrl)
                            .placeholder(R.drawable.default_image)
                            .into(logo4);

                }

                // Each entry must carry a "banner" array of objects with a "banner_img" string.
                // Entry i's URLs go to banner list i+1, so entry 0 fills firstBannerUrls; entries
                // past index 4 add none.
                JSONArray jsonArray1 = jsonObject.getJSONArray("banner");
                for (int j = 0; j < jsonArray1.length(); j++) {

                    JSONObject jsonObject1  = jsonArray1.getJSONObject(j);
                    String bannerImg        = jsonObject1.getString("banner_img");

                    if (i==0){
                        firstBannerUrls.add(bannerImg);
                    }else if (i==1){
                        secondBannerUrls.add(bannerImg);
                    }else if (i==2){
                        thirdBannerUrls.add(bannerImg);
                    }else if (i==3){
                        fourthBannerUrls.add(bannerImg);
                    }else if (i==4){
                        fifthBannerUrls.add(bannerImg);
                    }
                }

                // Added after its banners, so appList.size() equals i + 1 at this point.
                appList.add(appInfo);

                // Read back from the first entry, which received the data2 length, so it stays the
                // same on every pass.
                int adsCount = appList.get(0).getAdCount();

                // An adsCount above 5 takes the last branch: all five cards, ads and banner lists.
                if (adsCount == 0) {

                    adCard1.setVisibility(View.GONE);
                    adCard2.setVisibility(View.GONE);
                    adCard3.setVisibility(View.GONE);
                    adCard4.setVisibility(View.GONE);
                    adCard5.setVisibility(View.GONE);

                    adLauncher1 = new AdLauncher(this);
                    adLauncher1.loadAd(nativeAdContainer1,fbAdCard1);


                }else if (adsCount == 1) {

                    // One entry: only the first slot's native ad is loaded, only adCard1 is shown
                    // and only the first adapter is told its list changed.
                    adLauncher1 = new AdLauncher(this);
                    adLauncher1.loadAd(nativeAdContainer1,fbAdCard1);

                    adCard1.setVisibility(View.VISIBLE);

                    adCard2.setVisibility(View.GONE);
                    adCard3.setVisibility(View.GONE);
                    adCard4.setVisibility(View.GONE);
                    adCard5.setVisibility(View.GONE);

                    firstBannerAdapter.notifyDataSetChanged();


                } else if (adsCount == 2) {

                    // This block sits inside the loop, so the branch runs once per entry: with 2
                    // entries it runs at i = 0 and at i = 1, creating new launchers and calling
                    // loadAd again each time. The first pass notifies before the second banner
                    // list is filled, the second pass after it.
                    adLauncher1 = new AdLauncher(this);
                    adLauncher1.loadAd(nativeAdContainer1,fbAdCard1);

                    adLauncher2 = new AdLauncher(this);
                    adLauncher2.loadAd(nativeAdContainer2,fbAdCard2);

                    adCard1.setVisibility(View.VISIBLE);
                    adCard2.setVisibility(View.VISIBLE);
                    adCard3.setVisibility(View.GONE);
                    adCard4.setVisibility(View.GONE);
                    adCard5.setVisibility(View.GONE);

                    firstBannerAdapter.notifyDataSetChanged();
                    secondBannerAdapter.notifyDataSetChanged();


                }else if (adsCount==3){

                    // Three entries: slots 1 to 3 get native ads and visible cards, and cards 4
                    // and 5 are hidden. The fourth and fifth adapters are not notified, and their
                    // lists stay empty because only entries 3 and 4 fill them.
                    adLauncher1 = new AdLauncher(this);
                    adLauncher1.loadAd(nativeAdContainer1,fbAdCard1);

                    adLauncher2 = new AdLauncher(this);
                    adLauncher2.loadAd(nativeAdContainer2,fbAdCard2);

                    adLauncher3 = new AdLauncher(this);
                    adLauncher3.loadAd(nativeAdContainer3,fbAdCard3);

                    adCard1.setVisibility(View.VISIBLE);
                    adCard2.setVisibility(View.VISIBLE);
                    adCard3.setVisibility(View.VISIBLE);
                    adCard4.setVisibility(View.GONE);
                    adCard5.setVisibility(View.GONE);

                    firstBannerAdapter.notifyDataSetChanged();
                    secondBannerAdapter.notifyDataSetChanged();
                    thirdBannerAdapter.notifyDataSetChanged();

                }else if (adsCount==4){

                    // Four entries: every slot except the fifth is loaded, shown and notified.
                    adLauncher1 = new AdLauncher(this);
                    adLauncher1.loadAd(nativeAdContainer1,fbAdCard1);

                    adLauncher2 = new AdLauncher(this);
                    adLauncher2.loadAd(nativeAdContainer2,fbAdCard2);

                    adLauncher3 = new AdLauncher(this);
                    adLauncher3.loadAd(nativeAdContainer3,fbAdCard3);

                    adLauncher4 = new AdLauncher(this);
                    adLauncher4.loadAd(nativeAdContainer4,fbAdCard4);

                    adCard1.setVisibility(View.VISIBLE);
                    adCard2.setVisibility(View.VISIBLE);
                    adCard3.setVisibility(View.VISIBLE);
                    adCard4.setVisibility(View.VISIBLE);
                    adCard5.setVisibility(View.GONE);

                    firstBannerAdapter.notifyDataSetChanged();
                    secondBannerAdapter.notifyDataSetChanged();
                    thirdBannerAdapter.notifyDataSetChanged();
                    fourthBannerAdapter.notifyDataSetChanged();

                }  else if (adsCount>=5) {

                    // With 7 entries this branch runs on all seven passes, while entries 5 and 6
                    // stay only in appList.
                    adLauncher1 = new AdLauncher(this);
                    adLauncher1.loadAd(nativeAdContainer1,fbAdCard1);

                    adLauncher2 = new AdLauncher(this);
                    adLauncher2.loadAd(nativeAdContainer2,fbAdCard2);

                    adLauncher3 = new AdLauncher(this);
                    adLauncher3.loadAd(nativeAdContainer3,fbAdCard3);

                    adLauncher4 = new AdLauncher(this);
                    adLauncher4.loadAd(nativeAdContainer4,fbAdCard4);

                    adLauncher5 = new AdLauncher(this);
                    adLauncher5.loadAd(nativeAdContainer5,fbAdCard5);

                    adCard1.setVisibility(View.VISIBLE);
                    adCard2.setVisibility(View.VISIBLE);
                    adCard3.setVisibility(View.VISIBLE);
                    adCard4.setVisibility(View.VISIBLE);
                    adCard5.setVisibility(View.VISIBLE);

                    firstBannerAdapter.notifyDataSetChanged();
                    secondBannerAdapter.notifyDataSetChanged();
                    thirdBannerAdapter.notifyDataSetChanged();
                    fourthBannerAdapter.notifyDataSetChanged();
                    fifthBannerAdapter.notifyDataSetChanged();

                }
            }

            // data1 entries need the same four string fields as data2 but no banner array or
            // count, and go only into moreApps.
            JSONArray jsonArray2 = jObj.getJSONArray("data1");
            for (int i = 0; i < jsonArray2.length(); i++) {

                JSONObject jsonObject = jsonArray2.getJSONObject(i);
                AppInfo appInfo       = new AppInfo();

                String appName     = jsonObject.getString("app_name");
                appInfo.setAppName(appName);

                String packageName = jsonObject.getString("package_name");
                appInfo.setPackageName(packageName);

                String iconUrl     = jsonObject.getString("app_icon");
                appInfo.setIconUrl(iconUrl);

                String description = jsonObject.getString("description");
                appInfo.setDescription(description);

                moreApps.add(appInfo);
            }

            // Each card opens the store page of the appList entry one below its own number. The
            // listener reads appList at tap time, not now; if that entry doesn't exist,
            // appList.get throws IndexOutOfBoundsException and the catch makes the tap a no-op.
            adCard1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appList.get(0).getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);

                    } catch (Exception e) {

                    }
                }
            });
            adCard2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appList.get(1).getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);

                    } catch (Exception e) {

                    }
                }
            });
            adCard3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appList.get(2).getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);

                    } catch (Exception e) {

                    }
                }
            });
            adCard4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appList.get(3).getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);

                    } catch (Exception e) {

                    }
                }
            });
            adCard5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appList.get(4).getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);

                    } catch (Exception e) {

                    }
                }
            });

            try {

                // Created on the main thread, since parseAds is called from onCreate, so the
                // runnable also runs there and may touch the RecyclerViews.
                scrollHandler = new Handler();
                // Advances each banner list every 4 seconds, wrapping back to the start
                scrollRunnable = new Runnable() {
                    @Override
                    public void run() {

                        Log.e("aaaaaa", "enter");
                        // Each strip has its own try block, so an exception from one scroll does
                        // not stop the other four or the repost at the end.
                        try {
                            Log.e("aaaaaa",scrollPosition1+"    "+firstBannerUrls.size());
                            // For a strip with 3 banners and its counter starting at 1, the ticks
                            // scroll to 1, then 2; then the counter reaches 3, equals the size, is
                            // reset and scrolls to 0, followed by 1 and 2 again. With a single
                            // banner the counter is 1 on every tick, so the strip stays on item 0.
                            if (scrollPosition1 == firstBannerUrls.size()) {

                                scrollPosition1 = 0;
                                viewpager0.smoothScrollToPosition(scrollPosition1);

                            } else {

                                viewpager0.smoothScrollToPosition(scrollPosition1);
                            }
                        } catch (Exception e) {

                        }
                        try {


                            if (scrollPosition2 == secondBannerUrls.size()) {

                                scrollPosition2 = 0;
                                viewpager1.smoothScrollToPosition(scrollPosition2);

                            } else {
                                viewpager1.smoothScrollToPosition(scrollPosition2);
                            }
                        } catch (Exception e) {

                        }
                        try {


                            if (scrollPosition3 == thirdBannerUrls.size()) {

                                scrollPosition3 = 0;
                                viewpager2.smoothScrollToPosition(scrollPosition3);

                            } else {
                                viewpager2.smoothScrollToPosition(scrollPosition3);
                            }
                        } catch (Exception e) {

                        }
                        try {


                            if (scrollPosition4 == fourthBannerUrls.size()) {

                                scrollPosition4 = 0;
                                viewpager3.smoothScrollToPosition(scrollPosition4);

                            } else {
                                viewpager3.smoothScrollToPosition(scrollPosition4);
                            }
                        } catch (Exception e) {

                        }
                        try {


                            if (scrollPosition5 == fifthBannerUrls.size()) {

                                scrollPosition5 = 0;
                                viewpager4.smoothScrollToPosition(scrollPosition5);

                            } else {
                                viewpager4.smoothScrollToPosition(scrollPosition5);
                            }
                        } catch (Exception e) {

                        }

                        // Counters advance after the scrolls, so the value checked on the next
                        // tick is one past the position just shown.
                        scrollPosition1++;
                        scrollPosition2++;
                        scrollPosition3++;
                        scrollPosition4++;
                        scrollPosition5++;
                        // Reposting from inside run keeps the loop going until onDestroy removes
                        // the callback.
                        scrollHandler.postDelayed(this, 4000);
                    }
                };

                // The first tick comes 4 seconds after parsing; nothing scrolls before then.
                scrollHandler.postDelayed(scrollRunnable, 4000);
            }catch (Exception e){

            }

        } catch (JSONException e) {
            // On malformed data only wrongText is shown; the loader was already hidden at the
            // start.
            e.printStackTrace();
            Log.e("Error", e.getMessage());
            wrongText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests the ad data and, on success, does the same card, banner, moreApps, listener and
     * timer work as parseAds, clearing the lists first; a failed request shows wrongText. The
     * method returns at once, and all the work happens in the callbacks.
     */
    void fetchAds() {

        // The endpoint comes from R.string.url_ads and is logged before sending.
        String url = getResources().getString(R.string.url_ads);
        Log.e(tag, "get_applist: " + url);

        // A POST whose form body comes from getParams below; Volley delivers both callbacks on the
        // main thread, so they can update views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // Clearing happens only once a response arrives, so a failed request
                            // leaves the lists as they were.
                            appList.clear();
                            fifthBannerUrls.clear();
                            fourthBannerUrls.clear();
                            thirdBannerUrls.clear();
                            firstBannerUrls.clear();
                            secondBannerUrls.clear();
                            moreApps.clear();

                            // Same required layout as parseAds: a "data2" array of entries with
                            // four strings and a "banner" array each.
                            JSONObject jObj         = new JSONObject(response);
                            JSONArray  jsonArray    = jObj.getJSONArray("data2");

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                AppInfo appInfo       = new AppInfo();

                                // Each entry gets the full data2 length as its count, read back
                                // from entry 0 below.
                                appInfo.setAdCount(jsonArray.length());

                                String appName      = jsonObject.getString("app_name");
                                appInfo.setAppName(appName);

                                String packageName  = jsonObject.getString("package_name");
                                appInfo.setPackageName(packageName);

                                String iconUrl      = jsonObject.getString("app_icon");
                                appInfo.setIconUrl(iconUrl);

                                String description  = jsonObject.getString("description");
                                appInfo.setDescription(description);

                                // Entries 0 to 4 fill the card with the same suffix; later entries
                                // fill no card.
                                if (i==0){

                                    appName0.setText(appName);
                                    appDesc0.setText(description);

                                    Picasso.with(first_Activity.this)
                                            .load(iconUrl)
                                            .placeholder(R.drawable.default_image)
                                            .into(logo0);

                                }else if (i==1){
                                    appName1.setText(appName);
                                    appDesc1.setText(description);

                                    Picasso.with(first_Activity.this)
                                            .load(iconUrl)
                                            .placeholder(R.drawable.default_image)
                                            .into(logo1);

                                }else if (i==2){
                                    appName2.setText(appName);
                                    appDesc2.setText(description);

                                    Picasso.with(first_Activity.this)
                                            .load(iconUrl)
                                            .placeholder(R.drawable.default_image)
                                            .into(logo2);

                                }else if (i==3){
                                    appName3.setText(appName);
                                    appDesc3.setText(description);

                                    Picasso.with(first_Activity.this)
                                            .load(iconUrl)
                                            .placeholder(R.drawable.default_image)
                                            .into(logo3);

                                }else if (i==4){
                                    appName4.setText(appName);
                                    appDesc4.setText(description);

                                    Picasso.with(first_Activity.this)
                                            .load(iconUrl)
                                            .placeholder(R.drawable.default_image)
                                            .into(logo4);

                                }

                                // Entry i's banner URLs go to banner list i+1; a missing "banner"
                                // key ends the handler in the JSONException catch.
                                JSONArray jsonArray1 = jsonObject.getJSONArray("banner");
                                for (int j = 0; j < jsonArray1.length(); j++) {

                                    JSONObject jsonObject1  = jsonArray1.getJSONObject(j);
                                    String bannerImg        = jsonObject1.getString("banner_img");

                                    if (i==0){
                                        firstBannerUrls.add(bannerImg);
                                    }else if (i==1){
                                        secondBannerUrls.add(bannerImg);
                                    }else if (i==2){
                                        thirdBannerUrls.add(bannerImg);
                                    }else if (i==3){
                                        fourthBannerUrls.add(bannerImg);
                                    }else if (i==4){
                                        fifthBannerUrls.add(bannerImg);
                                    }
                                }

                                appList.add(appInfo);

                                // As in parseAds, adsCount is the data2 length, and the branch
                                // below runs once per entry, recreating the launchers of every
                                // used slot on each pass.
                                int adsCount = appList.get(0).getAdCount();

                                if (adsCount == 0) {

                                    adCard1.setVisibility(View.GONE);
                                    adCard2.setVisibility(View.GONE);
                                    adCard3.setVisibility(View.GONE);
                                    adCard4.setVisibility(View.GONE);
                                    adCard5.setVisibility(View.GONE);

                                    // AdLauncher needs the activity, so first_Activity.this is
                                    // passed, because a plain this here would refer to the
                                    // anonymous listener.
                                    adLauncher1 = new AdLauncher(first_Activity.this);
                                    adLauncher1.loadAd(nativeAdContainer1,fbAdCard1);


                                }else if (adsCount == 1) {

                                    // One entry: only the first slot is loaded, shown and
                                    // notified.
                                    adLauncher1 = new AdLauncher(first_Activity.this);
                                    adLauncher1.loadAd(nativeAdContainer1,fbAdCard1);

                                    adCard1.setVisibility(View.VISIBLE);

                                    adCard2.setVisibility(View.GONE);
                                    adCard3.setVisibility(View.GONE);
                                    adCard4.setVisibility(View.GONE);
                                    adCard5.setVisibility(View.GONE);

                                    firstBannerAdapter.notifyDataSetChanged();


                                }else if (adsCount == 2) {

                                    // Two entries: slots 1 and 2 are used and cards 3 to 5 hidden;
                                    // the first pass notifies before the second list is filled,
                                    // and the second pass again after it.
                                    adLauncher1 = new AdLauncher(first_Activity.this);
                                    adLauncher1.loadAd(nativeAdContainer1,fbAdCard1);

                                    adLauncher2 = new AdLauncher(first_Activity.this);
                                    adLauncher2.loadAd(nativeAdContainer2,fbAdCard2);

                                    adCard1.setVisibility(View.VISIBLE);
                                    adCard2.setVisibility(View.VISIBLE);
                                    adCard3.setVisibility(View.GONE);
                                    adCard4.setVisibility(View.GONE);
                                    adCard5.setVisibility(View.GONE);

                                    firstBannerAdapter.notifyDataSetChanged();
                                    secondBannerAdapter.notifyDataSetChanged();

                                }else if (adsCount==3){

                                    // Three entries: the first three slots; adapters 4 and 5 keep
                                    // empty lists and are not notified.
                                    adLauncher1 = new AdLauncher(first_Activity.this);
                                    adLauncher1.loadAd(nativeAdContainer1,fbAdCard1);

                                    adLauncher2 = new AdLauncher(first_Activity.this);
                                    adLauncher2.loadAd(nativeAdContainer2,fbAdCard2);

                                    adLauncher3 = new AdLauncher(first_Activity.this);
                                    adLauncher3.loadAd(nativeAdContainer3,fbAdCard3);

                                    adCard1.setVisibility(View.VISIBLE);
                                    adCard2.setVisibility(View.VISIBLE);
                                    adCard3.setVisibility(View.VISIBLE);
                                    adCard4.setVisibility(View.GONE);
                                    adCard5.setVisibility(View.GONE);

                                    firstBannerAdapter.notifyDataSetChanged();
                                    secondBannerAdapter.notifyDataSetChanged();
                                    thirdBannerAdapter.notifyDataSetChanged();

                                }else if (adsCount==4){

                                    // Four entries: all slots but the fifth.
                                    adLauncher1 = new AdLauncher(first_Activity.this);
                                    adLauncher1.loadAd(nativeAdContainer1,fbAdCard1);

                                    adLauncher2 = new AdLauncher(first_Activity.this);
                                    adLauncher2.loadAd(nativeAdContainer2,fbAdCard2);

                                    adLauncher3 = new AdLauncher(first_Activity.this);
                                    adLauncher3.loadAd(nativeAdContainer3,fbAdCard3);

                                    adLauncher4 = new AdLauncher(first_Activity.this);
                                    adLauncher4.loadAd(nativeAdContainer4,fbAdCard4);

                                    adCard1.setVisibility(View.VISIBLE);
                                    adCard2.setVisibility(View.VISIBLE);
                                    adCard3.setVisibility(View.VISIBLE);
                                    adCard4.setVisibility(View.VISIBLE);
                                    adCard5.setVisibility(View.GONE);

                                    firstBannerAdapter.notifyDataSetChanged();
                                    secondBannerAdapter.notifyDataSetChanged();
                                    thirdBannerAdapter.notifyDataSetChanged();
                                    fourthBannerAdapter.notifyDataSetChanged();

                                }  else if (adsCount>=5) {

                                    // Five or more entries: every slot is used; data2 entries past
                                    // index 4 remain only in appList.
                                    adLauncher1 = new AdLauncher(first_Activity.this);
                                    adLauncher1.loadAd(nativeAdContainer1,fbAdCard1);

                                    adLauncher2 = new AdLauncher(first_Activity.this);
                                    adLauncher2.loadAd(nativeAdContainer2,fbAdCard2);

                                    adLauncher3 = new AdLauncher(first_Activity.this);
                                    adLauncher3.loadAd(nativeAdContainer3,fbAdCard3);

                                    adLauncher4 = new AdLauncher(first_Activity.this);
                                    adLauncher4.loadAd(nativeAdContainer4,fbAdCard4);

                                    adLauncher5 = new AdLauncher(first_Activity.this);
                                    adLauncher5.loadAd(nativeAdContainer5,fbAdCard5);

                                    adCard1.setVisibility(View.VISIBLE);
                                    adCard2.setVisibility(View.VISIBLE);
                                    adCard3.setVisibility(View.VISIBLE);
                                    adCard4.setVisibility(View.VISIBLE);
                                    adCard5.setVisibility(View.VISIBLE);

                                    firstBannerAdapter.notifyDataSetChanged();
                                    secondBannerAdapter.notifyDataSetChanged();
                                    thirdBannerAdapter.notifyDataSetChanged();
                                    fourthBannerAdapter.notifyDataSetChanged();
                                    fifthBannerAdapter.notifyDataSetChanged();

                                }
                            }

                            // In this path the loader is hidden only after data2 has been parsed;
                            // a JSONException while reading data2 hides it in the catch below.
                            // parseAds hides it first.
                            loaderImage.setVisibility(View.GONE);
                            // data1 entries go only to moreApps, with no banners or count.
                            JSONArray jsonArray2 = jObj.getJSONArray("data1");
                            for (int i = 0; i < jsonArray2.length(); i++) {

                                JSONObject jsonObject = jsonArray2.getJSONObject(i);
                                AppInfo appInfo       = new AppInfo();

                                String appName     = jsonObject.getString("app_name");
                                appInfo.setAppName(appName);

                                String packageName = jsonObject.getString("package_name");
                                appInfo.setPackageName(packageName);

                                String iconUrl     = jsonObject.getString("app_icon");
                                appInfo.setIconUrl(iconUrl);

                                String description = jsonObject.getString("description");
                                appInfo.setDescription(description);

                                moreApps.add(appInfo);
                            }

                            // Listeners look up appList at tap time, so they use the latest parsed
                            // entries; a missing index throws IndexOutOfBoundsException, which is
                            // caught as a no-op.
                            adCard1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    try {

                                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appList.get(0).getPackageName());
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);

                                    } catch (Exception e) {

                                    }
                                }
                            });
                            adCard2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    try {

                                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appList.get(1).getPackageName());
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);

                                    } catch (Exception e) {

                                    }
                                }
                            });
                            adCard3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    try {

                                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appList.get(2).getPackageName());
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);

                                    } catch (Exception e) {

                                    }
                                }
                            });
                            adCard4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    try {

                                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appList.get(3).getPackageName());
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);

                                    } catch (Exception e) {

                                    }
                                }
                            });
                            adCard5.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    try {

                                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appList.get(4).getPackageName());
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);

                                    } catch (Exception e) {

                                    }
                                }
                            });
                            try {
                                // Built inside the response callback on the main thread, so the
                                // handler's runnable also runs there.
                                scrollHandler = new Handler();
                                // Advances each banner list every 4 seconds, wrapping back to the start
                                scrollRunnable = new Runnable() {
                                    @Override
                                    public void run() {

                                        Log.e("aaaaaa", "enter");
                                        try {
                                            Log.e("aaaaaa",scrollPosition1+"    "+firstBannerUrls.size());
                                            // Same wrap rule as in parseAds: when the counter
                                            // equals the list size it resets to 0. For a list of
                                            // 4, starting from 1, the strip visits 1, 2, 3, 0, 1
                                            // and so on.
                                            if (scrollPosition1 == firstBannerUrls.size()) {

                                                scrollPosition1 = 0;
                                                viewpager0.smoothScrollToPosition(scrollPosition1);

                                            } else {

                                                viewpager0.smoothScrollToPosition(scrollPosition1);
                                            }
                                        } catch (Exception e) {

                                        }
                                        try {


                                            if (scrollPosition2 == secondBannerUrls.size()) {

                                                scrollPosition2 = 0;
                                                viewpager1.smoothScrollToPosition(scrollPosition2);

                                            } else {
                                                viewpager1.smoothScrollToPosition(scrollPosition2);
                                            }
                                        } catch (Exception e) {

                                        }
                                        try {


                                            if (scrollPosition3 == thirdBannerUrls.size()) {

                                                scrollPosition3 = 0;
                                                viewpager2.smoothScrollToPosition(scrollPosition3);

                                            } else {
                                                viewpager2.smoothScrollToPosition(scrollPosition3);
                                            }
                                        } catch (Exception e) {

                                        }
                                        try {


                                            if (scrollPosition4 == fourthBannerUrls.size()) {

                                                scrollPosition4 = 0;
                                                viewpager3.smoothScrollToPosition(scrollPosition4);

                                            } else {
                                                viewpager3.smoothScrollToPosition(scrollPosition4);
                                            }
                                        } catch (Exception e) {

                                        }
                                        try {


                                            if (scrollPosition5 == fifthBannerUrls.size()) {

                                                scrollPosition5 = 0;
                                                viewpager4.smoothScrollToPosition(scrollPosition5);

                                            } else {
                                                viewpager4.smoothScrollToPosition(scrollPosition5);
                                            }
                                        } catch (Exception e) {

                                        }

                                        // All five counters advance on every tick, even for strips
                                        // whose scroll threw.
                                        scrollPosition1++;
                                        scrollPosition2++;
                                        scrollPosition3++;
                                        scrollPosition4++;
                                        scrollPosition5++;
                                        // Reposts itself to keep the cycle running every 4
                                        // seconds.
                                        scrollHandler.postDelayed(this, 4000);
                                    }
                                };

                                // A response that arrives after onDestroy starts no timer, since
                                // nothing would remove it.
                                if (!isDestroyed()) {
                                    scrollHandler.postDelayed(scrollRunnable, 4000);
                                }
                            }catch (Exception e){
                                // Reached only through a non-JSON exception while the timer is
                                // created or posted; the loader is already hidden by then.
                                loaderImage.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            // A parse error anywhere, including in data1 after the cards were
                            // filled, hides the loader, shows wrongText, and skips any listener
                            // and timer setup not yet reached.
                            e.printStackTrace();
                            Log.e("Error", e.getMessage());
                            loaderImage.setVisibility(View.GONE);
                            wrongText.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or server failures end the same way as a parse error: loader
                        // hidden, wrongText shown, lists left with their earlier contents.
                        loaderImage.setVisibility(View.GONE);
                        wrongText.setVisibility(View.VISIBLE);
                    }
                }) {

            // Request parameters
            @Override
            protected Map<String, String> getParams() {
                // Sends this app's package name as the only form field, package_name.
                Map<String, String> map = new HashMap<>();
                map.put("package_name", getPackageName());
                return map;
            }
        };

        // The request goes to the queue kept by ApplicationClass; fetchAds returns before any
        // callback runs.
        ApplicationClass.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Shows the first app's banner URLs. Each item loads the URL into imageView and loads it again
     * through BlurTransformation into blurImage. A tap on any banner opens the store page of appList
     * index 0.
     */
    class FirstBannerAdapter extends RecyclerView.Adapter<FirstBannerAdapter.BannerViewHolder> {

        /**
         * Each item inflates ad_banner_custom, which must contain the img and blure_img image
         * views the holder looks up.
         */
        @Override
        public FirstBannerAdapter.BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View layoutview = getLayoutInflater().inflate(R.layout.ad_banner_custom, parent, false);
            return new FirstBannerAdapter.BannerViewHolder(layoutview);
        }

        @Override
        public void onBindViewHolder(FirstBannerAdapter.BannerViewHolder holder, int position) {

            // The same URL is loaded twice: once plain into imageView and once blurred into
            // blurImage, each showing default_image while it loads. The Picasso instance uses the
            // application context, while the blur transformation receives the activity.
            Picasso.with(getApplicationContext())
                    .load(firstBannerUrls.get(position))
                    .placeholder(R.drawable.default_image)
                    .into(holder.imageView);

            Picasso.with(getApplicationContext())
                    .load(firstBannerUrls.get(position))
                    .placeholder(R.drawable.default_image)
                    .transform(new BlurTransformation(first_Activity.this, 20))
                    .into(holder.blurImage);

            // A fresh listener is set on every bind; it reads appList at tap time, so with no
            // entry at index 0 the get throws and the catch makes the tap a no-op.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appList.get(0).getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);

                    } catch (Exception e) {

                    }
                }
            });

        }


        /**
         * The count follows firstBannerUrls directly, so calling notifyDataSetChanged after the
         * list changes is what makes new banners appear.
         */
        @Override
        public int getItemCount() {
            return firstBannerUrls.size();
        }


        /**
         * Holder for one banner item, keeping the plain and blurred image views.
         */
        public class BannerViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView, blurImage;

            public BannerViewHolder(View itemView) {
                super(itemView);
                // Marked not recyclable, so the RecyclerView does not hand this holder to another
                // position, and each item keeps the images loaded for its own URL.
                setIsRecyclable(false);
                imageView = itemView.findViewById(R.id.img);
                blurImage = itemView.findViewById(R.id.blure_img);

            }
        }
    }

    /**
     * Same as FirstBannerAdapter but backed by secondBannerUrls and shown in viewpager1; taps open
     * appList entry 1.
     */
    class SecondBannerAdapter extends RecyclerView.Adapter<SecondBannerAdapter.BannerViewHolder> {

        @Override
        public SecondBannerAdapter.BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View layoutview = getLayoutInflater().inflate(R.layout.ad_banner_custom, parent, false);
            return new SecondBannerAdapter.BannerViewHolder(layoutview);
        }

        @Override
        public void onBindViewHolder(SecondBannerAdapter.BannerViewHolder holder, int position) {

            // Plain and blurred copies of the same banner URL, each with the default_image
            // placeholder.
            Picasso.with(getApplicationContext())
                    .load(secondBannerUrls.get(position))
                    .placeholder(R.drawable.default_image)
                    .into(holder.imageView);

            Picasso.with(getApplicationContext())
                    .load(secondBannerUrls.get(position))
                    .placeholder(R.drawable.default_image)
                    .transform(new BlurTransformation(first_Activity.this, 20))
                    .into(holder.blurImage);

            // The tap target is appList index 1; with fewer than two entries the lookup throws and
            // the tap does nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appList.get(1).getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);

                    } catch (Exception e) {

                    }
                }
            });

        }


        /**
         * Item count is the size of secondBannerUrls, so only data2 entry 1 can give this strip
         * items.
         */
        @Override
        public int getItemCount() {
            return secondBannerUrls.size();
        }

        public class BannerViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView, blurImage;

            public BannerViewHolder(View itemView) {
                super(itemView);
                // Not recyclable, as in the first adapter.
                setIsRecyclable(false);
                imageView = itemView.findViewById(R.id.img);
                blurImage = itemView.findViewById(R.id.blure_img);
            }
        }
    }

    /**
     * Backed by thirdBannerUrls and shown in viewpager2; taps open appList entry 2.
     */
    class ThirdBannerAdapter extends RecyclerView.Adapter<ThirdBannerAdapter.BannerViewHolder> {

        @Override
        public ThirdBannerAdapter.BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View layoutview = getLayoutInflater().inflate(R.layout.ad_banner_custom, parent, false);
            return new ThirdBannerAdapter.BannerViewHolder(layoutview);
        }

        @Override
        public void onBindViewHolder(ThirdBannerAdapter.BannerViewHolder holder, int position) {

            Picasso.with(getApplicationContext())
                    .load(thirdBannerUrls.get(position))
                    .placeholder(R.drawable.default_image)
                    .into(holder.imageView);

            Picasso.with(getApplicationContext())
                    .load(thirdBannerUrls.get(position))
                    .placeholder(R.drawable.default_image)
                    .transform(new BlurTransformation(first_Activity.this, 20))
                    .into(holder.blurImage);

            // Index 2 needs at least three data2 entries; otherwise the catch swallows the failed
            // lookup.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appList.get(2).getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);

                    } catch (Exception e) {

                    }
                }
            });

        }


        @Override
        public int getItemCount() {
            // Item count is the size of thirdBannerUrls, filled only from data2 entry 2.
            return thirdBannerUrls.size();
        }

        public class BannerViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView, blurImage;

            public BannerViewHolder(View itemView) {
                super(itemView);
                setIsRecyclable(false);
                imageView = itemView.findViewById(R.id.img);
                blurImage = itemView.findViewById(R.id.blure_img);
            }
        }
    }

    /**
     * Backed by fourthBannerUrls and shown in viewpager3; taps open appList entry 3.
     */
    class FourthBannerAdapter extends RecyclerView.Adapter<FourthBannerAdapter.BannerViewHolder> {

        @Override
        public FourthBannerAdapter.BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View layoutview = getLayoutInflater().inflate(R.layout.ad_banner_custom, parent, false);
            return new FourthBannerAdapter.BannerViewHolder(layoutview);
        }

        @Override
        public void onBindViewHolder(FourthBannerAdapter.BannerViewHolder holder, int position) {

            Picasso.with(getApplicationContext())
                    .load(fourthBannerUrls.get(position))
                    .placeholder(R.drawable.default_image)
                    .into(holder.imageView);

            Picasso.with(getApplicationContext())
                    .load(fourthBannerUrls.get(position))
                    .placeholder(R.drawable.default_image)
                    .transform(new BlurTransformation(first_Activity.this, 20))
                    .into(holder.blurImage);

            // Needs four data2 entries for a target; fewer make the tap a no-op.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appList.get(3).getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);

                    } catch (Exception e) {

                    }
                }
            });

        }


        @Override
        public int getItemCount() {
            // Item count is the size of fourthBannerUrls, filled only from data2 entry 3.
            return fourthBannerUrls.size();
        }

        public class BannerViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView, blurImage;

            public BannerViewHolder(View itemView) {
                super(itemView);
                setIsRecyclable(false);
                imageView = itemView.findViewById(R.id.img);
                blurImage = itemView.findViewById(R.id.blure_img);
            }
        }
    }

    /**
     * Backed by fifthBannerUrls and shown in viewpager4; taps open appList entry 4, the last entry
     * any card or strip uses.
     */
    class FifthBannerAdapter extends RecyclerView.Adapter<FifthBannerAdapter.BannerViewHolder> {

        @Override
        public FifthBannerAdapter.BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View layoutview = getLayoutInflater().inflate(R.layout.ad_banner_custom, parent, false);
            return new FifthBannerAdapter.BannerViewHolder(layoutview);
        }

        @Override
        public void onBindViewHolder(FifthBannerAdapter.BannerViewHolder holder, int position) {

            Picasso.with(getApplicationContext())
                    .load(fifthBannerUrls.get(position))
                    .placeholder(R.drawable.default_image)
                    .into(holder.imageView);

            Picasso.with(getApplicationContext())
                    .load(fifthBannerUrls.get(position))
                    .placeholder(R.drawable.default_image)
                    .transform(new BlurTransformation(first_Activity.this, 20))
                    .into(holder.blurImage);

            // Needs at least five entries; a sixth or later entry is never a tap target.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appList.get(4).getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);

                    } catch (Exception e) {

                    }
                }
            });

        }


        @Override
        public int getItemCount() {
            // Item count is the size of fifthBannerUrls, filled only from data2 entry 4.
            return fifthBannerUrls.size();
        }

        public class BannerViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView, blurImage;

            public BannerViewHolder(View itemView) {
                super(itemView);
                // Not recyclable, like the other four adapters' holders.
                setIsRecyclable(false);
                imageView = itemView.findViewById(R.id.img);
                blurImage = itemView.findViewById(R.id.blure_img);
            }
        }
    }
}
