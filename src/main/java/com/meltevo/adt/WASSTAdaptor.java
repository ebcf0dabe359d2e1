/*
 * Binds a list of ModelStatus files to thumbnail cells, with Glide loading each cell from the
 * file's full path. A tap starts Images through the given activity, passing the path, the source
 * type as a string and atype "0". The adapter keeps a reference to the caller's list, not a copy,
 * so the count and the cells follow whatever that list holds when the grid next binds.
 */
package com.meltevo.adt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.meltevo.R;
import com.meltevo.act.Images;
import com.meltevo.mdl.ModelStatus;

import java.util.ArrayList;

/**
 * Grid of saved statuses. A tap opens the file in Images with atype "0", which offers delete.
 */
public class WASSTAdaptor extends RecyclerView.Adapter<WASSTAdaptor.ViewHolder> {
    private Context context;
    private ArrayList<ModelStatus> arrayList;
    private Activity activity;

    public WASSTAdaptor(Context context, ArrayList<ModelStatus> arrayList, Activity activity) {
        this.context = context;
        this.arrayList = arrayList;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item_whatsapp_pictures, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders are reused, so the click listener is set again on every bind. The lambda
        // captures this final row model, so a tap always opens the file the cell shows now.
        final ModelStatus modelStatus = arrayList.get(position);
        Glide.with(context).load(modelStatus.getFull_path()).into(holder.imageView);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, Images.class);
            intent.putExtra("image", modelStatus.getFull_path());
            // Joining with "" sends the int as a string extra, so type 2 goes as "2", the same
            // form as atype.
            intent.putExtra("type", modelStatus.getType() + "");
            intent.putExtra("atype", "0");
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            // The view is looked up once per holder and not on every bind.
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
