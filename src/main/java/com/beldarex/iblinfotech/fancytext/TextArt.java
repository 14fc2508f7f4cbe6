/*
 * Lets the user type text and lists styled versions of it through ViewTextStyleAdapter, which is
 * fed Globle.nameStyle and Globle.myArray. Two fields, name and type, are shared state: typing,
 * the clear button and the three tabs each update one of them and push both to the adapter with
 * setName. Tapping a row opens a share dialog whose copy button goes through showInterstitialAd,
 * while the WhatsApp and share buttons call Globle directly. Banner and interstitial ads are set
 * up in onResume, so mInterstitialAd exists only after the first resume.
 */
package com.beldarex.iblinfotech.fancytext;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldarex.iblinfotech.fancytext.View.MyTextView_Bold;
import com.beldarex.iblinfotech.fancytext.adapter.ViewTextStyleAdapter;
import com.beldarex.iblinfotech.fancytext.util.GlobalClass;
import com.beldarex.iblinfotech.fancytext.util.Globle;
import com.beldarex.iblinfotech.fancytext.util.SessionManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

public class TextArt extends AppCompatActivity implements View.OnClickListener {

    /**
     * Text sent to the adapter; the placeholder is used until the user types and is restored by
     * the clear button.
     */
    String name = "Text Preview";
    EditText editText;
    ImageView clear, back;
    LinearLayout ll_tab_one, ll_tab_two, ll_tab_three;
    View view_line_one, view_line_two, view_line_three;

    /**
     * Selected tab, 1 to 3, always sent to the adapter together with name.
     */
    int type = 1;
    MyTextView_Bold preview;
    ViewTextStyleAdapter mViewTextStyleAdapter;
    InterstitialAd mInterstitialAd;

    ListView listView;
    private static final String TAG = "TextArt";
    private SessionManager session;

    FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        preview = (MyTextView_Bold) findViewById(R.id.preview);
        preview.setVisibility(View.GONE);
        ll_tab_one = (LinearLayout) findViewById(R.id.ll_tab_one);
        ll_tab_two = (LinearLayout) findViewById(R.id.ll_tab_two);
        ll_tab_three = (LinearLayout) findViewById(R.id.ll_tab_three);

        view_line_one = findViewById(R.id.view_line_first);
        view_line_two = findViewById(R.id.view_line_second);
        view_line_three = findViewById(R.id.view_line_third);

        editText = (EditText) findViewById(R.id.textView);
        clear = (ImageView) findViewById(R.id.clear);
        back = (ImageView) findViewById(R.id.back);
        listView = (ListView) findViewById(R.id.listView);

        session = new SessionManager(this);

