/*
 * Displays a saved image whose path arrives in the "Image" intent extra, loading it through Glide
 * as a file URI. The back button, system Back and the edit button all go through showInterstitial,
 * where the isEdit flag picks the target: ViewSavedTextArt for back, or NameArt with the same path
 * for edit. The share button sends the file through a chooser. The interstitial used by
 * showInterstitial is created anew in every onResume.
 */
package com.beldarex.iblinfotech.fancytext;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.beldarex.iblinfotech.fancytext.View.MyTextView_Bold;
import com.beldarex.iblinfotech.fancytext.util.GlobalClass;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;

public class ViewImageActivity extends ActivityManagePermission implements View.OnClickListener {
    ImageView img_display, iv_share_image, back, iv_save, iv_edit_image;
    Bitmap capturebmp;
    /**
     * file holds the same path as imagePath; shareImages and the edit navigation read it.
     */
    String file, imagePath;
    public static File image_path;
    Runnable runnable;

    LinearLayout lnr_draw;
    private ProgressDialog pd;
    final Handler handler = new Handler();

    public ProgressDialog dialog;
    int type = 0;
    InterstitialAd mInterstitialAd;
    /**
     * Set by the edit button and read by showInterstitial to choose the target screen; reset there
     * before NameArt is opened.
     */
    Boolean isEdit = false;

    MyTextView_Bold preview;

    FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageviewactivity);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        imagePath = getIntent().getStringExtra("Image");
        lnr_draw = (LinearLayout) findViewById(R.id.lnr_draw);
        img_display = (ImageView) findViewById(R.id.img_display);

        iv_share_image = (ImageView) findViewById(R.id.iv_share_image);
        iv_edit_image = (ImageView) findViewById(R.id.iv_edit);

        preview= (MyTextView_Bold) findViewById(R.id.preview);

        preview.setVisibility(View.GONE);
        iv_edit_image.setVisibility(View.VISIBLE);


        iv_share_image.setOnClickListener(this);
        iv_edit_image.setOnClickListener(this);

        back = (ImageView) findViewById(R.id.back);
        if (imagePath != null && !("".equals(imagePath))) {
            file = getIntent().getStringExtra("Image");
            Log.e("File", "===" + file);

        }

        back.setOnClickListener(this);
        // If the extra is missing or empty, both loading and the error toast are skipped and the
        // image view stays empty.
        if (imagePath != null && !("".equals(imagePath))) {
            if (file != null && !"".equals(file)) {

                Uri uri = Uri.parse("file://" + file);
                Glide.with(this).load(uri).crossFade().into(img_display);

            } else {
                Toast.makeText(getApplicationContext(), "Please try again.\nSomething Wrong.", Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    private void setAdMob() {

    }

    /**
     * Online with the ad loaded: shows it and navigates when it is dismissed. Otherwise: navigates
     * immediately. Callers navigate through it alone. It relies on mInterstitialAd created in
     * onResume.
     */
    private void showInterstitial() {

        if (GlobalClass.isInternetOn(this) && mInterstitialAd.isAdLoaded()) {
            mInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.i("Ads", "onAdClosed");

                    // Back leads to the saved-art list; edit reopens NameArt with the original
                    // path.
                    if (!isEdit) {
                        Intent intent = new Intent(ViewImageActivity.this, ViewSavedTextArt.class);
                        startActivity(intent);
                        finish();
                    } else {
                        isEdit = false;
                        // In edit mode with an empty path nothing is opened, but isEdit has
                        // already been cleared, so the user stays on this screen.
                        if (imagePath != null && !("".equals(imagePath))) {
                            file = getIntent().getStringExtra("Image");
                            Log.e("image", "===" + file);
                            Intent intent = new Intent(ViewImageActivity.this, NameArt.class);
                            intent.putExtra("Image", file);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // If the ad finishes loading while this listener is attached, it is shown then
                    // as well.
                    mInterstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }
            });
            mInterstitialAd.show();

        } else {
            if (!isEdit) {
                startActivity(new Intent(ViewImageActivity.this, ViewSavedTextArt.class));
                finish();
            } else {
                isEdit = false;
                if (imagePath != null && !("".equals(imagePath))) {
                    file = getIntent().getStringExtra("Image");
                    Log.e("image", "===" + file);
                    Intent intent = new Intent(ViewImageActivity.this, NameArt.class);
                    intent.putExtra("Image", file);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new instance is made on every resume, so isAdLoaded in showInterstitial reflects only
        // the load started here.
        mInterstitialAd = new InterstitialAd(this, getString(R.string.fb_id));
        mInterstitialAd.loadAd();
    }

    /**
     * Offers NameArt.image_file as a JPEG to WhatsApp only, through ACTION_ATTACH_DATA with
     * request code 200.
     */
    void setprofilePhoto() {
        Uri uri = Uri.fromFile(NameArt.image_file);
        Intent share = new Intent(Intent.ACTION_ATTACH_DATA);
        share.setDataAndType(uri, "image/jpg");
        share.putExtra("mimeType", "image/jpg");
        share.setPackage("com.whatsapp");
        startActivityForResult(share, 200);
    }

    /**
     * Returns true when the package manager finds the package, and false when it throws
     * NameNotFoundException.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }


    public void shareImages() {
        File shareImage = new File(file);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + shareImage.getAbsolutePath()));
        share.putExtra(Intent.EXTRA_TEXT, "Try this awesome app to Write your name using Name art app different social media.\n" + "http://play.google.com/store/apps/details?id=" + getPackageName());
        try {
            startActivity(Intent.createChooser(share, "Share photo"));
        } catch (Exception e) {
        }
    }

    public void shareApp() {

        // Plain-text share of a fixed promo message with subject "Name Art", shown through a
        // chooser.
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        i.putExtra(Intent.EXTRA_SUBJECT, "Name Art");
        String body = "Try this awesome app to Write your name using Name art application.";
        i.putExtra(Intent.EXTRA_TEXT, body);
        startActivity(Intent.createChooser(i, "Share App!"));
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // Back and edit differ only in isEdit; showInterstitial does the navigation for both.
            case R.id.back:
                showInterstitial();
                break;
            case R.id.iv_edit:
                isEdit = true;
                showInterstitial();
                break;
            case R.id.iv_share_image:
                shareImages();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // The superclass is not called; showInterstitial starts the next screen and finishes this
        // one.
        showInterstitial();

    }
}
