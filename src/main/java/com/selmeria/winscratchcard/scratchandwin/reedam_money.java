/*
 * Activity that turns the stored coin balance into a withdrawal request. onCreate reads the total
 * from TransactionDatabaseHelper, shows it as coins and as balance × 500 / 20000, and starts
 * loading a native banner ad, which showBannerAd inflates once it arrives. Typing in the coin
 * field updates the converted figure as the user types. Tapping the withdraw card checks both
 * fields, the balance and a 20000-coin minimum, then records a negative transaction and opens the
 * success screen. The balance field is written during loading, read by the click handler, and
 * reduced locally after each withdrawal.
 */
package com.selmeria.winscratchcard.scratchandwin;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.a.a_2.a_3;
import com.b.a.a.b_2;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

public class reedam_money extends AppCompatActivity {

    EditText coinField;
    TextView rupeeText;
    CardView withdrawCard;
    EditText numberField;
    /**
     * Parsed from the database total in onCreate. It stays null if that read or parse throws, and
     * then the comparison in the withdraw handler fails during unboxing and ends up in that
     * handler's catch block.
     */
    private Double balance;
    /**
     * Raw string returned by getTotalAmount, shown as-is in the coin balance view without
     * reformatting.
     */
    private String balanceText;
    private Toolbar toolbar;
    RadioGroup radioGroup;
    private NativeBannerAd bannerAd;
    private NativeAdLayout adContainer;
    private LinearLayout bannerView;

