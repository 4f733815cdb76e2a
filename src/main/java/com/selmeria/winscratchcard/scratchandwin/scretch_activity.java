/*
 * Activity for a single scratch-card round under a daily limit. onCreate resets the per-day
 * counter in the "mypref2" preferences when the stored date is not today, and loads the remaining
 * count into the static scratchesLeft. It then shows a blocking loading dialog while an
 * interstitial loads, and puts a random prize on the ScratchTextView. Revealing the card
 * decrements and saves the counter, plays a sound and inserts the prize as a "scratch" transaction
 * through TransactionDatabaseHelper, whose total this screen and reedam_money display. A one-time
 * POST stores a flag in "my_pref" after a "true" status so it is not sent again, and the buttons
 * lead to withdrawal, the store page and the transaction list.
 */
package com.selmeria.winscratchcard.scratchandwin;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.b.a.a.a_2.a_3;
import com.b.a.a.b_2;
import com.cooltechworks.views.ScratchTextView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.internal.mb;
import com.selmeria.winscratchcard.scratchandwin.other_class.ApplicationClass;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class scretch_activity extends AppCompatActivity {
    LinearLayout rateButton;
    LinearLayout withdrawButton;
    CardView transactionCard;
    private Toolbar toolbar;
    TextView rupeeText;
    TextView coinText;
    Double balance;
    ProgressDialog loadingDialog;
    private InterstitialAd interstitialAd;
    private InterstitialAd interstitialAd1;
    private NativeAd nativeAd;
    private MediaPlayer rewardPlayer;
    /**
     * Public and static, so it outlives and is shared across instances. Each onCreate overwrites
     * it from preferences, and the reveal listener decrements it and writes it back.
     */
    public static int scratchesLeft;
    /**
     * Drawn by a uniform random index, so each value's odds equal its count out of 320 entries.
     * Each of 10, 20, 23, 27, 17 and 21 appears 40 times, 29 and 35 appear 26 times each, and 50
     * and 100 appear 14 times each (about 4.4%).
     */
    String[] prizeValues = {"10", "20", "23", "27", "17", "21", "50", "100","10", "20", "23", "27", "17", "21", "29", "35",
                            "10", "20", "23", "27", "17", "21", "29", "35","10", "20", "23", "27", "17", "21", "50", "100",
                            "10", "20", "23", "27", "17", "21", "29", "35","10", "20", "23", "27", "17", "21", "29", "35",
                            "10", "20", "23", "27", "17", "21", "50", "100","10", "20", "23", "27", "17", "21", "29", "35",
                            "10", "20", "23", "27", "17", "21", "29", "35","10", "20", "23", "27", "17", "21", "50", "100",
                            "10", "20", "23", "27", "17", "21", "29", "35","10", "20", "23", "27", "17", "21", "29", "35",
                            "10", "20", "23", "27", "17", "21", "50", "100","10", "20", "23", "27", "17", "21", "29", "35",
                            "10", "20", "23", "27", "17", "21", "29", "35","10", "20", "23", "27", "17", "21", "50", "100",
                            "10", "20", "23", "27", "17", "21", "29", "35","10", "20", "23", "27", "17", "21", "29", "35",
                            "10", "20", "23", "27", "17", "21", "50", "100","10", "20", "23", "27", "17", "21", "29", "35",
                            "10", "20", "23", "27", "17", "21", "29", "35","10", "20", "23", "27", "17", "21", "50", "100",
                            "10", "20", "23", "27", "17", "21", "29", "35","10", "20", "23", "27", "17", "21", "29", "35",
                            "10", "20", "23", "27", "17", "21", "50", "100","10", "20", "23", "27", "17", "21", "29", "35",
                            "10", "20", "23", "27", "17", "21", "29", "35","10", "20", "23", "27", "17", "21", "50", "100",
                            "10", "20", "23", "27", "17", "21", "29", "35","10", "20", "23", "27", "17", "21", "29", "35",
                            "10", "20", "23", "27", "17", "21", "50", "100","10", "20", "23", "27", "17", "21", "29", "35",
                            "10", "20", "23", "27", "17", "21", "29", "35","10", "20", "23", "27", "17", "21", "50", "100",
                            "10", "20", "23", "27", "17", "21", "29", "35","10", "20", "23", "27", "17", "21", "29", "35",
                            "10", "20", "23", "27", "17", "21", "50", "100","10", "20", "23", "27", "17", "21", "29", "35",
                            "10", "20", "23", "27", "17", "21", "29", "35","10", "20", "23", "27", "17", "21", "50", "100"};
    private String balanceText;

    /**
     * Only checks that an active network is reported; it does not test whether a connection
     * actually reaches a server.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }
    /**
     * POSTs the package name to the URL held in resources through the shared Volley queue. Only a
     * JSON "status" equal to "true", ignoring case, stores isadd_indownload = 1. JSON and network
     * errors are ignored, so onCreate sends the request again on the next launch until it
     * succeeds.
     */
    void requestAdStatus() {
        String base_url=getResources().getString(R.string.url_plus_one);
        StringRequest postRequest = new StringRequest(Request.Method.POST, base_url , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jObj = new JSONObject(response);
                    String success = jObj.getString("status");

                    if(success.equalsIgnoreCase("true")){
                        SharedPreferences old_pref= getSharedPreferences("my_pref", MODE_PRIVATE);
                        SharedPreferences.Editor edior_old_pref=old_pref.edit();
                        edior_old_pref.putInt("isadd_indownload",1);
                        edior_old_pref.commit();

                    }
                } catch (JSONException e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams()  {
                Map<String,String> params = new HashMap<String,String>();
                params.put("package_name", getPackageName());
                return params;
            }
        };
        ApplicationClass.getInstance().addToRequestQueue(postRequest);
    }
    /**
     * Starts Second_Activity without calling super, so back never finishes this activity and each
     * press adds a new Second_Activity on top.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this,Second_Activity.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scretch);
        SharedPreferences sharedPref = getSharedPreferences("mypref2", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPref.edit();
        SharedPreferences old_pref = getSharedPreferences("my_pref", Context.MODE_PRIVATE);
        if(old_pref.getInt("isadd_indownload",0)==0){
            requestAdStatus();
        }
        // Today's date as a dd-MM-yyyy string from the device clock; it is compared with the
        // stored day string.
        String currentDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        String date = sharedPref.getString("date", "Aa");
        if (date == "Aa")
        {
            editor.putString("date", currentDate);
            editor.putInt("left", 30);
            editor.commit();
        }
        // Any stored value other than today's string, including the "Aa" default, stores today and
        // resets the counter to 30, so the limit restarts with each new calendar day.
        if (!date.equals(currentDate)) {
            editor.putString("date", currentDate);
            editor.putInt("left", 30);
            editor.commit();
        }
        // Read after the possible reset, so the first launch of a day starts at 30.
        scratchesLeft = sharedPref.getInt("left", -1);

        if(scratchesLeft==0){
            new a_3(this).a("LIMIT OVER")
                    .b("Today yoour scratch limit is over, Better luck tomorrow").c("Ok").d("#6739B7")
                    .a(R.drawable.over).a(false).a(new b_2() {
                @Override
                public void a() {
                    // With no scratches left, this callback opens the home screen through an
                    // ACTION_MAIN / CATEGORY_HOME intent without finishing this activity.
                    Intent startMain = new Intent();
                    startMain.setAction(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startActivity(startMain);
                }
            }).a();

        }
        if(scratchesLeft==0){
            new a_3(this).a("LIMIT OVER")
                    .b("Today yoour scratch limit is over, Better luck tomorrow").c("Ok").d("#6739B7")
                    .a(R.drawable.over).a(false).a(new b_2() {
                @Override
                public void a() {
                    Intent startMain = new Intent();
                    startMain.setAction(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startActivity(startMain);
                }
            }).a();


        }
        final TextView leftText = findViewById(R.id.left);
        leftText.setText(scratchesLeft + "");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.statusbar));
        }
        // The dialog cannot be cancelled and is dismissed only in the interstitial's onError or
        // onAdLoaded, so the screen stays blocked until the ad request settles.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Please Wait Ad Is Loading....");
        loadingDialog.setCancelable(false);
        loadingDialog.show();
       nativeAd =new NativeAd(this, getResources().getString(R.string.fb_nativ));
       nativeAd.loadAd();
        // The counter's parity decides which field holds the interstitial; both use the fb_ins1
        // placement. With 30 left, the even branch fills interstitialAd, which the reveal listener
        // can show again. With 29 left, interstitialAd1 is shown only when it loads.
        if (scratchesLeft % 2== 0)
        {
            interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_ins1));

// Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e("ins", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("ins", "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                loadingDialog.dismiss();
                Log.e("ins", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                loadingDialog.dismiss();
                // Shown as soon as it loads, so the ad covers the card without waiting for the
                // user.
                interstitialAd.show();
                Log.d("ins", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("ins", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("ins", "Interstitial ad impression logged!");
            }
        });

        interstitialAd.loadAd();
        }else {
            interstitialAd1 = new InterstitialAd(this, getResources().getString(R.string.fb_ins1));

// Set listeners for the Interstitial Ad
            interstitialAd1.setAdListener(new InterstitialAdListener() {

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                    Log.e("ins1", "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.e("ins1", "Interstitial ad dismissed.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    loadingDialog.dismiss();
                    Log.e("ins1", "Interstitial ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    loadingDialog.dismiss();
                    interstitialAd1.show();
                    Log.d("ins1", "Interstitial ad is loaded and ready to be displayed!");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d("ins1", "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d("ins1", "Interstitial ad impression logged!");
                }
            });

            interstitialAd1.loadAd();
        }


        // Picks a uniform index, so the weighting comes entirely from the repeated entries in
        // prizeValues.
        Random random = new Random();
        int prizeIndex = random.nextInt(prizeValues.length);
        toolbar=findViewById( R.id.toolb);
        final ScratchTextView scratchCard = findViewById(R.id.aa);
        scratchCard.setText(prizeValues[prizeIndex]);
        scratchCard.setRevealListener(new ScratchTextView.IRevealListener() {
            @Override
            public void onRevealed(ScratchTextView view) {
                Log.e("aa", "onRevealed: "+view);
                // The counter is decremented and committed before the dialog opens, so the used
                // scratch counts even if the user leaves right away.
                scratchesLeft--;
                editor.putInt("left", scratchesLeft);
                editor.commit();

                leftText.setText(scratchesLeft + "");
             new a_3(scretch_activity.this).a("CONGRATULATION")
                        .b("You have won"+view.getText()+" Coin").c("  ADD NOW  ").d("#6739B7")
                        .a(R.drawable.victory).a(false).a(new b_2() {
                    @Override
                    public void a() {
                        // Restarts the activity and finishes this one, which runs the date check,
                        // a new ad load and a new prize draw.
                        Intent restart = new Intent(scretch_activity.this, scretch_activity.class);
                        startActivity(restart);
                        finish();
                    }
                }).a();



                // A new player is created for each reveal and releases itself in its completion
                // listener.
                rewardPlayer = MediaPlayer.create(scretch_activity.this, R.raw.reward);
                rewardPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                rewardPlayer.start();


                // Only interstitialAd can be shown again here. On the odd-count branch it is null,
                // so only the log line runs.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }


                // Every prizeValues entry is a numeric string, so this parse succeeds. The
                // positive amount raises the total that reedam_money later reads as the balance.
                String value=(String)view.getText();
                int prize= Integer.parseInt(value);
                TransactionDatabaseHelper transectionManage = new TransactionDatabaseHelper(scretch_activity.this);
                transectionManage.insertTransaction("scratch",prize);

            }

            @Override
            public void onRevealPercentChangedListener(ScratchTextView view,float percent) {
                // Runs on every change in the revealed percentage. Once the counter has reached 0,
                // continued scratching can trigger the limit flow again each time.
                if(scratchesLeft==0){
                    new a_3(scretch_activity.this).a("LIMIT OVER")
                            .b("Today yoour scratch limit is over, Better luck tomorrow").c("Ok").d("#6739B7")
                            .a(R.drawable.over).a(false).a(new b_2() {
                        @Override
                        public void a() {
                            Intent startMain = new Intent();
                            startMain.setAction(Intent.ACTION_MAIN);
                            startMain.addCategory(Intent.CATEGORY_HOME);
                            startActivity(startMain);
                        }
                    }).a();

                }
                Log.e("bb", "onRevealed: "+view+"    "+percent);
            }
        });
        coinText = findViewById(R.id.coin);
        rupeeText = findViewById(R.id.rupee);
        TransactionDatabaseHelper transectionManage = new TransactionDatabaseHelper(this);

        // Uses the same conversion as reedam_money, so 20000 coins shows 500.0. Exceptions are
        // swallowed, leaving the layout text in place. These values are read once per create, and
        // the restart after a reveal refreshes them.
        try {
            balanceText = transectionManage.getTotalAmount();
            balance = Double.valueOf(balanceText);

            if (balanceText != null ) {
                coinText.setText(balanceText);



            }

            Log.e("incom", "onCreate: "+balanceText) ;

            Double rupee=balance * 500 / 20000;

            rupeeText.setText(String.valueOf(rupee));
        }catch (Exception e){

        }


        withdrawButton = findViewById(R.id.withdraw);
        rateButton = findViewById(R.id.rate);
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the withdrawal screen only when an active network is reported; otherwise
                // the no-internet message is shown.
                if (isNetworkAvailable()) {

                    Intent cashout = new Intent(scretch_activity.this, reedam_money.class);

                    startActivity(cashout);
                } else {
                    new a_3(scretch_activity.this).a("NO INTERNET !")
                            .b("Please check your internet connectivity").c("Ok").d("#6739B7")
                            .a(R.drawable.internet).a(true).a(new b_2() {
                        @Override
                        public void a() {

                        }
                    }).a();

                }
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    if (mb.aa==2){
                        Intent restart=new Intent(scretch_activity.this,scretch_activity.class);
                        startActivity(restart);
                    }else {
                        // Tries the market: scheme first. If no installed activity handles it, the
                        // ActivityNotFoundException falls back to the web store page for the same
                        // package.
                        try {

                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {

                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                            startActivity(goToMarket);
                        }
                    }
                }
                else{
                    new a_3(scretch_activity.this).a("NO INTERNET !")
                            .b("Please check your internet connectivity").c("Ok").d("#6739B7")
                            .a(R.drawable.internet).a(true).a(new b_2() {
                        @Override
                        public void a() {

                        }
                    }).a();
                }
            }
        });
        transactionCard = findViewById(R.id.tra);
        transactionCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the transaction list without finishing this activity.
                Intent i = new Intent(scretch_activity.this, tranjection.class);
                startActivity(i);
            }
        });
    }
}
