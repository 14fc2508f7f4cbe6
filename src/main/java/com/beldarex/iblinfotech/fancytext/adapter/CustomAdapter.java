/*
 * Backs a RecyclerView of sticker images. Every Image in the list is shown in a row inflated from
 * text_raw_sticker, with Glide loading the item's drawable id into the iv_image_sticker view. A
 * click on a row reaches its holder, which passes the view, the Image at that adapter position and
 * the position on to the OnClickLIstner set through setOnClickLIstner.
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

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {
    private ArrayList<Image> dataSet;
    Activity activity;
    public OnClickLIstner onClickLIstner;

    public CustomAdapter(Activity activity, ArrayList<Image> data) {
        this.dataSet = data;
        this.activity = activity;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(R.id.iv_image_sticker);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onClickLIstner != null) {
                // The position is taken at tap time, so the Image handed over matches the row's
                // current place in the list, not where it was first bound.
                onClickLIstner.onClick(v, dataSet.get(getAdapterPosition()), getAdapterPosition());
            }

        }
    }

    public void setOnClickLIstner(OnClickLIstner onClickLIstner) {
        this.onClickLIstner = onClickLIstner;

    }


    @Override
    public CustomAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_raw_sticker, parent, false);
        CustomAdapter.MyViewHolder myViewHolder = new CustomAdapter.MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(CustomAdapter.MyViewHolder holder, final int position) {
        // Glide fetches the image asynchronously and fades it in, so binding returns before the
        // picture appears.
        Glide.with(activity).load(dataSet.get(position).getDrawableId()).crossFade().into(holder.imageView);

    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
