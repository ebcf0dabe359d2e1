/*
 * Builds a home screen with a horizontal strip of categories above a vertical list of videos, both
 * filled from the Interface endpoints. onCreateView sets up the lists, starts a native ad load and
 * prepares a progress dialog, then requests the video list and the category list together. Tapping
 * a category stores its id in Config.CategoryID and reloads the videos for it. Tapping a video
 * stores the list in Config.HomeVideoList and opens PlayingActivity at that position; two taps out
 * of every three first pass through a short dialog and two Ads calls.
 */
package com.meltevo.frg;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdsManager;
import com.meltevo.R;
import com.meltevo.act.PlayingActivity;
import com.meltevo.adt.CT1Adapter;
import com.meltevo.adt.HMAdpater;
import com.meltevo.apicnl.Client;
import com.meltevo.apicnl.Interface;
import com.meltevo.mdl.CateGoryResponse;
import com.meltevo.mdl.LanWiseVideoModel;
import com.meltevo.mdl.VideoModell;
import com.meltevo.utl.Ads;
import com.meltevo.utl.Config;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Hm extends Fragment {
    private RecyclerView recyclerview_cat;
    RecyclerView recyclerview_home;

ProgressBar progrss_home;

    /**
     * Refilled in place by each video load, and the same list object is handed both to the adapter
     * and to Config.HomeVideoList.
     */
    ArrayList<VideoModell> videoModells = new ArrayList<>();
    /**
     * Set from getActivity in onCreate, before onCreateView uses it.
     */
    Context mcontext;




    /**
     * Counts taps that went through the dialog; once it reaches 2, the next tap opens the player
     * directly and resets it.
     */
    int adCount = 0;
    /**
     * Made non-cancelable so the back key cannot dismiss it during the wait before the player
     * opens.
     */
    ProgressDialog dialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mcontext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hm, container, false);
        recyclerview_cat = rootView.findViewById(R.id.recyclerview_cat);
        recyclerview_home = rootView.findViewById(R.id.recyclerview_home);
        progrss_home = rootView.findViewById(R.id.progrss_home);
        // Requests 5 native ads, using the placement id from the Facebook_Native string; loadAds
        // starts the request.
        mNativeAdsManager = new NativeAdsManager(mcontext, getResources().getString(R.string.Facebook_Native), 5);
        mNativeAdsManager.loadAds();
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Show Ads...");
        dialog.setCancelable(false);


        recyclerview_home.setNestedScrollingEnabled(true);
        recyclerview_home.setHasFixedSize(true);
        recyclerview_home.setLayoutManager(new LinearLayoutManager(mcontext));
        // The category strip scrolls sideways, and false keeps the items in their normal order.
        recyclerview_cat.setLayoutManager(new LinearLayoutManager(mcontext,RecyclerView.HORIZONTAL,false));

        Interface anInterface = Client.getClient().create(Interface.class);