    /**
     * Called only from onAdLoaded. It first unregisters any earlier binding of the ad, then
     * inflates the custom banner layout into the container and fills the title, social context,
     * sponsored label and call-to-action from the ad's metadata. Finally it registers the whole
     * banner with the icon view, making only the title and the call-to-action button clickable.
     */
    private void showBannerAd(NativeBannerAd mNativeBannerAd) {
        mNativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        adContainer = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        bannerView = (LinearLayout) inflater.inflate(R.layout.nativ_banner_custom1, adContainer, false);
        adContainer.addView(bannerView);
        // Create native UI using the ad metadata.
        RelativeLayout adChoicesContainer = bannerView.findViewById(R.id.ad_choices_container);
        // The choices container is cleared before the options view is added at index 0, so it
        // holds exactly one options icon.
        AdOptionsView adOptionsView = new AdOptionsView(this, mNativeBannerAd, adContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = bannerView.findViewById(R.id.native_ad_title);

        TextView nativeAdSocialContext = bannerView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = bannerView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = bannerView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = bannerView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(mNativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action, so the other views do not shift.
        nativeAdCallToAction.setVisibility(
                mNativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(mNativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(mNativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(mNativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        mNativeBannerAd.registerViewForInteraction(
                bannerView,
                nativeAdIconView,
                clickableViews);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_money);
        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // status bar colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.statusbar));
        }
        new a_3(this).a("Info")
                .b("Your contact information will be shared and collected by us for the purpose of transaction")
                .e("Disagree").d("#6739B7").c("Agree").f("#FFA9A7A8").a(R.drawable.info)
                .a(false).a(new b_2() {
            @Override
            public void a() {
            }
        }).b(new b_2() {
            @Override
            public void a() {

                // Second_Activity is started without finishing this activity, so going back from
                // it returns here.
                Intent i = new Intent(reedam_money.this, Second_Activity.class);
                startActivity(i);


            }
        }).a();
        bannerAd = new NativeBannerAd(this, getResources().getString(R.string.fb_nbanner));
        bannerAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e("nativ_banner", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e("nativ_banner", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (bannerAd == null || bannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                showBannerAd(bannerAd);
                Log.d("nativ_banner", "Native ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d("nativ_banner", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d("nativ_banner", "Native ad impression logged!");
            }
        });
        // Loading is asynchronous. The banner appears only when onAdLoaded fires, and on failure
        // only a log line is written.
        bannerAd.loadAd();

        toolbar=findViewById( R.id.toolb);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        radioGroup = findViewById(R.id.radio);

        coinField = findViewById(R.id.coin);
        rupeeText = findViewById(R.id.rupee);
        withdrawCard = findViewById(R.id.withdraw);
        numberField = findViewById(R.id.number);
        TextView rupeeBalance = findViewById(R.id.rupee1);
        TextView coinBalance = findViewById(R.id.coin1);

        final TransactionDatabaseHelper transectionManage = new TransactionDatabaseHelper(this);

        // Any exception here is swallowed, for example Double.valueOf throwing on a null total.
        // The views then keep their layout text and balance stays null.
        try {
            balanceText = transectionManage.getTotalAmount();
            balance = Double.valueOf(balanceText);
            if (balanceText != null) {
                coinBalance.setText(balanceText);
            }

            // Worked example: a balance of 40000 gives 40000 × 500 / 20000 = 1000.0. Double's
            // toString adds the trailing ".0".
            Double rupee = (balance * 500) / 20000;
            coinBalance.setText(balanceText + "");
            rupeeBalance.setText(rupee + "");

            Log.e("incom", "onCreate: " + balanceText);
        } catch (Exception e) {


        }


        withdrawCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    // Each empty field is flagged separately, so both error messages can show at
                    // once when both are blank.
                    if (coinField.getText().toString().equals("") || numberField.getText().toString().equals("")) {
                        if (coinField.getText().toString().equals("")) {
                            coinField.setError("Please Enter Coin Amount");
                        }
                        if (numberField.getText().toString().equals("")) {
                            numberField.setError("Please Enter Mobile Number");
                        }
                    } else {
                        // parseInt throws on non-numeric text or on values beyond int range such
                        // as "3000000000". Control then jumps to the catch below, which shows the
                        // same "balance is less" message.
                        int money = Integer.parseInt(coinField.getText().toString());
                        if (money > balance) {

                            AlertDialog.Builder builder1 = new AlertDialog.Builder(reedam_money.this);

                            builder1.setTitle("Message");

                            builder1.setMessage("Your balance is less than the value entered");

                            builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                            builder1.show();


                        } else {

                            // The minimum applies only after the balance check. For example, 15000
                            // coins with a 50000 balance shows the minimum dialog and records
                            // nothing.
                            if (money >= 20000) {


                                // The amount is stored as a negative value, so the database total
                                // drops by money. The coin view re-reads that total, while the
                                // rupee view uses the locally reduced balance. Example: 50000 −
                                // 20000 leaves 30000, which shows as 750.0.
                                transectionManage.insertTransaction("Transfer Money", 0 - money);
                                balance -= money;
                                coinBalance.setText(transectionManage.getTotalAmount());
                                rupeeBalance.setText((balance * 500) / 20000 + "");

                                // The success screen opens without finishing this activity, so
                                // going back shows the updated figures.
                                Intent i = new Intent(reedam_money.this, Sucessfully_tranjection.class);
                                startActivity(i);

                            }else {
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(reedam_money.this);

                                builder1.setTitle("Message");

                                builder1.setMessage("Minimum Transfer Coin Limit Is 20000");

                                builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });

                                builder1.show();

                            }

                        }
                    }

                } catch (Exception e) {
                    // Reached for any exception thrown in the handler, including parse failures
                    // and a null balance, and always shows the balance message.
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(reedam_money.this);

                    builder1.setTitle("Message");

                    builder1.setMessage("Your balance is less than the value entered");

                    builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    builder1.show();
                }


            }
        });


        // The listener body is empty, so the radio selection is not read anywhere in this
        // activity.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected
            }
        });

        coinField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {
                    // Worked examples: "20000" gives 500.0 in green, because it is at least 500,
                    // while "1000" gives 25.0 in red. Empty or non-numeric text makes
                    // Double.valueOf throw, so "0" is shown and the previous colour is kept.
                    String value = String.valueOf(s);
                    Double coin = Double.valueOf(value);
                    Double rupee = (coin * 500) / 20000;
                    rupeeText.setText(rupee + "");
                    if (rupee >= 500) {
                        rupeeText.setTextColor(Color.parseColor("#FF4CAF50"));
                    } else {
                        rupeeText.setTextColor(Color.parseColor("#FF0000"));
                    }
                } catch (Exception e) {
                    rupeeText.setText("0");
                }


            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }

}
