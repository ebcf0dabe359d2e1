/*
 * Binds a list of VideoModell items to thumbnail cards in a RecyclerView. Each card loads its
 * thumbnail with Glide and shows the title, view count and download count in a font loaded from
 * assets. A Database opened in the constructor reports whether each video is liked, which picks
 * the heart icon at bind time; the favourite layout toggles that state by deleting the row or
 * inserting the item's fields. Taps on the whole card go to the OnItemClickListener given to the
 * constructor, with the bound position. The adapter keeps a reference to the caller's list, not a
 * copy.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.meltevo.R;
import com.meltevo.db.Database;
import com.meltevo.mdl.VideoModell;

import java.util.ArrayList;

public class HMAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<VideoModell> videoModells;
    private OnItemClickListener onItemClickListener;
    private Database database;
    /**
     * The context is reused on every bind for Glide, font assets and drawables. The single
     * Database built here serves every like check and toggle.
     */
    public HMAdpater(ArrayList<VideoModell> videoModells, Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.videoModells = videoModells;
        this.onItemClickListener = onItemClickListener;
        database = new Database(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false so that RecyclerView adds the row itself. Every row uses
        // item_video, so viewType plays no part.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new PostHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates PostHolder.
        final PostHolder postHolder = ((PostHolder) holder);

        Glide.with(context).load(videoModells.get(position).getVideo_thumb()).into(postHolder.img_video_thumb);

        postHolder.txt_download.setText(videoModells.get(position).getVideo_download());
        postHolder.txt_title.setText(videoModells.get(position).getVideo_title());

        // bind replaces the card's click listener, so a recycled holder reports the position from
        // this bind rather than from an earlier one.
        postHolder.bind(position, onItemClickListener);
        // The font is read from assets on every bind, and the name must match a file under the
        // assets folder.
        Typeface face = Typeface.createFromAsset(context.getAssets(), "SignikaNegative-Semibold.ttf");

        postHolder.txt_download.setTypeface(face);
        postHolder.txt_title.setTypeface(face);

        // Both branches set an icon, so a recycled holder never keeps the previous item's heart.
        if (database.CheckLikedVideo(videoModells.get(position).getVideo_Id()))
        {
            postHolder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_liked));
        } else {
            postHolder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_unlike));
        }


        postHolder.txt_download.setTypeface(face);
        postHolder.txt_title.setTypeface(face);
        postHolder.txt_view.setTypeface(face);

        postHolder.txt_view.setText(videoModells.get(position).getVideo_view());
        postHolder.txt_download.setText(videoModells.get(position).getVideo_download());

        // A liked id is removed and the unlike icon is shown. Otherwise all seven fields (id, url,
        // thumb, view, download, like, title) are stored and the liked icon is shown.
        postHolder.lout_favourit.setOnClickListener(view -> {

            if (database.CheckLikedVideo(videoModells.get(position).getVideo_Id()))
            {
                database.onRemoveFavourite(videoModells.get(position).getVideo_Id());
                postHolder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_unlike));
            }
            else {
                database.InserLikedVideo(videoModells.get(position).getVideo_Id(), videoModells.get(position).getVideo_url(),
                        videoModells.get(position).getVideo_thumb(), videoModells.get(position).getVideo_view(), videoModells.get(position).getVideo_download(), videoModells.get(position).getVideo_like(), videoModells.get(position).getVideo_title());

                postHolder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_liked));
                // Only the insert branch refreshes the whole list, which rebinds every visible
                // card; removal changes just this card's icon.
                notifyDataSetChanged();
            }

        });


    }

    @Override
    public int getItemCount() {
        return videoModells.size();
    }

    /**
     * Finds the row's views once, when the holder is created, so binding does not repeat
     * findViewById lookups.
     */
    public static class PostHolder extends RecyclerView.ViewHolder {
        ImageView  img_video_thumb;
        TextView txt_title, txt_download,txt_view;
        RelativeLayout lout_favourit;
        ImageView img_like;

        public PostHolder(View v) {
            super(v);

            img_video_thumb =  itemView.findViewById(R.id.img_video_thumb);
            txt_title =  itemView.findViewById(R.id.txt_title);
            txt_download =  itemView.findViewById(R.id.txt_download);
            txt_view =  itemView.findViewById(R.id.txt_view);
            lout_favourit =  itemView.findViewById(R.id.lout_favourit);
            img_like =  itemView.findViewById(R.id.img_like);

        }

        /**
         * The listener receives the position passed in at the last bind, not a value read from the
         * holder later.
         */
        void bind(final int position, final OnItemClickListener listener) {
            itemView.setOnClickListener(v -> listener.onItemClick(position));
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
