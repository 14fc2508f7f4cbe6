/*
 * Lists font choices in a RecyclerView. The data are asset paths to font files, and each row from
 * text_view_raw_text shows the label "Name" plus its position, drawn in the font at that path.
 * Tapping a row sends the view, that row's font path and its position to the OnTClickLIstner set
 * through setOnClickLIstner.
 */
package com.beldarex.iblinfotech.fancytext.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldarex.iblinfotech.fancytext.R;
import com.beldarex.iblinfotech.fancytext.interfaces.OnTClickLIstner;

import java.util.ArrayList;

public class TextAdapter extends RecyclerView.Adapter<TextAdapter.MyViewHolder> {
    private ArrayList<String> dataSet;
    public OnTClickLIstner onClickLIstner;
    Activity activity;

    public TextAdapter(Activity activity, ArrayList<String> data) {
        this.dataSet = data;
        this.activity = activity;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.textView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
           if(onClickLIstner!=null) {
               onClickLIstner.onClick(v,dataSet.get(getAdapterPosition()),getAdapterPosition());
           }

        }
    }

    public void setOnClickLIstner(OnTClickLIstner onClickLIstner) {
            this.onClickLIstner = onClickLIstner;

        }


    @Override
    public TextAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_view_raw_text, parent, false);
        TextAdapter.MyViewHolder myViewHolder = new TextAdapter.MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(TextAdapter.MyViewHolder holder, final int position) {
        // The label holds only the position, not the font's name: the row at position 3 reads
        // "Name 3" whatever file it uses.
        holder.textView.setText("Name " + position);
        // A new Typeface is built from the asset on every bind, including when a row is bound
        // again after scrolling.
        holder.textView.setTypeface(Typeface.createFromAsset(activity.getAssets(), dataSet.get(position)));

    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
