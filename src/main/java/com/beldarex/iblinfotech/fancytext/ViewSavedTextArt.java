/*
 * Lists saved images in a two-column grid. Globle.getFromSdcard supplies the paths and
 * Globle.getDateFromSdCard the dates to ViewSavedArtAdapter, and when there are no paths tv_text
 * is shown instead of the grid. Tapping an item opens ViewImageActivity with its path in the
 * "Image" extra and finishes this screen. The back button and system Back both show the
 * interstitial and then close the screen.
 */
package com.beldarex.iblinfotech.fancytext;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldarex.iblinfotech.fancytext.View.MyTextView_Bold;
import com.beldarex.iblinfotech.fancytext.adapter.ViewSavedArtAdapter;
import com.beldarex.iblinfotech.fancytext.interfaces.OnTClickLIstner;
import com.beldarex.iblinfotech.fancytext.util.GlobalClass;
import com.beldarex.iblinfotech.fancytext.util.Globle;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;

public class ViewSavedTextArt extends ActivityManagePermission implements View.OnClickListener {
    RecyclerView mSavedArt;
    private InterstitialAd mInterstitialAd;
    ImageView back;
    TextView tv_text;
    MyTextView_Bold preview;
    FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_saved_art);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        mSavedArt = (RecyclerView) findViewById(R.id.rv_RecyclerView);
        preview= (MyTextView_Bold) findViewById(R.id.preview);
        back = (ImageView) findViewById(R.id.back);
        tv_text = (TextView) findViewById(R.id.tv_text);

        preview.setVisibility(View.GONE);

        // Two columns; fixed size tells RecyclerView that item changes do not alter its own
        // dimensions.
        GridLayoutManager lLayout = new GridLayoutManager(ViewSavedTextArt.this, 2);
        mSavedArt.setHasFixedSize(true);
        mSavedArt.setLayoutManager(lLayout);
        back.setOnClickListener(this);
        // A size of zero shows the empty-state text and hides the grid; otherwise the grid is
        // shown.
        if (Globle.getFromSdcard().size() <= 0) {
            tv_text.setVisibility(View.VISIBLE);
            mSavedArt.setVisibility(View.GONE);
        } else {
            tv_text.setVisibility(View.GONE);
            mSavedArt.setVisibility(View.VISIBLE);
        }

        Log.e("DateSdcard","==date=="+Globle.getDateFromSdCard());
        ViewSavedArtAdapter mViewSavedArtAdapter = new ViewSavedArtAdapter(this, Globle.getFromSdcard(), Globle.getDateFromSdCard());
        mSavedArt.setAdapter(mViewSavedArtAdapter);
        // Called in onCreate, so the interstitial exists before the back handlers use it; unlike
        // the other screens it is not recreated on resume.
        setAdMob();

        mViewSavedArtAdapter.setOnClickLIstner(new OnTClickLIstner() {
            @Override
            public void onClick(View v, String path, int position) {
                Intent intent = new Intent(ViewSavedTextArt.this, ViewImageActivity.class);
                intent.putExtra("Image", path);
                // The path key "Image" must match the extra that ViewImageActivity reads.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });

    }

    private void setAdMob() {

        AdView mAdView = (AdView) findViewById(R.id.adView);
        GlobalClass.loadBannerAdd(mAdView);

        mInterstitialAd = new InterstitialAd(this, getString(R.string.fb_id));
        mInterstitialAd.loadAd();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Shows the interstitial and closes this screen straight away, opening no other
                // screen.
                mInterstitialAd.show();
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        mInterstitialAd.show();
        super.onBackPressed();
        finish();
    }
}
