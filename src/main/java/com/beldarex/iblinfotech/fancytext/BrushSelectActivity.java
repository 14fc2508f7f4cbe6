/*
 * Hosts the brush-selection screen. It reads a brush id and a brush type from the launching
 * intent, each defaulting to 0 when absent, and commits a BrushSelectFragment built from them into
 * the container view.
 */
package com.beldarex.iblinfotech.fancytext;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.beldarex.iblinfotech.fancytext.fragments.BrushSelectFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

public class BrushSelectActivity extends FragmentActivity {
	FirebaseAnalytics firebaseAnalytics;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brush_select);
		firebaseAnalytics = FirebaseAnalytics.getInstance(this);
		// The extra keys are the constants declared on PaintBrushApp, so any caller must put its
		// values under those same names.
		BrushSelectFragment fragment = BrushSelectFragment.newInstance(getIntent().getIntExtra(PaintBrushApp.EXTRA_BRUSH_ID, 0),
				getIntent().getIntExtra(PaintBrushApp.EXTRA_BRUSH_TYPE, 0));
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.container, fragment);
		transaction.commit();
	}
}
