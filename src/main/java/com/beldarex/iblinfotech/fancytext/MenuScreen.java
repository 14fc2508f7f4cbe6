/*
 * Main menu with three buttons in a script font: text art, name art, and the saved-art list, which
 * opens only after storage and camera permissions are granted. On each creation it compares
 * today's date with the one stored under SAVE_DATE and may ask for a rating. While the
 * first-launch flag is not yet Yes, it also schedules a daily alarm. Every resume shows a banner
 * ad when the device is online and hides it otherwise.
 */
package com.beldarex.iblinfotech.fancytext;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.beldarex.iblinfotech.fancytext.receiver.AlarmReceiver;
import com.beldarex.iblinfotech.fancytext.util.GlobalClass;
import com.beldarex.iblinfotech.fancytext.util.SessionManager;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;
import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

public class MenuScreen extends ActivityManagePermission implements View.OnClickListener {
	Button btn_fancy_text,btn_fancy_art,btn_fancy_myart;
	FirebaseAnalytics firebaseAnalytics;
	SessionManager session;
	private String savedDateStr;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menuactivity);
		firebaseAnalytics = FirebaseAnalytics.getInstance(this);
		new GlobalClass(this);
		session = new SessionManager(getApplicationContext());
		session.getUserDetails();
		setDate();
		// The flag defaults to No, and setAlarm stores Yes before scheduling, so later launches
		// skip this branch.
		if (!"Yes".equals(GlobalClass.getPrefrenceString(this,"is_first_time_launch","No"))) {
			setAlarm();
		}

		//custom fonts
		Typeface menuFont = Typeface.createFromAsset(getAssets(),"AlexBrush-Regular.ttf");

		btn_fancy_text=(Button)findViewById(R.id.btn_fancy_text);
		btn_fancy_art=(Button)findViewById(R.id.btn_fancy_art);
		btn_fancy_myart=(Button)findViewById(R.id.btn_fancy_myart);

		btn_fancy_text.setTypeface(menuFont);
		btn_fancy_art.setTypeface(menuFont);
		btn_fancy_myart.setTypeface(menuFont);

		btn_fancy_text.setOnClickListener(this);
		btn_fancy_art.setOnClickListener(this);
		btn_fancy_myart.setOnClickListener(this);
	}


	/**
	 * SAVE_DATE holds a yyyy/MM/dd day string. With no saved value (default "0") it stores today.
	 * Otherwise both strings are parsed back into midnight dates, so only the day counts. If today
	 * is later, askToRate runs and SAVE_DATE moves to today, so the prompt comes at most once per
	 * calendar day. For example, a saved day before today prompts and updates the value, and a
	 * second launch on the same day finds the dates equal and skips.
	 */
	private void setDate() {
		savedDateStr= GlobalClass.getPrefrenceString(this,"SAVE_DATE","0");
		Log.e("date","==currentDate=00="+savedDateStr );
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");

		String newDateStr=formatter.format(new Date());
		Log.e("date","==currentDate=11="+newDateStr );

		if(!savedDateStr.equals("0")){
			Log.e("date","==date00="+savedDateStr );
			Date newDate=new Date();
			Date savedDate=new Date();
			try {
				newDate=formatter.parse(newDateStr);
				savedDate=formatter.parse(savedDateStr);

				if (newDate.after(savedDate)){
					Log.e("date","==date="+newDate);
					Log.e("date","==sharedate=="+savedDate);
					GlobalClass.askToRate(this);
					GlobalClass.setPrefrenceString(this,"SAVE_DATE",newDateStr);
					Log.e("date","==sharedate=11="+savedDate);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}else{
			GlobalClass.setPrefrenceString(this,"SAVE_DATE",newDateStr);
			Log.e("date","==currentDate=22="+newDateStr );
		}

	}

	/**
	 * The banner is reloaded or hidden on every resume, so a change in connectivity while away
	 * shows up on return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		setAdMob();
	}


	/**
	 * Schedules an RTC_WAKEUP broadcast to AlarmReceiver at 08:30:00 today, repeating daily. If
	 * that time has already passed, AlarmManager fires it at once. Request code 0 with
	 * FLAG_UPDATE_CURRENT reuses one PendingIntent, so another call replaces the alarm instead of
	 * adding one.
	 */
	private void setAlarm(){
		GlobalClass.setPrefrenceString(this,"is_first_time_launch","Yes");
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 8);
		calendar.set(Calendar.MINUTE, 30);
		calendar.set(Calendar.SECOND, 0);
		Intent intent1 = new Intent(MenuScreen.this, AlarmReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(MenuScreen.this, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
	}

	/**
	 * The saved-art list opens only when all three permissions are granted. On denial, nothing
	 * happens and the menu stays.
	 */
	public void getStoragePermission(){
		askCompactPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE","android.permission.CAMERA","android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionResult() {
			@Override
			public void permissionGranted() {
				Intent intent = new Intent(MenuScreen.this,ViewSavedTextArt.class);
				startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}

			@Override
			public void permissionDenied() {

			}

			@Override
			public void permissionForeverDenied() {

			}
		});
	}

	public void setAdMob() {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		if (GlobalClass.isInternetOn(this)) {
			mAdView.setVisibility(View.VISIBLE);
			GlobalClass.loadBannerAdd(mAdView);
		} else {
			mAdView.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps the codes from onClick to screens: 0 is text art, 1 is name art, 2 is saved art behind
	 * the permission request. Any other code does nothing.
	 */
	private void nextScreen(int action){
		switch (action) {
		case 0:
			startActivity(new Intent(this,TextArt.class));
			break;

		case 1:
			startActivity(new Intent(this,NameArt.class));
			break;

		case 2:
			getStoragePermission();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id){
			case R.id.btn_fancy_text:
				nextScreen(0);
				break;

			case R.id.btn_fancy_art:
				nextScreen(1);
				break;

			case R.id.btn_fancy_myart:
				nextScreen(2);
				break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
