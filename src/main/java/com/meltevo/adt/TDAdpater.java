/*
 * Fills item_video rows from a list of VideoModell entries: a Glide thumbnail, the title, the view
 * and download counts, and a like icon whose state comes from the Database by video id. A tap on
 * the favourite area toggles the stored like for that id and swaps the icon. A tap elsewhere on
 * the row reports the row position to the OnItemClickListener given at construction. The list is
 * read at each bind, so the owner must notify the adapter after changing it.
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
import com.meltevo.mdl.VideoModell;

import java.util.ArrayList;

public class TDAdpater extends RecyclerView.Adapter<TDAdpater.ViewHolder> {

    /**
     * Shared with the caller by reference; it may be null, which getItemCount treats as an empty
     * list.
     */
    private ArrayList<VideoModell> data;
    private Context context;
    private Database database;
    private OnItemClickListener onItemClickListener;

    public TDAdpater(Context context, ArrayList<VideoModell> videos, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.data = videos;
        // Like checks, inserts and removals all go through this one Database instance.
        database = new Database(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each bind resets every field of the holder, because a recycled holder still shows the
        // previous item's values.
        Glide.with(context).load(data.get(position).getVideo_thumb()).into(holder.img_video_thumb);
        holder.txt_download.setText(data.get(position).getVideo_download());
        holder.txt_title.setText(data.get(position).getVideo_title());
        holder.bind(position, onItemClickListener);

        // The font is loaded from the assets folder by file name on each bind and applied to all
        // three text views.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "SignikaNegative-Semibold.ttf");
        holder.txt_download.setTypeface(typeface);
        holder.txt_title.setTypeface(typeface);
        holder.txt_title.setTypeface(typeface);
        holder.txt_view.setTypeface(typeface);

        holder.txt_view.setText(data.get(position).getVideo_view());
        holder.txt_download.setText(data.get(position).getVideo_download());


        // The icon is chosen from what the database holds for the video id, not from any field of
        // the item.
        if (database.CheckLikedVideo(data.get(position).getVideo_Id())) {
            holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_liked));
        } else {
            holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_unlike));
        }
        holder.lout_favourit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored state is read again at tap time, so a second tap removes the like the
                // first tap added instead of inserting it twice.
                if (database.CheckLikedVideo(data.get(position).getVideo_Id()))
                {
                    database.onRemoveFavourite(data.get(position).getVideo_Id());
                    holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_unlike));

                } else {

                    // Passes the item's id, url, thumbnail, view, download, like and title values
                    // in this order; the order must match the parameters of InserLikedVideo.
                    database.InserLikedVideo(data.get(position).getVideo_Id(),
                            data.get(position).getVideo_url(),
                            data.get(position).getVideo_thumb(),
                            data.get(position).getVideo_view(),
                            data.get(position).getVideo_download(),
                            data.get(position).getVideo_like(),
                            data.get(position).getVideo_title()
                    );
                    holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_liked));
                    // Rebinds all rows so every like icon is read from the database again.
                    notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return (data != null) ? data.size() : 0;
    }


    /**
     * Callback for row taps; the int is the position that was passed to bind.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_video_thumb,img_like;
        TextView txt_title,txt_download,txt_view;
        RelativeLayout lout_favourit;


        ViewHolder(View itemView) {
            super(itemView);
            img_video_thumb =  itemView.findViewById(R.id.img_video_thumb);
            txt_title =  itemView.findViewById(R.id.txt_title);
            txt_download =  itemView.findViewById(R.id.txt_download);
            txt_view =  itemView.findViewById(R.id.txt_view);
            lout_favourit =  itemView.findViewById(R.id.lout_favourit);
            img_like =  itemView.findViewById(R.id.img_like);

        }

        /**
         * The listener is set again on each bind and replaces the old one, so a reused holder
         * reports the position it was last bound to.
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
