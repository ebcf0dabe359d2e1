/*
 * Lists saved video records in item_video rows, with the thumbnail, title, view and download
 * values, and a like icon read from the database. A tap on a row passes its index to the listener.
 * A tap on the favourite area acts only when the database reports the video as liked: it removes
 * the video from the database and from the list, then rebinds all rows. If the video is not liked,
 * the tap does nothing.
 */
package com.meltevo.adt;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.meltevo.R;
import com.meltevo.db.Database;
import com.meltevo.mdl.DBVideo;

import java.util.ArrayList;

public class FavAdapter extends RecyclerView.Adapter<FavAdapter.ViewHolder> {

    private Context context;
    private ArrayList<DBVideo> downloadedVideos;
    private OnItemClickListener onItemClickListener;
    private Database database;
    private Dialog dialog;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The caller's list is kept by reference and shrinks when items are removed below, so the
     * caller sees the same removals.
     */
    public FavAdapter(Context context, ArrayList<DBVideo> downloadedVideos, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.downloadedVideos = downloadedVideos;
        this.onItemClickListener = onItemClickListener;
        // A Database instance is created per adapter and used both for the icon check and for
        // removal.
        database = new Database(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.bind(position, onItemClickListener);
        Glide.with(context).load(downloadedVideos.get(position).getImagePath()).into(holder.img_video_thumb);
        holder.txt_title.setText(downloadedVideos.get(position).getVideoTitle());

        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "SignikaNegative-Semibold.ttf");
        holder.txt_download.setTypeface(typeface);
        holder.txt_title.setTypeface(typeface);

        // The icon is decided on every bind from the database, not from any field of the record.
        if (database.CheckLikedVideo(downloadedVideos.get(position).getVideoID()))
            holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_liked));
        else
            holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_unlike));

        // txt_download receives the same typeface a second time; txt_view gets it here.
        holder.txt_download.setTypeface(typeface);
        holder.txt_view.setTypeface(typeface);
        holder.txt_view.setText(downloadedVideos.get(position).getVideoView());
        holder.txt_download.setText(downloadedVideos.get(position).getVideoDownload());

        holder.lout_favourit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // There is no else branch, so tapping a video the database does not report as
                // liked leaves both the data and the icon unchanged.
                if (database.CheckLikedVideo(downloadedVideos.get(position).getVideoID())) {
                    database.onRemoveFavourite(downloadedVideos.get(position).getVideoID());
                    holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_unlike));
                    // Removes the entry by its bind-time index. Example: in a list of three,
                    // tapping row 1 removes that entry, and the entry that was at index 2 moves to
                    // index 1.
                    downloadedVideos.remove(position);
                    // The full rebind gives each remaining row its new index, so the row handlers
                    // and later removals use the new positions.
                    notifyDataSetChanged();

                }
            }
        });

    }

    @Override
    public int getItemCount() {

        // After each removal this value is one smaller, which keeps it in step with the rows the
        // rebind shows.
        return downloadedVideos.size();

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img_video_thumb, img_like;
        TextView txt_title, txt_download, txt_view;
        RelativeLayout lout_favourit;

        ViewHolder(View itemView) {

            super(itemView);
            img_video_thumb = itemView.findViewById(R.id.img_video_thumb);
            txt_title = itemView.findViewById(R.id.txt_title);
            txt_download = itemView.findViewById(R.id.txt_download);
            txt_view = itemView.findViewById(R.id.txt_view);
            lout_favourit = itemView.findViewById(R.id.lout_favourit);
            img_like = itemView.findViewById(R.id.img_like);

        }

        /**
         * The row tap reports the index from the last bind, so it stays correct only when that
         * bind came after the latest removal.
         */
        void bind(final int position, final OnItemClickListener onItemClickListener) {

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    onItemClickListener.onItemClick(position);

                }
            });
        }

    }

}
