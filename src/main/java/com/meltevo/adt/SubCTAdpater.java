/*
 * Binds a list of VideoModell items to rows of the item_video layout. Each row shows a thumbnail
 * loaded through Glide, the title, the view and download counts, and a like icon. The like state
 * is not kept in the items: each bind and each tap on the favourite area asks the Database whether
 * the video's id is stored, and a tap adds the id there or removes it. Taps elsewhere on a row go
 * to the OnItemClickListener given to the constructor, with the row's list position.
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

public class SubCTAdpater extends RecyclerView.Adapter<SubCTAdpater.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied, so changes the owner makes to this list show up once it
     * notifies the adapter.
     */
    private ArrayList<VideoModell> videoModells;
    private Database database;
    private OnItemClickListener onItemClickListener;

    public SubCTAdpater(ArrayList<VideoModell> videoModellArrayList, Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.videoModells = videoModellArrayList;
        this.onItemClickListener = onItemClickListener;
        // One Database per adapter, opened with the same context; every like check and every like
        // change below goes through it.
        database = new Database(context);

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Rows are recycled, so every view is set again here, the thumbnail included, so that no
        // value from the item that used this holder before is left showing.
        Glide.with(context).load(videoModells.get(position).getVideo_thumb()).into(holder.img_video_thumb);
        holder.txt_download.setText(videoModells.get(position).getVideo_download());
        holder.txt_title.setText(videoModells.get(position).getVideo_title());
        // The listener receives the position fixed at bind time.
        holder.bind(position, onItemClickListener);

        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "SignikaNegative-Semibold.ttf");
        holder.txt_download.setTypeface(typeface);
        holder.txt_title.setTypeface(typeface);

        // The icon follows the stored state for the video id, so any video whose id is already
        // stored shows as liked, however it was added.
        if (database.CheckLikedVideo(videoModells.get(position).getVideo_Id())) {
            holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_liked));
        } else {
            holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_unlike));
        }
        holder.txt_download.setTypeface(typeface);
        holder.txt_title.setTypeface(typeface);
        holder.txt_view.setTypeface(typeface);

        holder.txt_view.setText(videoModells.get(position).getVideo_view());
        holder.txt_download.setText(videoModells.get(position).getVideo_download());
        holder.lout_favourit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs again at tap time instead of reading the icon, so the toggle
                // follows what the database holds at that moment. If the video is liked, its id is
                // removed and the icon turns to unliked. If not, all seven fields are stored and
                // the icon turns to liked.
                if (database.CheckLikedVideo(videoModells.get(position).getVideo_Id()))
                {
                    database.onRemoveFavourite(videoModells.get(position).getVideo_Id());
                    holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_unlike));

                } else {

                    database.InserLikedVideo(videoModells.get(position).getVideo_Id(),
                            videoModells.get(position).getVideo_url(),
                            videoModells.get(position).getVideo_thumb(),
                            videoModells.get(position).getVideo_view(),
                            videoModells.get(position).getVideo_download(),
                            videoModells.get(position).getVideo_like(),
                            videoModells.get(position).getVideo_title()
                           );
                    holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_liked));
                    // Rebinds every row, so each icon is set again from the database.
                    notifyDataSetChanged();
                }
            }
        });



    }


    public int getItemCount() {
        // A null list gives an empty list instead of an exception.
        return (videoModells != null) ? videoModells.size() : 0;
    }


    /**
     * Holds the views of one item_video row, looked up once when the holder is created.
     */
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
         * Replaces any earlier row listener, so a recycled holder reports only the position it was
         * last bound to.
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

    /**
     * Implemented by the owner of the adapter; it receives the index into the list passed to the
     * constructor.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
