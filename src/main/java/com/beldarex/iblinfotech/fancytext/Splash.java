/*
 * Shows the splash layout, calls Globle.getASCCII with this activity, and queues a task that opens
 * MenuScreen after 1.5 seconds with a fade and then closes the splash. The queued task lives on
 * the activity's own handler, which onDestroy empties.
 */
package com.beldarex.iblinfotech.fancytext;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.beldarex.iblinfotech.fancytext.retrofitutils.MoreApps;
import com.beldarex.iblinfotech.fancytext.util.Globle;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class Splash extends AppCompatActivity{

    public static ArrayList<MoreApps> moreAppsArrayList = new ArrayList<>();

    FirebaseAnalytics firebaseAnalytics;
    /**
     * Kept as a field so onDestroy can remove the same pending task that onCreate posted.
     */
    final Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Globle.getASCCII(Splash.this);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplicationContext(), MenuScreen.class);
                startActivity(intent);
                // Finishing here means Back from the menu does not return to the splash; the fade
                // is applied afterwards to this same transition.
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }, 1500);
    }

    @Override
    protected void onDestroy() {
        // Back during the wait leaves the app: the menu is not opened after all.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
