/*
 * Lists taxi stands with their name, rounded distance and queue count, tinting each row by that
 * count. Stands where the user already holds a queue position are collapsed out of the list.
 */
package com.example.taxipro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

public class StandAdapter extends RecyclerView.Adapter<StandAdapter.VH> {

    private Context context;
    private ArrayList<Stand> list;

    public StandAdapter(Context context, ArrayList<Stand> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context)
                .inflate(R.layout.item_stand, parent, false);

        return new VH(v);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {

        Stand s = list.get(position);

        holder.txtName.setText(s.name);
        // %.0f rounds to whole metres, so 152.6 shows as "153 м".
        holder.txtDistance.setText(String.format(Locale.getDefault(), "%.0f м", s.distance));

        // ако си вече в реда
        if (s.myPosition > 0) {
            // GONE alone still leaves the row's space in RecyclerView, so the layout params are
            // also set to zero size.
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            return;
        }
        // Recycled rows may have been collapsed before, so visibility and size must be restored
        // here.
        holder.itemView.setVisibility(View.VISIBLE);
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        holder.txtTotal.setText(String.valueOf(s.total));

        // цветове
        if (s.total == 0) {
            holder.itemView.setBackgroundColor(0xFF0E2B00); // тъмно зелено
        } else if (s.total <= 2) {
            holder.itemView.setBackgroundColor(0xFF492D00); // кафяво
        } else {
            holder.itemView.setBackgroundColor(0xFF3F0000); // тъмно червено
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class VH extends RecyclerView.ViewHolder {

        TextView txtName, txtDistance, txtTotal;

        public VH(View itemView) {
            super(itemView);

            txtName = itemView.findViewById(R.id.txtStandName);
            txtDistance = itemView.findViewById(R.id.txtDistance);
            txtTotal = itemView.findViewById(R.id.txtTotal);
        }
    }
}
