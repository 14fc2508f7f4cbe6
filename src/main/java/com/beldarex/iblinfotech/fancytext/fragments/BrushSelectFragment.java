/*
 * Shows the brushes of the type named in its arguments as a three-column grid. When one is tapped,
 * it sets the hosting activity's result and finishes that activity. It is meant to be made through
 * newInstance, because onCreateView reads both the brush type and the current brush id from the
 * arguments bundle. The result intent carries the tapped brush's id and type under the
 * PaintBrushApp extras.
 */
package com.beldarex.iblinfotech.fancytext.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldarex.iblinfotech.fancytext.PaintBrushApp;
import com.beldarex.iblinfotech.fancytext.adapter.BrushAdapter;
import com.beldarex.iblinfotech.fancytext.drawing.Brush;
import com.beldarex.iblinfotech.fancytext.drawing.Brushes;
import com.beldarex.iblinfotech.fancytext.interfaces.OnBClickLIstner;

import java.util.List;

/**
 * Grid of the brushes of one type; a tap returns that brush as the activity's result.
 */
public class BrushSelectFragment extends Fragment {

    public static BrushSelectFragment newInstance(int brushId, int brushType) {
        Bundle args = new Bundle();
        args.putInt(PaintBrushApp.EXTRA_BRUSH_ID, brushId);
        args.putInt(PaintBrushApp.EXTRA_BRUSH_TYPE, brushType);
        BrushSelectFragment fragment = new BrushSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Activity activity = getActivity();
        // A type with no brushes gives an empty grid.
        List<Brush> brushes = Brushes.get(activity, getArguments().getInt(PaintBrushApp.EXTRA_BRUSH_TYPE));
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        BrushAdapter adapter = new BrushAdapter(activity, brushes);
        adapter.setOnClickLIstner(new OnBClickLIstner() {
            @Override
            public void onClick(View view, Brush brush, int position) {
                Intent data = new Intent();
                data.putExtra(PaintBrushApp.EXTRA_BRUSH_ID, brush.id);
                data.putExtra(PaintBrushApp.EXTRA_BRUSH_TYPE, brush.type);
                // The result belongs to the activity rather than the fragment, so whoever started
                // the activity for a result receives it once finish runs.
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        });
        recyclerView.setAdapter(adapter);
        // Starts at the brush in use.
        for (int i = 0; i < brushes.size(); i++) {
            // When no brush has the current id, no scroll happens; the loop does not stop at a
            // match, so if ids repeated, the last match would win.
            if (brushes.get(i).id == getArguments().getInt(PaintBrushApp.EXTRA_BRUSH_ID)) {
                recyclerView.scrollToPosition(i);
            }
        }
        return recyclerView;
    }
}
