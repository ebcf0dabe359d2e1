/*
 * Shows a two-column grid of categories fetched from a remote API, and on a tap stores that
 * category's id in the shared Config.CategoryID field and opens MainActivity. Setup in onCreate
 * runs in a fixed order: fullscreen window, push notification SDK, the ad dialog, a storage
 * permission request, creation of an app-named folder on external storage, a native ad, and then
 * the asynchronous category request. The request callback fills the grid. Each click shows the
 * non-cancelable dialog for 1.5 s, and only then moves on and triggers the interstitial ad calls.
 */
package com.meltevo.act;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.onesignal.OneSignal;
import com.meltevo.R;
import com.meltevo.adt.CTAdapter;
import com.meltevo.apicnl.Client;
import com.meltevo.apicnl.Interface;
import com.meltevo.mdl.CateGoryResponse;
import com.meltevo.utl.Ads;
import com.meltevo.utl.Config;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryActivity extends AppCompatActivity {

    /**
     * Built once in onCreate and shared by the native ad call and every item click, so all of them
     * show and dismiss the same dialog.
     */
    ProgressDialog dialog;
    RecyclerView recyclerview_category;
    ProgressBar progress_category;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws; the fullscreen
        // flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_category);

        // Runs on every creation of this screen; notifications that arrive while the app is open
        // show as system notifications, and the subscription is dropped when the user turns
        // notifications off.
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();

        dialog = new ProgressDialog(this);
        dialog.setMessage("Show Ads...");
        // Non-cancelable, so back or an outside tap cannot close it during the click delay; only
        // onFinish dismisses it.
        dialog.setCancelable(false);

        // Runtime permissions exist only from API 23. The request is asynchronous, so the folder
        // code below runs before the user answers.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        }

        File folder = new File(Environment.getExternalStorageDirectory(), this.getResources().getString(R.string.app_name));
        // mkdirs returns false both when creation fails and when the folder already exists; the
        // exists check decides whether a second attempt is made.
        folder.mkdirs();
        if (!folder.exists()) {
            folder.mkdirs();
        }

        Ads.fbNative(findViewById(R.id.native_banner_ad_container), this, dialog);

        recyclerview_category = findViewById(R.id.recyclerview_category);
        progress_category = findViewById(R.id.progress_category);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerview_category.setLayoutManager(gridLayoutManager);

        // enqueue returns at once, and Retrofit delivers the callbacks on the main thread, so they
        // can change views directly.
        Interface apiInterface = Client.getClient().create(Interface.class);
        Call<CateGoryResponse> listCall = apiInterface.getCategory(
                "abcdef123456"
        );
        listCall.enqueue(new Callback<CateGoryResponse>() {
            @Override
            public void onResponse(Call<CateGoryResponse> call, final Response<CateGoryResponse> response) {
                // The grid is filled only when the body is present and success equals 1. On any
                // other response the progress bar stays visible and the grid stays empty.
                if (response.body() != null && response.body().getSuccess() == 1) {
                    progress_category.setVisibility(View.GONE);

                    CTAdapter ctAdapter = new CTAdapter(getApplicationContext(), response.body().getData(), new CTAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {

                            dialog.show();

                            // A 1500 ms delay; the 1000 ms ticks do nothing, and onFinish fires
                            // once when the time is up.
                            new CountDownTimer(1500, 1000) {

                                public void onTick(long millisUntilFinished) {
                                }

                                public void onFinish() {
                                    dialog.dismiss();
                                    // Reads the body again from the captured response; position is
                                    // the adapter position into getData(), so tapping the third
                                    // cell takes element 2. The id is stored before startActivity
                                    // so it is set when MainActivity is created.
                                    Config.CategoryID = String.valueOf(response.body().getData().get(position).getCategory_id());
                                    Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                                    startActivity(intent);
                                    // Both ad calls come after startActivity, so they run while
                                    // the next screen is launching.
                                    Ads.ShowFB();
                                    Ads.FBInter(getApplicationContext());
                                }
                            }.start();

                        }
                    });
                    recyclerview_category.setAdapter(ctAdapter);
                }
            }

            @Override
            public void onFailure(Call<CateGoryResponse> call, Throwable t) {
                // Covers network and parsing failures; the progress bar is hidden and the grid
                // stays empty.
                progress_category.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "something wrong..", Toast.LENGTH_SHORT).show();
            }
        });

        // createFromAsset throws if the font file is missing from assets.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        TextView txt_title = findViewById(R.id.txt_title);
        txt_title.setTypeface(typeface);
    }

    @Override
    public void onBackPressed() {
        // Only delegates, so back finishes this screen as usual.
        super.onBackPressed();
    }
}
