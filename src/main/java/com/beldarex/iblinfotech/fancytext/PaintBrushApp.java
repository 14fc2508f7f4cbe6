/*
 * Application startup runs before any activity. It starts Crashlytics through Fabric and loads the
 * brush list once for the process. It also holds the intent-extra keys shared by the brush
 * screens.
 */
package com.beldarex.iblinfotech.fancytext;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.beldarex.iblinfotech.fancytext.drawing.Brushes;

import io.fabric.sdk.android.Fabric;

public class PaintBrushApp extends Application {
	
	public static final String TAG = "PaintBrush";

	public static final String EXTRA_BRUSH_ID = "brushId";
	public static final String EXTRA_BRUSH_TYPE = "brushType";

	@Override
	public void onCreate() {
		super.onCreate();
        Fabric.with(this, new Crashlytics());

        Brushes.loadBrushList(getApplicationContext());
	}

}
