/*
 * Backs a RecyclerView of background pictures. Each Image in the list gets a row inflated from
 * text_raw_bg, and onBindViewHolder has Glide load that item's drawable id into the row's
 * ImageView. Each holder registers itself as its row's click listener. It forwards taps to the
 * OnClickLIstner given through setOnClickLIstner, passing the tapped view, the Image and its
 * position. The list from the constructor is kept as the same object and read on every bind, count
 * and click.
 */
package com.beldarex.iblinfotech.fancytext.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.beldarex.iblinfotech.fancytext.R;
import com.beldarex.iblinfotech.fancytext.interfaces.OnClickLIstner;
import com.beldarex.iblinfotech.fancytext.model.Image;

import java.util.ArrayList;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.MyViewHolder> {
    private ArrayList<Image> dataSet;
    public OnClickLIstner onClickLIstner;
    Activity activity;

    public BackgroundAdapter(Activity activity, ArrayList<Image> data) {
        this.dataSet = data;
        this.activity = activity;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);

            this.imageView = (ImageView) itemView.findViewById(R.id.iv_image);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps do nothing. The position is read when the tap happens,
            // not fixed at bind time, so it follows rows the adapter has since moved.
            if (onClickLIstner != null) {
                onClickLIstner.onClick(v, dataSet.get(getAdapterPosition()), getAdapterPosition());
            }

        }
    }

    public void setOnClickLIstner(OnClickLIstner onClickLIstner) {
        this.onClickLIstner = onClickLIstner;

    }


    @Override
    public BackgroundAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_raw_bg, parent, false);
        BackgroundAdapter.MyViewHolder myViewHolder = new BackgroundAdapter.MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(BackgroundAdapter.MyViewHolder holder, final int position) {
        Glide.with(activity).load(dataSet.get(position).getDrawableId()).crossFade().into(holder.imageView);

    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
