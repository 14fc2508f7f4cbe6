/*
 * Feeds a ListView-style widget with previews of one piece of text in many styles, and type picks
 * the kind of preview. Type 1 maps each letter through a per-row alphabet from Globle.nameStyle,
 * type 2 puts the text into a Globle.decorative template, and type 3 shows the text above a block
 * of ascii art. setName swaps the text and type and triggers a redraw.
 */
package com.beldarex.iblinfotech.fancytext.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldarex.iblinfotech.fancytext.R;
import com.beldarex.iblinfotech.fancytext.util.Globle;

public class ViewTextStyleAdapter extends BaseAdapter {

    private String[] ascii;
    private String[][] nameStyle;
    private LayoutInflater inflater = null;
    Context context;
    int type;
    String text;

    public ViewTextStyleAdapter(Context c, String[][] nameStyle, String[] ascii,String text, int type) {
        this.context = c;
        this.nameStyle = nameStyle;
        this.ascii = ascii;
        this.type = type;
        this.text = text;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count is nameStyle.length for every type, so the array read for the current type
        // needs at least that many entries.
        return nameStyle.length;
    }

    @Override
    public Object getItem(int position) {
        return nameStyle[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setName(String str, int type) {
        this.text = str;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so convertView is never reused. For a type other
        // than 1, 2 or 3, convertView is returned untouched.
        View rowView = convertView;
        ViewHolder holder = null;
        ViewHolderAscii holder_ascii = null;
        if (type == 1) {
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.text_view_raw, null);
            holder.textView = (TextView) rowView.findViewById(R.id.textView);
            holder.cardView = (CardView) rowView.findViewById(R.id.cardView);
            rowView.setTag(holder);

        } else if (type == 2) {
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.text_view_raw, null);
            holder.textView = (TextView) rowView.findViewById(R.id.textView);
            holder.cardView = (CardView) rowView.findViewById(R.id.cardView);
            rowView.setTag(holder);
        } else if (type == 3) {
            holder_ascii = new ViewHolderAscii();
            rowView = inflater.inflate(R.layout.text_view_raw_asci, null);
            holder_ascii.textView = (TextView) rowView
                    .findViewById(R.id.textView);
            holder_ascii.cardView = (CardView) rowView
                    .findViewById(R.id.cardView);
            rowView.setTag(holder_ascii);
        }


        if (type == 1) {
            // Lowercasing comes first because StyleMaker maps only the letters a-z.
            char[] c = text.toLowerCase().toCharArray();
            holder.textView.setText(StyleMaker(c, Globle.nameStyle[position]));
        } else if (type == 2) {
            // Each template marks where the text goes with "abc": with text "Tom", a template
            // "*abc*" becomes "*Tom*".
            holder.textView.setText(Globle.decorative[position].replace("abc", text));

        } else if (type == 3) {
            holder_ascii.textView.setText(text + "\n" + ascii[position]);
        }
        return rowView;

    }

    // Replaces each letter a-z with its counterpart from the style table; other characters are kept.
    private String StyleMaker(char[] c, String[] v) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < c.length; i++) {
            // c[i] - 97 is the letter's offset from 'a'. For "ab1" the offsets are 0, 1 and -48,
            // so v[0] and v[1] are appended and '1' is copied as is. v needs 26 entries.
            if ((c[i] - 97) >= 0 && (c[i] - 97) <= 25) {
                sb.append(v[c[i] - 97]);
            } else {
                sb.append(c[i]);
            }
        }
        return sb.toString();

    }

    private static class ViewHolder {
        private TextView textView;
        private CardView cardView;
    }

    private static class ViewHolderAscii {
        private TextView textView;
        private CardView cardView;
    }

}
