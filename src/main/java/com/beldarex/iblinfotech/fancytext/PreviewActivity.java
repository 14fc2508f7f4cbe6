/*
 * Shows the art held in Globle.captureImage and offers save, share to three apps, home and back.
 * Save, home and back each set nextAction and run AsyncTaskNextActivitySave. When online and an
 * interstitial has loaded, that task shows the ad first and performs the action when it is
 * dismissed; otherwise it acts at once. Saving re-captures the lnr_draw layout into capturebmp,
 * writes it as a PNG under Globle.APP_PATH_SD_CARD and registers it with the media store. Sharing
 * writes Globle.captureImage to the storage root instead and hands a FileProvider URI to the
 * target package.
 */
package com.beldarex.iblinfotech.fancytext;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.beldarex.iblinfotech.fancytext.View.MyTextView_Bold;
import com.beldarex.iblinfotech.fancytext.util.GlobalClass;
import com.beldarex.iblinfotech.fancytext.util.Globle;
import com.beldarex.iblinfotech.fancytext.util.SessionManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;
import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

public class PreviewActivity extends ActivityManagePermission implements
		View.OnClickListener {
	LinearLayout lnr_draw;
	private InterstitialAd mInterstitialAd;
	MyTextView_Bold preview;
	ImageView img_display, back, home, iv_save, ivShareWhatsapp, ivInstagram, ivShareFb;
	/**
	 * CaptureImage fills this and saveImageToExternalStorage reads it. It stays null if the
	 * capture copy runs out of memory; compress then throws, and the save returns false.
	 */
	Bitmap capturebmp;
	public ProgressDialog dialog;
	/**
	 * Being static, the last saved file outlives this activity instance. galleryAddPic reads it.
	 */
	public static File image_path;
    Boolean isHome = false;
    /**
     * 0 = capture and save, 1 = return to menu, 2 = finish.
     */
    int nextAction = 0;
	/**
	 * saveImage sets this to the PNG it just wrote, and the share methods read it, which is why
	 * they are only called from inside saveImage.
	 */
	private File rootFile;
	SessionManager session;
	FirebaseAnalytics firebaseAnalytics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imageactivity);
		firebaseAnalytics = FirebaseAnalytics.getInstance(this);
		session = new SessionManager(getApplicationContext());
		lnr_draw = (LinearLayout) findViewById(R.id.lnr_draw);
		img_display = (ImageView) findViewById(R.id.img_display);
		preview = (MyTextView_Bold) findViewById(R.id.preview);
		preview.setVisibility(View.GONE);
		back = (ImageView) findViewById(R.id.back);
		home = (ImageView) findViewById(R.id.iv_Home);
		home.setVisibility(View.VISIBLE);
		iv_save = (ImageView) findViewById(R.id.iv_save);
		iv_save.setOnClickListener(this);

		ivShareWhatsapp = (ImageView) findViewById(R.id.ivShareWhatsapp);
		ivInstagram = (ImageView) findViewById(R.id.ivInstagram);
		ivShareFb = (ImageView) findViewById(R.id.ivShareFb);

		ivShareWhatsapp.setOnClickListener(this);
		ivShareFb.setOnClickListener(this);
		ivInstagram.setOnClickListener(this);
		back.setOnClickListener(this);
		home.setOnClickListener(this);
		// The screen width in pixels is also used as the image height, so the preview is as tall
		// as the screen is wide, inside 10px margins.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, width);
		layoutParams.setMargins(10,10,10,10);
		img_display.setLayoutParams(layoutParams);
		// Set the Image Bitmap
		img_display
				.setImageBitmap(Globle.captureImage);

	}

	/**
	 * Each resume creates a new interstitial and starts loading it, replacing the previous one.
	 * AsyncTaskNextActivitySave shows it only if that load has finished.
	 */
	private void setAdMob() {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		if (GlobalClass.isInternetOn(this)) {
			mAdView.setVisibility(View.VISIBLE);
			GlobalClass.loadBannerAdd(mAdView);
		} else {
			mAdView.setVisibility(View.GONE);
		}
		mInterstitialAd = new InterstitialAd(this, getString(R.string.fb_id));
		mInterstitialAd.loadAd();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setAdMob();
	}

	/**
	 * Each share method sends ACTION_SEND with a FileProvider URI for rootFile, restricted to one
	 * package and granting read access. If that package is not installed,
	 * ActivityNotFoundException is caught and a toast says so.
	 */
	private void shareViaWhatsApp() {
		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			// The authority must match a FileProvider declared for the app, or getUriForFile
			// throws IllegalArgumentException. This catch does not take that; the outer catch in
			// saveImage does.
			intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(PreviewActivity.this , "com.beldarex.iblinfotech.fancytext.provider", rootFile));
			intent.setType("image/*");
			intent.setPackage("com.whatsapp");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(PreviewActivity.this, "You don't seem to have Whatsapp installed on this device", Toast.LENGTH_SHORT).show();
		}
	}

	private void shareViaFacebook() {
		try {
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			Uri contentUri = FileProvider.getUriForFile(PreviewActivity.this , "com.beldarex.iblinfotech.fancytext.provider", rootFile);
			// A text extra goes along with the image here and in shareViaInstaApp, but not in
			// shareViaWhatsApp.
			shareIntent.putExtra(Intent.EXTRA_TEXT, "Share..");
			shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
			shareIntent.setType("image/*");
			shareIntent.setPackage("com.facebook.katana");
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(shareIntent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(PreviewActivity.this, "You don't seem to have Facebook installed on this device", Toast.LENGTH_SHORT).show();
		}
	}

	private void shareViaInstaApp() {
		try {
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			Uri contentUri = FileProvider.getUriForFile(PreviewActivity.this , "com.beldarex.iblinfotech.fancytext.provider", rootFile);
			shareIntent.putExtra(Intent.EXTRA_TEXT, "Share..");
			shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
			shareIntent.setType("image/*");
			shareIntent.setPackage("com.instagram.android");
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(shareIntent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(PreviewActivity.this, "You don't seem to have Instagram installed on this device",Toast.LENGTH_SHORT).show();
		}
	}



	/**
	 * Writes image as a PNG named fancyName-<millis>.png in the external storage root. perform 1,
	 * 2 and 3 then call shareViaFacebook, shareViaWhatsApp and shareViaInstaApp; any other value
	 * only saves. Every exception is printed and swallowed, so the caller gets no sign of failure.
	 */
	private void saveImage(Bitmap image,int perform){
		try {
			// rootFile first names the storage root and is then reassigned to the file inside it.
			rootFile = new File(Environment.getExternalStorageDirectory()
					.toString());
			if (!rootFile.exists()) {
				rootFile.mkdirs();
			}

			// Millisecond timestamps keep repeated shares from overwriting each other, unlike the
			// per-second names in saveImageToExternalStorage.
			String fileName = "fancyName-" + System.currentTimeMillis() + ".png";
			Log.e("root", "==rootfile=fname=" + fileName);
			rootFile = new File(rootFile, fileName);
			Log.e("root", "==rootfile==" + rootFile);

			try {
				FileOutputStream out = new FileOutputStream(rootFile);
				// PNG is lossless, so the quality argument of 100 has no effect.
				image.compress(Bitmap.CompressFormat.PNG, 100, out);
				Log.e("----------in---", "saveImage...2.: ");

                switch(perform){
                    case 1: shareViaFacebook();
                            break;

					case 2: shareViaWhatsApp();
							break;

					case 3: shareViaInstaApp();
							break;
				}

				out.flush();
				out.close();

			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void askToRate(){
		if(session.getUserDetails().get("0")==null){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			LayoutInflater inflater = getLayoutInflater();
			final View view = inflater.inflate(R.layout.alertdialog, null);
			builder.setView(view);

			final ImageView ivShare= (ImageView) view.findViewById(R.id.iv_share);
			final ImageView ivRate= (ImageView) view.findViewById(R.id.iv_rate);
			final ImageView ivMore= (ImageView) view.findViewById(R.id.iv_more);
			final Button btnLater= (Button) view.findViewById(R.id.btn_later);

			final AlertDialog alertDialog = builder.create();

			ivShare.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});

			ivRate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String packagename = getPackageName();
					session.createLoginSession(Integer.toString(1),"MenuScreen");
					try {
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + packagename)));
					} catch (android.content.ActivityNotFoundException anfe) {
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details?id="
										+ packagename)));

					}
					alertDialog.dismiss();
				}
			});

			btnLater.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});

			alertDialog.show();
		}
	}


	/**
	 * Save goes through the permission request before the shared action flow; back and home enter
	 * that flow directly.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
            nextAction = 2;
            new AsyncTaskNextActivitySave().execute();
            break;

		case R.id.iv_Home:

            nextAction = 1;
            new AsyncTaskNextActivitySave().execute();
			break;
		case R.id.iv_save:
			getStoragePermission();
			break;

		case R.id.ivShareWhatsapp:
			saveImage(Globle.captureImage, 2);
			break;

		case R.id.ivInstagram:
			saveImage(Globle.captureImage, 3);
			break;

		case R.id.ivShareFb:
			saveImage(Globle.captureImage, 1);
			break;
		}
	}

	/**
	 * On grant it sets nextAction to 0 and runs the save flow. On denial nothing is saved and no
	 * message appears.
	 */
	public void getStoragePermission(){
		Log.e("saveimage","==image==11==");
		askCompactPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE","android.permission.CAMERA","android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionResult() {
			@Override
			public void permissionGranted() {
				Log.e("saveimage","==image==22==");
				nextAction = 0;
				new AsyncTaskNextActivitySave().execute();
			}

			@Override
			public void permissionDenied() {

			}

			@Override
			public void permissionForeverDenied() {

			}
		});
	}

	/**
	 * Saves capturebmp from CaptureImage as IMG_yyyyMMdd_HHmmss.png under Globle.APP_PATH_SD_CARD.
	 * It records the path in Globle, says it is saved once the file is written, and registers the
	 * file with the gallery. Returns false on any exception. Two saves in the same second share a
	 * name, and the second overwrites the first.
	 */
	public boolean saveImageToExternalStorage() {
		try {
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
					.format(new Date());
			Log.e("path", "==image_path=time=" + timeStamp);
			String path = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + Globle.APP_PATH_SD_CARD;
			try {
				File file = new File(path);
				if (!file.exists()) {
					file.mkdirs();
				}
				image_path = new File(path, "IMG_" + timeStamp + ".png");
				image_path.createNewFile();
				Log.e("path", "==image_path==" + image_path);
				Globle.APP_PATH_SAVE_IMAGE_PATH = image_path.getAbsolutePath();

				OutputStream fos = new FileOutputStream(image_path);
				capturebmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
				Toast.makeText(getApplicationContext(),
						"Image saved Successfully",Toast.LENGTH_SHORT)
						.show();
				galleryAddPic();
			} catch (Exception e) {
				Log.e("saveToExternalStorage()", e.getMessage());
				return false;
			}
		} catch (Exception e) {
			Log.e("saveToExternalStorage()", e.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * Copies the lnr_draw drawing cache into capturebmp and returns it. The field is cleared just
	 * before the copy, so if the copy runs out of memory null is returned. An OutOfMemoryError
	 * while building the cache leaves the previous bitmap in place.
	 */
	public Bitmap CaptureImage() {
		try {
			lnr_draw.setDrawingCacheEnabled(true);
			lnr_draw.buildDrawingCache();
			capturebmp = null;
			// The cache bitmap belongs to the view and is released by destroyDrawingCache, so
			// createBitmap makes an independent copy first.
			capturebmp = Bitmap.createBitmap(lnr_draw.getDrawingCache(true));
			lnr_draw.destroyDrawingCache();
			lnr_draw.setWillNotCacheDrawing(false);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return capturebmp;
	}



	/**
	 * Once all three permissions are granted, registers the current image_path with the gallery;
	 * image_path must already have been set by a save.
	 */
	public void getGallaryPermissionPermission(){
		askCompactPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE","android.permission.CAMERA","android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionResult() {
			@Override
			public void permissionGranted() {
				galleryAddPic();
			}

			@Override
			public void permissionDenied() {

			}

			@Override
			public void permissionForeverDenied() {

			}
		});
	}

	/**
	 * Back does not call super. It runs the same ad-then-finish flow as the back icon, so the
	 * screen closes only through nextAction 2.
	 */
	@Override
	public void onBackPressed() {
        nextAction = 2;
        new AsyncTaskNextActivitySave().execute();
	}

	/**
	 * Sends a media-scanner request for image_path and also inserts a MediaStore row with its
	 * absolute path and PNG type. image_path must be set first, as saveImageToExternalStorage does
	 * just before calling this.
	 */
	private void galleryAddPic() {
		Log.e("saveimage","==image==66==");
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri contentUri = Uri.fromFile(image_path);
		Log.e("saveimage","==image==77=="+contentUri);
		mediaScanIntent.setData(contentUri);
		this.sendBroadcast(mediaScanIntent);
		try {
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, contentUri));
		} catch (SecurityException e) {
			// Only the system may send it since Android 4.4; the scan request above suffices.
		}
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, image_path.getAbsolutePath());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

	}

	/**
	 * All work runs in onPreExecute on the main thread; doInBackground does nothing. Online with the
	 * interstitial loaded, the nextAction step waits until it is dismissed. Otherwise it runs at once.
	 */
	public class AsyncTaskNextActivitySave extends
			AsyncTask<String, Void, String> {

		/**
		 * The three-way branch on nextAction appears both in the dismiss listener and in the else
		 * branch. A new action must be added to both, or it will run only with or only without an
		 * ad.
		 */
		@Override
		protected void onPreExecute() {
			Log.e("saveimage","==image==33==");
			// Both conditions must hold. When online but the ad has not finished loading, the
			// immediate path is taken.
			if(GlobalClass.isInternetOn(PreviewActivity.this) && mInterstitialAd.isAdLoaded()){
				mInterstitialAd.show();
				mInterstitialAd.setAdListener(new InterstitialAdListener() {
					@Override
					public void onInterstitialDisplayed(Ad ad) {

					}

					@Override
					public void onInterstitialDismissed(Ad ad) {
						Log.e("saveimage","==image==44==");
						if(nextAction==0){
							CaptureImage();
							saveImageToExternalStorage();
						}else if(nextAction==1){
							Intent in=new Intent(PreviewActivity.this,MenuScreen.class);
							// CLEAR_TOP clears the activities above an existing MenuScreen in the
							// task instead of stacking another menu, and finish closes this screen
							// as well.
							in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(in);
							finish();
						}else if(nextAction==2){
							finish();
						}

					}

					@Override
					public void onError(Ad ad, AdError adError) {

					}

					@Override
					public void onAdLoaded(Ad ad) {

					}

					@Override
					public void onAdClicked(Ad ad) {

					}

					@Override
					public void onLoggingImpression(Ad ad) {

					}
				});
			}else{
				Log.e("saveimage","==image==55==");
				if(nextAction==0){
					CaptureImage();
					saveImageToExternalStorage();
				}else if(nextAction==1){
					Intent in=new Intent(PreviewActivity.this,MenuScreen.class);
					in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(in);
					finish();
				}else if(nextAction==2){
					finish();
				}

			}


		}

		@Override
		protected String doInBackground(String... arg0) {

			return null;
		}

	}

}
