/*
 * Shows stored video records in item_video rows: a thumbnail loaded with Glide from the image
 * path, the title, the view and download values, and a like icon that reflects
 * Database.CheckLikedVideo. A tap on the row body reports its index to the listener. A tap on the
 * favourite area toggles the liked state in the database. One Database instance, opened in the
 * constructor, serves every bind and click. This adapter never changes the list itself; only the
 * database and the icons change.
 */
package com.meltevo.adt;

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

public class DNAdapter extends RecyclerView.Adapter<DNAdapter.ViewHolder> {

    private Context context;
    private ArrayList<DBVideo> downloadedVideos;
    private OnItemClickListener onItemClickListener;
    /**
     * Shared by all rows for both the liked check during binding and the toggle on click.
     */
    private Database database;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public DNAdapter(Context context, ArrayList<DBVideo> downloadedVideo, OnItemClickListener onItemClickListener) {

        this.context = context;
        this.downloadedVideos = downloadedVideo;
        this.onItemClickListener = onItemClickListener;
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
        // Glide loads the image asynchronously into the thumbnail view of this holder.
        Glide.with(context).load(downloadedVideos.get(position).getImagePath()).into(holder.img_video_thumb);
        holder.txt_title.setText(downloadedVideos.get(position).getVideoTitle());

        // Applies the same asset typeface to the three text views, and creates it anew on each
        // bind.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "SignikaNegative-Semibold.ttf");
        holder.txt_download.setTypeface(typeface);
        holder.txt_title.setTypeface(typeface);
        holder.txt_view.setTypeface(typeface);

        holder.txt_view.setText(downloadedVideos.get(position).getVideoView());
        holder.txt_download.setText(downloadedVideos.get(position).getVideoDownload());

        // The icon is chosen from the database on every bind, so a recycled holder does not keep
        // the icon of the row it showed before.
        if (database.CheckLikedVideo(downloadedVideos.get(position).getVideoID()))
            holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_liked));
        else
            holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_unlike));

        holder.lout_favourit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Queries the database again at click time instead of trusting the icon, so the
                // toggle follows the stored state.
                if (database.CheckLikedVideo(downloadedVideos.get(position).getVideoID())) {

                    // The removal branch updates only this holder's icon and does not rebind the
                    // other rows.
                    database.onRemoveFavourite(downloadedVideos.get(position).getVideoID());
                    holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_unlike));

                } else {

                    // Copies all seven fields of the record into the liked store, in the order
                    // this method takes them: ID, video path, image path, views, downloads, liked
                    // value, title.
                    database.InserLikedVideo(downloadedVideos.get(position).getVideoID(), downloadedVideos.get(position).getVideoPath(),
                            downloadedVideos.get(position).getImagePath(), downloadedVideos.get(position).getVideoView(),
                            downloadedVideos.get(position).getVideoDownload(), downloadedVideos.get(position).getVideoLiked(),
                            downloadedVideos.get(position).getVideoTitle());

                    holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_liked));

                    // After an insert, every row is rebound, so each icon is read from the
                    // database again.
                    notifyDataSetChanged();

                }

            }
        });
    }

    @Override
    public int getItemCount() {

        return downloadedVideos.size();

    }

    /**
     * Holds the six child views of item_video, found once per created view instead of on every
     * bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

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
         * Sets the row-level click handler, which stays separate from the favourite area's own
         * handler.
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
