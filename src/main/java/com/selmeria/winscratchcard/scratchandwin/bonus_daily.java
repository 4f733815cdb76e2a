/*
 * Grants a once-per-day random bonus, using a shared-preferences file to remember the last day it
 * ran. The date is stored as a dd-MM-yyyy string. When the saved date matches today's, a dialog
 * built by a_3 is shown instead. Otherwise the new date is saved and a prize string is drawn at
 * random, parsed, recorded through TransactionDatabaseHelper and shown in a TextView.
 */
package com.selmeria.winscratchcard.scratchandwin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selmeria.winscratchcard.scratchandwin.other_class.AdLauncher;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class bonus_daily extends AppCompatActivity{

    private Toolbar toolbar;

    /**
     * Holds 320 entries, each as likely to be drawn below. 50 and 100 each appear 14 times, so
     * each comes up with probability 14/320, about 4.4%.
     */
    String[] prizeValues = {"10", "20", "23", "27", "17", "21", "50", "100", "10", "20", "23", "27", "17", "21", "29", "35", "10",
            "20", "23", "27", "17", "21", "29", "35", "10", "20", "23", "27", "17", "21", "50", "100", "10", "20", "23",
            "27", "17", "21", "29", "35", "10", "20", "23", "27", "17", "21", "29", "35", "10", "20", "23", "27", "17",
            "21", "50", "100", "10", "20", "23", "27", "17", "21", "29", "35", "10", "20", "23", "27", "17", "21", "29",
            "35", "10", "20", "23", "27", "17", "21", "50", "100", "10", "20", "23", "27", "17", "21", "29", "35", "10",
            "20", "23", "27", "17", "21", "29", "35", "10", "20", "23", "27", "17", "21", "50", "100", "10", "20", "23",
            "27", "17", "21", "29", "35", "10", "20", "23", "27", "17", "21", "29", "35", "10", "20", "23", "27", "17",
            "21", "50", "100", "10", "20", "23", "27", "17", "21", "29", "35", "10", "20", "23", "27", "17", "21", "29",
            "35", "10", "20", "23", "27", "17", "21", "50", "100", "10", "20", "23", "27", "17", "21", "29", "35", "10",
            "20", "23", "27", "17", "21", "29", "35", "10", "20", "23", "27", "17", "21", "50", "100", "10", "20", "23",
            "27", "17", "21", "29", "35", "10", "20", "23", "27", "17", "21", "29", "35", "10", "20", "23", "27", "17",
            "21", "50", "100", "10", "20", "23", "27", "17", "21", "29", "35", "10", "20", "23", "27", "17", "21", "29",
            "35", "10", "20", "23", "27", "17", "21", "50", "100", "10", "20", "23", "27", "17", "21", "29", "35", "10",
            "20", "23", "27", "17", "21", "29", "35", "10", "20", "23", "27", "17", "21", "50", "100", "10", "20", "23",
            "27", "17", "21", "29", "35", "10", "20", "23", "27", "17", "21", "29", "35", "10", "20", "23", "27", "17",
            "21", "50", "100", "10", "20", "23", "27", "17", "21", "29", "35", "10", "20", "23", "27", "17", "21", "29",
            "35", "10", "20", "23", "27", "17", "21", "50", "100", "10", "20", "23", "27", "17", "21", "29", "35", "10",
            "20", "23", "27", "17", "21", "29", "35", "10", "20", "23", "27", "17", "21", "50", "100"

            };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_bonus);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        new AdLauncher(bonus_daily.this).launch();
        CardView home=findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The home card starts Second_Activity and leaves this activity running.
                Intent i=new Intent(bonus_daily.this,Second_Activity.class);
                startActivity(i);
            }
        });

        ImageView imageView1 = findViewById(R.id.img);
        // Glide loads the animated image from the app's assets folder.
        Glide.with(this).load("file:///android_asset/sucess.gif").into(imageView1);
        SharedPreferences sharedPreferences=getSharedPreferences("mypref22", Context.MODE_PRIVATE);
        SharedPreferences.Editor  myEdit=sharedPreferences.edit();
        // Day-level format in the device's default time zone, so the bonus becomes available again
        // when the local date string changes.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        Date date = new Date();
        String today_date= df.format(date);
        // "Aa" marks that no date has been saved yet
        String savedDate=sharedPreferences.getString("date","Aa");
        // First-run setup stores today's date and "left" = 25. The local savedDate still holds the
        // default, which never matches a formatted date, so the else branch below awards a bonus
        // on that run.
        if(savedDate=="Aa")
        {
            myEdit.putString("date", today_date);
            myEdit.putInt("left",25);

            myEdit.commit();
        }
        // Matching the saved date means a bonus was already granted today.
        if(savedDate.equals(today_date))
        {
            new com.b.a.a.a_2.a_3(this).a("CONGRATULATION").b("You have already get today's bonus.").c("  BACK TO HOME   ").d("#FF4081").a(R.drawable.victory).a(false).a(new com.b.a.a.b_2() {
                @Override
                public void a() {
                    // The dialog callback starts Second_Activity and finishes this activity.
                    Intent i = new Intent(bonus_daily.this, Second_Activity.class);
                    startActivity(i);
                    finish();
                }
            }).a();
        }
        else
        {
            // Saves today's date before awarding, so a relaunch on the same day takes the branch
            // above. "left" is reset to 25 each new day.
            myEdit.putString("date",today_date);
            myEdit.putInt("left",25);
            myEdit.commit();
            Random random = new Random();
            // Draws an index in 0..length-1 with equal chance, so a value's odds equal its share
            // of the array's entries.
            int prizeIndex = random.nextInt(prizeValues.length);
            toolbar = findViewById(R.id.toolb);
            TextView prizetext=findViewById(R.id.aaa);

            // Every entry is a decimal numeral, so parseInt succeeds. For example, "23" is
            // recorded as 23.
            int prize=Integer.parseInt(prizeValues[prizeIndex]);
            TransactionDatabaseHelper transactionDatabaseHelper=new TransactionDatabaseHelper(this);
            // Stores the prize as a transaction labelled "daily bonus" before the text is updated.
            transactionDatabaseHelper.insertTransaction("daily bonus",prize);
            prizetext.setText("you have won daily bonus  "+prizeValues[prizeIndex]);

        }

    }
}
