/*
 * Binds category entries to item_category_data rows, showing each name in a font loaded from the
 * app's assets. Taps on a row are reported to the listener given at construction as that row's
 * index. The adapter keeps no selection state, so the caller decides what a tap does.
 */
package com.meltevo.adt;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltevo.R;
import com.meltevo.mdl.CateGoryResponse;

import java.util.List;

public class CTAdapter extends RecyclerView.Adapter<CTAdapter.ViewHolder> {

    private Context applicationContext;
    private List<CateGoryResponse.Data> data;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The listener must not be null, because a row click calls it without a check.
     */
    public CTAdapter(Context context, List<CateGoryResponse.Data> cates, OnItemClickListener itemClickListner) {

        this.applicationContext = context;
        this.data = cates;
        this.onItemClickListener = itemClickListner;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_data, parent, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Attaches the click handler before the text is set, using the index of this bind. A view
        // holds one click listener, so each rebind replaces the handler from the holder's earlier
        // row.
        holder.bind(position, onItemClickListener);
        holder.txt_category_name.setText(data.get(position).getCategory_name());

        Typeface typeface = Typeface.createFromAsset(applicationContext.getAssets(), "SignikaNegative-Semibold.ttf");
        holder.txt_category_name.setTypeface(typeface);

    }

    @Override
    public int getItemCount() {

        // The count is read from the list on each call, so it follows the caller's changes once
        // the caller notifies the adapter.
        return data.size();

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_category_name;

        ViewHolder(View itemView) {

            super(itemView);

            txt_category_name = itemView.findViewById(R.id.txt_category_name);

        }

        /**
         * The listener is set on the whole row view, so a tap anywhere in the row reports the
         * index passed in.
         */
        public void bind(final int position, final OnItemClickListener listener) {

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    listener.onItemClick(position);

                }

            });
        }

    }

}
