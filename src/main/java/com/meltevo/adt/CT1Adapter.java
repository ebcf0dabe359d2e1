/*
 * Binds a list of category entries to cat_item rows that show each category name in a font loaded
 * from the app's assets, and highlights the row tapped last. A tap stores the row index in pos,
 * sets the static Config.isSelected flag, passes the index to the listener, and then rebinds every
 * row so the colours are applied again. Rows get a colour only while that flag is true.
 */
package com.meltevo.adt;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltevo.R;
import com.meltevo.mdl.CateGoryResponse;
import com.meltevo.utl.Config;

import java.util.List;

public class CT1Adapter extends RecyclerView.Adapter<CT1Adapter.ViewHolder> {

    private Context context;
    private List<CateGoryResponse.Data> data;
    /**
     * Index of the row tapped last. It starts at 0, so if Config.isSelected is already true when
     * this adapter is created, row 0 is drawn as selected before any tap here.
     */
    private int pos;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The list is kept as the same reference, so later changes to it reach the rows only after a
     * notify call.
     */
    public CT1Adapter(Context applicationContext, List<CateGoryResponse.Data> cates, OnItemClickListener onItemClickListener) {

        this.context = applicationContext;
        this.data = cates;
        this.onItemClickListener = onItemClickListener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cat_item, parent, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.txt_cat_name.setText(data.get(position).getCategory_name());

        holder.lout_cat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Uses the position captured when this row was bound, not a position looked up at
                // click time.
                pos = position;
                Config.isSelected = true;
                onItemClickListener.onItemClick(position);
                // A full rebind is needed so that the row highlighted before and the newly tapped
                // row both repaint with the colours chosen below.
                notifyDataSetChanged();
            }

        });

        // While the flag is false, no colour is set, and the text keeps whatever colour the view
        // already has.
        if (Config.isSelected) {

            if (pos == position)
                holder.txt_cat_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            else
                holder.txt_cat_name.setTextColor(context.getResources().getColor(R.color.text_unselected));

        }

        // The typeface is created from the asset again on every bind.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "SignikaNegative-Semibold.ttf");
        holder.txt_cat_name.setTypeface(typeface);

    }

    @Override
    public int getItemCount() {

        return data.size();

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_cat_name;
        LinearLayout lout_cat;

        ViewHolder(View itemView) {

            super(itemView);

            txt_cat_name = itemView.findViewById(R.id.txt_cat_name);
            lout_cat = itemView.findViewById(R.id.lout_cat);

        }

    }

}
