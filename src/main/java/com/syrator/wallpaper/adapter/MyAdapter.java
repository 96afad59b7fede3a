/*
 * Rows are plain centred TextViews built in code, so no layout is inflated. onBindViewHolder sets
 * the name and installs a fresh listener on each bind. That listener reads mListener only at tap
 * time, so a listener set after binding still receives taps. getItemCount treats a null list as
 * empty.
 */
package com.syrator.wallpaper.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrator.wallpaper.R;
import com.syrator.wallpaper.bean.Dizhi;

import java.util.List;

/**
 * The category grid: each item shows its category's name, and a tap hands that Dizhi to the
 * listener.
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
    private final Context context;
    /**
     * The adapter holds the caller's list itself, so later changes show only once the caller
     * notifies the adapter.
     */
    private final List<Dizhi> list;
    private DizhiListener mListener;

    public MyAdapter(Context context, List<Dizhi> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        // Padding is given in raw pixels, so row height varies with screen density.
        textView.setPadding(0, 24, 0, 24);
        textView.setTextColor(context.getResources().getColor(R.color.text_dark));
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The Dizhi is captured on each bind, so a recycled row's new listener replaces the old
        // one and reports the item now shown.
        Dizhi dizhi = list.get(position);
        holder.name.setText(dizhi.getName());
        holder.name.setOnClickListener(v -> {
            // Taps do nothing until setmListener has been called.
            if (mListener != null) {
                mListener.Dizhi(dizhi);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setmListener(DizhiListener mListener) {
        this.mListener = mListener;
    }

    public interface DizhiListener {
        void Dizhi(Dizhi dizhi);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
