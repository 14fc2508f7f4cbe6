/*
 * Shows saved artwork in a RecyclerView using two parallel lists. dataSet holds image sources that
 * Glide loads into each row's art_photo view, and dateStringArraylist holds the date label shown
 * in tv_date at the same index. Rows come from image_display. A tap passes the view, the image
 * string at that position and the position to the OnTClickLIstner from setOnClickLIstner. The date
 * list is logged at error level once on construction, and each bound date is logged again per
 * bind.
 */
package com.beldarex.iblinfotech.fancytext.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beldarex.iblinfotech.fancytext.R;
import com.beldarex.iblinfotech.fancytext.interfaces.OnTClickLIstner;

import java.util.ArrayList;

public class ViewSavedArtAdapter extends RecyclerView.Adapter<ViewSavedArtAdapter.MyViewHolder> {
    /**
     * The two lists are matched by index. The row count comes from dataSet alone, so
     * dateStringArraylist must have at least as many entries, or binding the extra rows throws
     * IndexOutOfBoundsException.
     */
    private ArrayList<String> dataSet,dateStringArraylist;
    Activity activity;
    public OnTClickLIstner onClickLIstner;

    public ViewSavedArtAdapter(Activity activity, ArrayList<String> dataSet,ArrayList<String> dateStringArraylist) {
        this.dataSet = dataSet;
        this.activity = activity;
        this.dateStringArraylist = dateStringArraylist;
        Log.e("dateStringArraylist","==dateStringArraylist=="+dateStringArraylist);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        TextView textView;

        public MyViewHolder(View itemView) {
            super(itemView);

            this.imageView = (ImageView) itemView.findViewById(R.id.art_photo);
            textView = (TextView) itemView.findViewById(R.id.tv_date);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (onClickLIstner != null) {
                onClickLIstner.onClick(v, dataSet.get(getAdapterPosition()), getAdapterPosition());
            }

        }
    }

    public void setOnClickLIstner(OnTClickLIstner onClickLIstner) {
        this.onClickLIstner = onClickLIstner;

    }


    @Override
    public ViewSavedArtAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_display, parent, false);
        ViewSavedArtAdapter.MyViewHolder myViewHolder = new ViewSavedArtAdapter.MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(ViewSavedArtAdapter.MyViewHolder holder, final int position) {
        Glide.with(activity).load(dataSet.get(position)).crossFade().into(holder.imageView);
        Log.e("DATE","RYRYRYRY==-======"+dateStringArraylist.get(position));
        // For position 2, the row shows the image from dataSet.get(2) with the label
        // dateStringArraylist.get(2).
        holder.textView.setText(dateStringArraylist.get(position));

    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
