/*
 * Backs a RecyclerView of brushes. Each Brush in the list gets a row inflated from
 * brush_gridview_item, and Glide loads the brush's previewId into that row's ImageView. Each
 * holder listens for clicks on its own row and forwards them to the OnBClickLIstner set through
 * setOnClickLIstner, passing the view, the Brush at the tapped position and that position.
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
import com.beldarex.iblinfotech.fancytext.drawing.Brush;
import com.beldarex.iblinfotech.fancytext.interfaces.OnBClickLIstner;

import java.util.List;

public class BrushAdapter extends RecyclerView.Adapter<BrushAdapter.MyViewHolder> {
    /**
     * This is the same list object the caller passed in, and it is public, so the count, binding
     * and clicks all read whatever it holds at that moment.
     */
    public List<Brush> dataSet;
    public OnBClickLIstner onClickLIstner;
    Activity activity;
    public BrushAdapter(Activity activity, List<Brush> data) {
        this.dataSet = data;
        this.activity = activity;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_image;
        public MyViewHolder(View itemView) {
            super(itemView);

            this.iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Taps are dropped while no listener is set. The position comes from
            // getAdapterPosition at tap time.
            if (onClickLIstner != null) {
                onClickLIstner.onClick(v, dataSet.get(getAdapterPosition()), getAdapterPosition());
            }

        }
    }

    public void setOnClickLIstner(OnBClickLIstner onClickLIstner) {
        this.onClickLIstner = onClickLIstner;

    }


    @Override
    public BrushAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.brush_gridview_item, parent, false);
        BrushAdapter.MyViewHolder myViewHolder = new BrushAdapter.MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(BrushAdapter.MyViewHolder holder, final int position) {
        Brush brush = dataSet.get(position);
        Glide.with(activity).load(brush.previewId).crossFade().into(holder.iv_image);

    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