// Runs before any category is tapped, so the first list uses whatever Config.CategoryID already
// holds.
getCategoryData();


        // The same token literal that getCategoryData sends.
        Call<CateGoryResponse> call = anInterface.getCategory("abcdef123456");
        call.enqueue(new Callback<CateGoryResponse>() {
            @Override
            public void onResponse(Call<CateGoryResponse> call, Response<CateGoryResponse> response) {
                // An error status has no body, and the strip stays empty.
                if (response.body() == null) {
                    return;
                }
                CT1Adapter adapter = new CT1Adapter(mcontext, response.body().getData(), new CT1Adapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        progrss_home.setVisibility(View.VISIBLE);
                        // Reads from the response this callback captured, so position indexes the
                        // same list the adapter was built from.
                        Config.CategoryID = String.valueOf(response.body().getData().get(position).getCategory_id());
                        getCategoryData();

                    }
                });
                recyclerview_cat.setAdapter(adapter);

            }

            @Override
            public void onFailure(Call<CateGoryResponse> call, Throwable t) {

            }
        });


        return rootView;
    }
    /**
     * Makes a new Interface proxy on each call, and replaces the list contents and the adapter
     * when the response succeeds.
     */
    private void getCategoryData() {
        Interface anInterface = Client.getClient().create(Interface.class);

        // Always requests page 0 of the random endpoint. The App_Id string and Config.CategoryID
        // fill the app_Id and language_Id fields by position.
        Call<LanWiseVideoModel> call = anInterface.LagWiseVideoClick("abcdef123456",getString(R.string.App_Id),Config.CategoryID,String.valueOf(0));
        call.enqueue(new Callback<LanWiseVideoModel>() {
            @Override
            public void onResponse(Call<LanWiseVideoModel> call, Response<LanWiseVideoModel> response) {

                if (response.body() != null) {
                    // Only a success value of 1 updates the screen; any other value, or a null
                    // body, leaves the old list and the progress bar as they are.
                    if (response.body().getSuccess() == 1) {
                        progrss_home.setVisibility(View.GONE);
                        // Clearing rather than replacing the list means a list already stored in
                        // Config.HomeVideoList also sees the new contents.
                        if (videoModells != null) {
                            videoModells.clear();
                        }

                        // Copies each field of a response row into a new VideoModell, so the list
                        // holds only VideoModell objects.
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            VideoModell videoModell = new VideoModell();
                            videoModell.setCategory_Id(response.body().getData().get(i).getCategory_Id());
                            videoModell.setCategory_logo(response.body().getData().get(i).getCategory_logo());
                            videoModell.setCategory_name(response.body().getData().get(i).getCategory_name());
                            videoModell.setLanguage(response.body().getData().get(i).getLanguage());
                            videoModell.setLanguage_Id(response.body().getData().get(i).getLanguage_Id());
                            videoModell.setVideo_download(response.body().getData().get(i).getVideo_download());
                            videoModell.setVideo_Id(response.body().getData().get(i).getVideo_Id());
                            videoModell.setVideo_like(response.body().getData().get(i).getVideo_like());
                            videoModell.setVideo_thumb(response.body().getData().get(i).getVideo_thumb());
                            videoModell.setVideo_title(response.body().getData().get(i).getVideo_title());
                            videoModell.setVideo_url(response.body().getData().get(i).getVideo_url());
                            videoModell.setVideo_view(response.body().getData().get(i).getVideo_view());
                            videoModells.add(videoModell);

                        }
                        HMAdpater hmAdpater = new HMAdpater(videoModells, mcontext, new HMAdpater.OnItemClickListener() {
                            @Override
                            public void onItemClick(int index) {
                                Config.HomeVideoList = videoModells;
                                // Cycle starting from adCount 0: the first tap makes it 1 and the
                                // second makes it 2, both going through the dialog; the third
                                // finds 2, resets it to 0 and opens the player at once.
                                if (adCount == 2) {
                                    adCount = 0;
                                    Intent intent = new Intent(mcontext, PlayingActivity.class);
                                    intent.putExtra("position",index);
                                    mcontext.startActivity(intent);
                                } else {

                                    adCount++;
                                    dialog.show();

                                    // Runs 1500 ms with a tick every 1000 ms; onTick does nothing,
                                    // so only onFinish, after about 1.5 seconds, has an effect.
                                    new CountDownTimer(1500, 1000) {
                                        public void onTick(long millisUntilFinished) {
                                        }

                                        public void onFinish() {
                                            Intent intent = new Intent(mcontext, PlayingActivity.class);
                                            intent.putExtra("position",index);
                                            mcontext.startActivity(intent);
                                            // The dialog is dismissed only after the activity
                                            // start is requested, so it covers the screen for the
                                            // whole wait.
                                            dialog.dismiss();

                                            Ads.ShowFB();
                                            Ads.FBInter(getActivity());

                                        }

                                    }.start();
                                }
                            }
                        });
                        recyclerview_home.setAdapter(hmAdpater);

                    }


                }


            }

            @Override
            public void onFailure(Call<LanWiseVideoModel> call, Throwable t) {
                // A network failure hides the spinner and shows a toast, and the list keeps its
                // previous items.
                progrss_home.setVisibility(View.GONE);
                Toast.makeText(mcontext, "something wrong..", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Assigned in onCreateView, where its ad load is also started.
     */
    NativeAdsManager mNativeAdsManager;


}
