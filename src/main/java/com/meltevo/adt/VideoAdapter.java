/*
 * Shows a list of VideoModel thumbnails that loads more as it scrolls. Binding the last row asks
 * the OnLoadMoreListener for more entries, and any entry whose type is "Load" is drawn as a
 * loading row. Tapping a thumbnail shows a progress dialog, waits 1.5 seconds, then starts
 * ActivityPlayer with the whole list and the tapped position and calls the Ads methods. The owner
 * appends to the list and then calls notifyDataChanged, which clears isLoading so the next bind at
 * the end of the list can ask again. setMoreDataAvailable(false) stops further requests.
 */
package com.meltevo.adt;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.meltevo.R;
import com.meltevo.VideoPlayerActitvity.ActivityPlayer;
import com.meltevo.mdl.VideoModel;
import com.meltevo.utl.Ads;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so every instance shares the context from the most recent constructor call.
     */
    static Context context;
    ArrayList<VideoModel> movies;
    ProgressDialog dialog;
    OnLoadMoreListener loadMoreListener;
    /**
     * isLoading blocks repeat load requests until notifyDataChanged runs; isMoreDataAvailable
     * switches them off entirely.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    private int click = 0;

    public VideoAdapter(Context context, List<VideoModel> movies) {

        this.context = context;
        // The cast requires the caller to pass an ArrayList; any other List type throws
        // ClassCastException here.
        this.movies = (ArrayList<VideoModel>) movies;

        // One dialog per adapter, reused for every tap; it cannot be cancelled, so it stays up
        // until the timer dismisses it.
        dialog = new ProgressDialog(context);
        dialog.setMessage("Show Ads...");
        dialog.setCancelable(false);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // View type 0 is a video row; any other value gets the loading row layout.
        switch (viewType) {

            case 0:

                viewHolder = new MovieHolder(layoutInflater.inflate(R.layout.list_item_video, parent, false));

                break;

            default:

                viewHolder = new LoadHolder(layoutInflater.inflate(R.layout.row_load, parent, false));

        }

        return viewHolder;

    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Example: with 20 entries, binding position 19 satisfies 19 >= 19 and fires onLoadMore
        // once. isLoading then keeps later binds from firing again until notifyDataChanged.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        switch (getItemViewType(position)) {

            case 0:

                final MovieHolder movieHolder = (MovieHolder) holder;

                Glide.with(context)
                        .load(movies.get(position).getImage())
                        .into(movieHolder.imgThumbList);

                movieHolder.imgThumbList.setOnClickListener(view -> {

                    dialog.show();

                    // The 1.5 second delay keeps the dialog on screen before the player starts;
                    // onTick does nothing.
                    new CountDownTimer(1500, 1000) {

                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {

                            Intent intent = new Intent(context, ActivityPlayer.class);
                            Bundle bundle = new Bundle();
                            // Sends the whole list together with the tapped index, which requires
                            // VideoModel to be Parcelable.
                            bundle.putParcelableArrayList("VideoArrayList", movies);
                            bundle.putInt("position", position);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                            dialog.dismiss();

                            Ads.ShowFB();
                            Ads.FBInter(context);
                        }
                    }.start();
                });
                break;

            case 1:

                break;

        }

    }

    @Override
    public int getItemViewType(int position) {

        // An entry is a loading row only when its type equals "Load" exactly; getType must not
        // return null, or equals throws.
        if (movies.get(position).getType().equals("Load"))
            return 1;
        else
            return 0;

    }

    @Override
    public int getItemCount() {
        return movies.size();
    }


    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * Call this after adding entries: it redraws the list, then clears isLoading so that reaching
     * the new end can request more.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    static class MovieHolder extends RecyclerView.ViewHolder {
        ImageView imgThumbList;
        CardView item_layout;

        public MovieHolder(View itemView) {
            super(itemView);

            item_layout = itemView.findViewById(R.id.item_layout);
            imgThumbList = itemView.findViewById(R.id.imgThumbList);
        }
    }


    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }
}