        mViewTextStyleAdapter = new ViewTextStyleAdapter(getApplicationContext(), Globle.nameStyle, Globle.myArray, name, type);
        listView.setAdapter(mViewTextStyleAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View view, int i, long l) {

                // Reads the shown text from the tapped row's R.id.textView child, so the row
                // layout must contain that id; an empty row text leads to the toast instead of the
                // dialog.
                final String text = ((TextView) view.findViewById(R.id.textView)).getText().toString();
                if (text != null && !"".equals(text)) {


                   final Dialog dialog = new Dialog(TextArt.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.share_dialog);
                    // A transparent window background lets only the share_dialog layout's own
                    // shape show, sized to its content and centred.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    Window window = dialog.getWindow();
                    window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    window.setGravity(Gravity.CENTER);
                    dialog.setCancelable(true);

                    ImageView btn_copy_dialog = (ImageView) dialog.findViewById(R.id.btn_copy_dialog);
                    TextView txt_msg = (TextView) dialog.findViewById(R.id.txt_msg);
                    txt_msg.setText(text);
                    ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
                    ImageView btn_whatsapp = (ImageView) dialog.findViewById(R.id.btn_whatsapp);
                    ImageView btn_share = (ImageView) dialog.findViewById(R.id.btn_share_dialog);

                    btn_copy_dialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Copying is delegated so the interstitial can run first;
                            // showInterstitialAd also shows the toast and dismisses the dialog.
                            showInterstitialAd(dialog, text);
                        }
                    });

                    btn_whatsapp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // WhatsApp sharing closes the dialog, whereas the generic share button
                            // below leaves it open.
                            Globle.shareToWhatsApp(TextArt.this, text);
                            dialog.dismiss();
                        }
                    });

                    btn_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Globle.shareText(TextArt.this, text);
                        }
                    });

                    iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();

                } else {
                    Toast.makeText(TextArt.this, "Please select text...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Called on every edit, so typing "Hi" pushes "H" and then "Hi" with the current
                // type.
                name = s.toString();
                mViewTextStyleAdapter.setName(name, type);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText("") fires onTextChanged with an empty name first; the next line then
                // replaces it with the placeholder.
                editText.setText("");
                name = "Text Preview";
                mViewTextStyleAdapter.setName(name, type);
                // Only the clear path also calls notifyDataSetChanged; typing and tab changes rely
                // on setName alone.
                mViewTextStyleAdapter.notifyDataSetChanged();
            }
        });

        ll_tab_one.setOnClickListener(this);
        ll_tab_two.setOnClickListener(this);
        ll_tab_three.setOnClickListener(this);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so banners reload and a fresh interstitial
        // replaces the previous one each time.
        setAdMob();
    }

    private void setAdMob() {
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdView adView1 = (AdView) findViewById(R.id.adView1);
        // Offline, both banners are hidden and no banner request is made.
        if (GlobalClass.isInternetOn(this)) {
            mAdView.setVisibility(View.VISIBLE);
            adView1.setVisibility(View.VISIBLE);
            GlobalClass.loadBannerAdd(mAdView);
            GlobalClass.loadBannerAdd(adView1);
        } else {
            mAdView.setVisibility(View.GONE);
            adView1.setVisibility(View.GONE);
        }

        // The interstitial is created and loaded whatever the connectivity; showInterstitialAd
        // checks isAdLoaded before using it.
        mInterstitialAd = new InterstitialAd(this, getString(R.string.fb_id));
        mInterstitialAd.loadAd();
    }

    @Override
    public void onClick(View view) {
        // Each tab shows only its own underline, sets type to 1, 2 or 3, and re-sends the current
        // name so the list restyles the same text.
        switch (view.getId()) {
            case R.id.ll_tab_one:
                view_line_one.setVisibility(View.VISIBLE);
                view_line_two.setVisibility(View.GONE);
                view_line_three.setVisibility(View.GONE);
                type = 1;
                mViewTextStyleAdapter.setName(name, type);
                break;

            case R.id.ll_tab_two:
                view_line_one.setVisibility(View.GONE);
                view_line_two.setVisibility(View.VISIBLE);
                view_line_three.setVisibility(View.GONE);
                type = 2;
                mViewTextStyleAdapter.setName(name, type);
                break;
            case R.id.ll_tab_three:
                view_line_one.setVisibility(View.GONE);
                view_line_two.setVisibility(View.GONE);
                view_line_three.setVisibility(View.VISIBLE);
                type = 3;
                mViewTextStyleAdapter.setName(name, type);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The interstitial is shown before the superclass closes the screen; it relies on the
        // instance made in onResume.
        mInterstitialAd.show();
        super.onBackPressed();
        finish();
    }

    /**
     * Online with the interstitial loaded: shows it and copies only when it is dismissed.
     * Otherwise: copies at once. In both cases the copy and toast happen only while the dialog is
     * still showing.
     */
    public void showInterstitialAd(final Dialog dialog, final String message){

        if (GlobalClass.isInternetOn(this) && mInterstitialAd.isAdLoaded()) {
            mInterstitialAd.show();
            mInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (dialog != null && dialog.isShowing()) {
                        Globle.setClipboard(TextArt.this, message);
                        Toast.makeText(TextArt.this, "Coppied to clipboard", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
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

                @Override
                public void onError(Ad ad, AdError adError) {
                }
            });
        } else {
            if (dialog != null && dialog.isShowing()) {
                Globle.setClipboard(TextArt.this, message);
                Toast.makeText(TextArt.this, "Coppied to clipboard", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        }

    }

}
