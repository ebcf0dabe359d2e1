/*
 * Starts the ad SDKs, then reads a single "URL" value from a Firebase Realtime Database and goes
 * on to DashActivity. On a successful read, the value goes into Config.URL and into Preference,
 * and a one-second timer then opens the next screen and closes this one. A cancelled read opens
 * the next screen at once with the URL that Preference kept. Either way this activity finishes
 * after starting DashActivity, so back does not return to it.
 */
package com.meltevo.act;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.meltevo.R;
import com.meltevo.utl.Ads;
import com.meltevo.utl.Config;
import com.meltevo.utl.Preference;

public class SplashActivity extends AppCompatActivity {
    DatabaseReference rootRef;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // The ad network is set up here, before Ads.FBInter, which is passed the application
        // context.
        AudienceNetworkAds.initialize(getApplicationContext());
        Ads.FBInter(getApplicationContext());
        this.rootRef = FirebaseDatabase.getInstance().getReferenceFromUrl("https://app-database.example/");
        // A single-value listener reads the node once and is then removed, so later changes to
        // "URL" do not reach this screen.
        this.rootRef.child("URL").addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // getValue gives null when the node is absent, and that null is both used and
                // saved.
                Config.URL = dataSnapshot.getValue(String.class);
                Preference.setURL(SplashActivity.this.getApplicationContext(), Config.URL);
                // A 1000 ms timer with a 1000 ms interval; onTick does nothing, so it only delays
                // the move to the next screen.
                new CountDownTimer(1000, 1000) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        SplashActivity.this.startActivity(new Intent(SplashActivity.this.getApplicationContext(), DashActivity.class));
                        SplashActivity.this.finish();
                    }
                }.start();
            }

            // A failed read goes on to the next screen with the URL that an earlier start kept.
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Config.URL = Preference.getURL(SplashActivity.this.getApplicationContext());
                SplashActivity.this.startActivity(new Intent(SplashActivity.this.getApplicationContext(), DashActivity.class));
                SplashActivity.this.finish();
            }
        });
        TextView txt_loading = findViewById(R.id.txtloadingnew);
        // The font is loaded from the assets folder; the same file is used for the title in
        // MainActivity.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "SignikaNegative-Semibold.ttf");
        txt_loading.setTypeface(typeface);
    }
}
