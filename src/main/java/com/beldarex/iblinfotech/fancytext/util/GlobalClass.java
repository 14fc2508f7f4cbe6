/*
 * Static helpers used across screens: string preferences kept in one private SharedPreferences
 * file, a connectivity check, banner loading, and a rate dialog built from R.layout.alertdialog.
 * Reads and writes use the same file name, so a value written from one context of the app is read
 * back from any other. Because apply() updates the in-memory copy at once and writes to disk in
 * the background, a read straight after a write already sees the new value.
 */
package com.beldarex.iblinfotech.fancytext.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.beldarex.iblinfotech.fancytext.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Preferences, connectivity, banners and the rate prompt.
 */
public class GlobalClass {
    private static final String PREFS_NAME = "FancyText";

    Context context;

    public GlobalClass(Context context) {
        this.context = context;
    }

    /**
     * Returns defaultValue when the key has never been written.
     */
    public static String getPrefrenceString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void setPrefrenceString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * getActiveNetworkInfo returns null when there is no network, which counts as offline; a
     * network that is still connecting also counts as offline.
     */
    public static boolean isInternetOn(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Sends a plain request with no extras; the AdView must already have its ad size and unit id,
     * as AdMob requires.
     */
    public static void loadBannerAdd(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Rate opens this app's store page, the web page when no app handles market links; share and
     * later only close the dialog.
     */
    public static void askToRate(final Activity activity) {
        // Inflated with a null parent because the dialog supplies its own window.
        View view = activity.getLayoutInflater().inflate(R.layout.alertdialog, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(view).create();
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        };
        // Share and later use the same listener, which only dismisses.
        view.findViewById(R.id.iv_share).setOnClickListener(close);
        view.findViewById(R.id.btn_later).setOnClickListener(close);
        view.findViewById(R.id.iv_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String packagename = activity.getPackageName();
                try {
                    // A market link opens the store app; when nothing handles it, startActivity
                    // throws ActivityNotFoundException and the web page of the same package is
                    // opened instead.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename)));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + packagename)));
                }
                // Dismissed after either launch so the dialog is gone when the user returns.
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }
}
