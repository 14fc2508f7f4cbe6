/*
 * Runs the editing screen where a picture is composed from stacked layers of equal size: a
 * background image (img_bg or img_bg1), a PaintView for brush strokes, and a StickerView for text
 * and drawable stickers. The bottom tabs in onClick choose which toolbar row shows and which layer
 * is in front, so touches go to that layer. State shared with other screens lives in static Globle
 * fields. Globle.textSticker is the text sticker that the font and color actions edit, and
 * Globle.captureImage carries the finished bitmap to PreviewActivity. onResume must load the
 * interstitial before any of the methods that show it run.
 */
package com.beldarex.iblinfotech.fancytext;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.beldarex.iblinfotech.fancytext.View.MyTextView_Bold;
import com.beldarex.iblinfotech.fancytext.adapter.BackgroundAdapter;
import com.beldarex.iblinfotech.fancytext.adapter.BrushAdapter;
import com.beldarex.iblinfotech.fancytext.adapter.CustomAdapter;
import com.beldarex.iblinfotech.fancytext.adapter.TextAdapter;
import com.beldarex.iblinfotech.fancytext.drawing.Brush;
import com.beldarex.iblinfotech.fancytext.drawing.Brushes;
import com.beldarex.iblinfotech.fancytext.drawing.PaintView;
import com.beldarex.iblinfotech.fancytext.interfaces.OnBClickLIstner;
import com.beldarex.iblinfotech.fancytext.interfaces.OnClickLIstner;
import com.beldarex.iblinfotech.fancytext.interfaces.OnTClickLIstner;
import com.beldarex.iblinfotech.fancytext.model.Image;
import com.beldarex.iblinfotech.fancytext.util.GlobalClass;
import com.beldarex.iblinfotech.fancytext.util.Globle;
import com.beldarex.iblinfotech.fancytext.widget.OpacityPopupWindow;
import com.beldarex.iblinfotech.fancytext.widget.PopupSeekBar;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;
import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

import yuku.ambilwarna.AmbilWarnaDialog;

public class NameArt extends ActivityManagePermission implements View.OnClickListener {

    File destination;
    ImageView img_color, brush_color, erase_paint, back, img_bg, img_bg1;
    EditText add_text;
    LinearLayout lay_text, lay_sticker, lay_bg, lay_in_font, lay_in_bg, lay_in_sticker, lay_in_brush, lay_brush, ll_font, ll_brush, lnr_draw, ll_text;
    RecyclerView hsv_font_bar, lay_bg_bar, lay_sticker_bar, hsv_brush_bar;
    PaintView paintview;
    StickerView stickerView;
    TextView add_text_onView;
    MyTextView_Bold preview;
    /**
     * Start value for the color picker, and the color given to each new text sticker built by
     * AsyncTaskNextActivity. Only a text-color OK in colorpicker changes it.
     */
    int textColor = Color.BLACK;
    private Typeface tf;
    private PopupSeekBar mSizeSeekBar, mOpacitySeekBar;
    private int photoSource;
    String userChoosenTask = "";
    Bitmap capturebmp;
    private static final int REQUEST_BRUSH_SELECT = 3;
    /**
     * Index into the Brushes array of the brush now on paintview. setBrush updates it, and it is
     * the fallback when a brush result carries no id.
     */
    public int mCurrentBrushId = 0;
    private InterstitialAd interstitialAd;
    public static String APP_PATH_SD_CARD = "/FancyText/";
    /**
     * Must point at an existing saved image before galleryAddPic runs. Nothing in this class
     * assigns it.
     */
    public static File image_file;
    public ProgressDialog dialog;
    private ProgressDialog progressDialog;
    /**
     * Text for the next sticker. It is copied from add_text just before AsyncTaskNextActivity
     * runs, so the task reads the value typed at that moment.
     */
    private String textString = "hello";
    String imagePath;
    FirebaseAnalytics firebaseAnalytics;

    private static int SELECT_FILE = 1;
    private static int REQUEST_CAMERA;

    private static final String TAG = NameArt.class.getSimpleName();

    /**
     * Counts taps on brush, font, background and sticker items. For example, taps one to three
     * only raise cntads to 3, and the fourth tap resets it to 0 and shows the interstitial.
     */
    public void checkStartAd() {
        cntads++;
        if (cntads >= 4) {
            cntads = 0;
            showInterstitial();
        }
    }

    /**
     * Returns the instance saved in the static nameArt by the most recent onCreate, or null if
     * none has run yet.
     */
    public static NameArt getNameArtActivity() {
        return nameArt;
    }

    static NameArt nameArt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_photo_newd);

        imagePath = getIntent().getStringExtra("Image");

        Log.e("PATH", "===imagePath=00==" + imagePath);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        //*****firebase declaration*****//
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        nameArt = this;

        // Other classes build save paths from this, for example "/MyApp/" when app_name is MyApp.
        Globle.APP_PATH_SD_CARD = "/" + getString(R.string.app_name) + "/";

        destination = new File(Environment.getExternalStorageDirectory(), "camera.jpg");

        progressDialog = new ProgressDialog(this);

        preview = (MyTextView_Bold) findViewById(R.id.preview);
        back = (ImageView) findViewById(R.id.back);

        lay_text = (LinearLayout) findViewById(R.id.lay_text);
        lay_bg = (LinearLayout) findViewById(R.id.lay_bg);
        paintview = (PaintView) findViewById(R.id.paint_view);

        lnr_draw = (LinearLayout) findViewById(R.id.lnr_draw);
        lay_sticker = (LinearLayout) findViewById(R.id.lay_sticker);

        lay_in_font = (LinearLayout) findViewById(R.id.lay_in_font);
        lay_in_bg = (LinearLayout) findViewById(R.id.lay_in_bg);
        lay_in_sticker = (LinearLayout) findViewById(R.id.lay_in_sticker);

        lay_brush = (LinearLayout) findViewById(R.id.lay_brush);

        ll_font = (LinearLayout) findViewById(R.id.ll_font);
        ll_brush = (LinearLayout) findViewById(R.id.ll_brush);

        erase_paint = (ImageView) findViewById(R.id.erase_paint);

        hsv_brush_bar = (RecyclerView) findViewById(R.id.hsv_brush_bar);
        lay_sticker_bar = (RecyclerView) findViewById(R.id.lay_sticker_bar);
        lay_bg_bar = (RecyclerView) findViewById(R.id.lay_bg_bar);
        hsv_font_bar = (RecyclerView) findViewById(R.id.hsv_font_bar);

        mSizeSeekBar = (PopupSeekBar) findViewById(R.id.sizePopupSeekbar);
        mOpacitySeekBar = (PopupSeekBar) findViewById(R.id.opacityPopupSeekbar);

        LinearLayoutManager layoutManagerSticker = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager layoutManagerBg = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager layoutManagerFont = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager layoutManagerBrush = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        lay_sticker_bar.setLayoutManager(layoutManagerSticker);
        lay_bg_bar.setLayoutManager(layoutManagerBg);
        hsv_font_bar.setLayoutManager(layoutManagerFont);
        hsv_brush_bar.setLayoutManager(layoutManagerBrush);

        lay_in_brush = (LinearLayout) findViewById(R.id.lay_in_brush);

        img_color = (ImageView) findViewById(R.id.img_color);
        brush_color = (ImageView) findViewById(R.id.brush_color);

        ll_text = (LinearLayout) findViewById(R.id.ll_add_text);

        add_text_onView = (TextView) findViewById(R.id.add_text_onView);
        add_text = (EditText) findViewById(R.id.add_name);

        stickerView = (StickerView) findViewById(R.id.sticker_view);
        // Unlocked so stickers can be picked and moved. setConstrained(true) keeps them within the
        // view's bounds while they are dragged.
        stickerView.setLocked(false);
        stickerView.setConstrained(true);

        lay_text.setOnClickListener(this);
        lay_sticker.setOnClickListener(this);
        lay_bg.setOnClickListener(this);
        add_text_onView.setOnClickListener(this);
        img_color.setOnClickListener(this);
        brush_color.setOnClickListener(this);
        findViewById(R.id.brush_select).setOnClickListener(this);
        erase_paint.setOnClickListener(this);
        back.setOnClickListener(this);

        mOpacitySeekBar.setValuePopupWindow(new OpacityPopupWindow(this));

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        // One params object is shared by all four layers. Width fills the parent and height equals
        // the screen width in pixels, so a 1080 px wide screen gives a 1080 px tall layer, with
        // 100 px side and 10 px top and bottom margins. Because the layers get identical boxes,
        // bringToFront only changes which one gets touches and draws on top.
        RelativeLayout.LayoutParams layerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, displaymetrics.widthPixels);
        layerParams.setMargins(100, 10, 100, 10);
        stickerView.setLayoutParams(layerParams);

        paintview.setLayoutParams(layerParams);


        img_bg = (ImageView) findViewById(R.id.img_bg);
        img_bg.setLayoutParams(layerParams);
        img_bg1 = (ImageView) findViewById(R.id.img_bg1);
        img_bg1.setLayoutParams(layerParams);
        lay_in_font.setBackgroundResource(R.drawable.ic_font_selected);

        // Stickers start in front, matching the font tab that is marked selected just above.
        stickerView.bringToFront();
        lay_brush.setOnClickListener(this);

        // When started with an "Image" extra, that image becomes the background and
        // Globle.imageBackgroundSet is set, the same as after a crop.
        if (imagePath != null) {
            img_bg.setVisibility(View.VISIBLE);
            img_bg1.setVisibility(View.GONE);
            img_bg.setImageURI(Uri.parse(imagePath));
            Globle.imageBackgroundSet = true;
            stickerView.bringToFront();
        }

        CustomAdapter mAdapter = new CustomAdapter(this, Globle.getStickerArray());
        lay_sticker_bar.setAdapter(mAdapter);


        BackgroundAdapter mBackgroundAdapter = new BackgroundAdapter(this, Globle.getBackgroundArray());
        lay_bg_bar.setAdapter(mBackgroundAdapter);

        TextAdapter mFontAdapter = new TextAdapter(this, Globle.getFontArray());
        hsv_font_bar.setAdapter(mFontAdapter);

        // Element 0 of the brush list is left out of the bar. It is the one selected at start and
        // by the erase_paint button, so the bar holds elements 1 to size-1.
        List<Brush> barBrushes = new ArrayList<>();

        for (int i = 1; i < Brushes.get(this, 0).size(); i++) {
            barBrushes.add(Brushes.get(this, 0).get(i));
        }
        // The brush is set here, before the brush adapter exists. setBrush still works because
        // paintview was found above.
        setBrush(Brushes.get(this, 0).get(0).id);
        BrushAdapter mBrushAdapter = new BrushAdapter(this, barBrushes);
        hsv_brush_bar.setAdapter(mBrushAdapter);

        // Brush items pass their own id to setBrush, which also resets the drawing color to that
        // brush's default color.
        mBrushAdapter.setOnClickLIstner(new OnBClickLIstner() {
            @Override
            public void onClick(View view, Brush brush, int position) {
                setBrush(brush.id);
                checkStartAd();
            }
        });


        mFontAdapter.setOnClickLIstner(new OnTClickLIstner() {
            @Override
            public void onClick(View view, String font, int position) {

                Log.e("-------------------", "modulo:----" + (position % 4));

                checkStartAd();

                // Fonts apply only to the selected text sticker. The font string is an asset path
                // loaded with createFromAsset, and replace redraws the sticker in place.
                if (Globle.textSticker == null) {

                    Toast.makeText(getApplication(), "Please select text first", Toast.LENGTH_LONG).show();
                } else {
                    Typeface type = Typeface.createFromAsset(getAssets(), font);
                    Globle.textSticker.setTypeface(type);
                    stickerView.replace(Globle.textSticker);
                }
            }
        });

        mBackgroundAdapter.setOnClickLIstner(new OnClickLIstner() {
            @Override
            public void onClick(View view, Image image, int position) {

                checkStartAd();

                // The camera and gallery tiles are recognised by their drawable id. photoSource
                // records which one was tapped (1 camera, 0 gallery) so the permission callback
                // knows what to open.
                if (R.drawable.popup_camera == image.getDrawableId()) {
                    Log.e("camera", "====1111==");
                    photoSource = 1;
                    getGallaryPermissionPermission(false);
                } else if (R.drawable.popup_gallery == image.getDrawableId()) {
                    photoSource = 0;
                    getGallaryPermissionPermission(false);
                } else {
                    // Stock backgrounds load through Glide, center-cropped into img_bg. Unlike the
                    // intent image and the crop result, this branch does not set
                    // Globle.imageBackgroundSet.
                    Glide.with(NameArt.this).load(image.getDrawableId()).centerCrop().dontAnimate().into(img_bg);
                    img_bg.setVisibility(View.VISIBLE);
                    img_bg1.setVisibility(View.GONE);
                }


            }
        });

        mAdapter.setOnClickLIstner(new OnClickLIstner() {
            @Override
            public void onClick(View view, Image image, int position) {

                checkStartAd();
                try {

                    // The tapped item's drawable becomes a new DrawableSticker on top of the
                    // others. Any failure is only printed, and nothing is added.
                    Drawable drawable = ContextCompat.getDrawable(NameArt.this, image.getDrawableId());

                    DrawableSticker drawableSticker = new DrawableSticker(drawable);
                    stickerView.addSticker(drawableSticker);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {

                // Every handler below first clears Globle.textSticker and then stores the sticker
                // only if it is a TextSticker. Touching an image sticker therefore leaves no text
                // selected, and font and color taps ask for text.
                Globle.textSticker = null;

                if (sticker instanceof TextSticker) {
                    Globle.textSticker = ((TextSticker) sticker);
                }

                Log.d(TAG, "onStickerClicked");

            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerDeleted");

                if (sticker instanceof TextSticker) {
                    Globle.textSticker = null;
                }

            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerDragFinished");

                /**motion envet up**/

                Globle.textSticker = null;

                if (sticker instanceof TextSticker) {
                    Globle.textSticker = ((TextSticker) sticker);

                }

            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerZoomFinished");

                Globle.textSticker = null;

                if (sticker instanceof TextSticker) {
                    Globle.textSticker = ((TextSticker) sticker);
                }


            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerFlipped");

                Globle.textSticker = null;

                if (sticker instanceof TextSticker) {
                    Globle.textSticker = ((TextSticker) sticker);
                }


            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                // A double tap leaves the selection cleared and opens the edit dialog for text
                // stickers. Only that dialog's OK sets the sticker as selected again.
                Log.d(TAG, "onDoubleTapped: double tap will be with two click");

                Globle.textSticker = null;

                if (sticker instanceof TextSticker) {
                    Dialog_updatetext((TextSticker) sticker);
                }

            }
        });


        preview.setOnClickListener(this);

        // Touching the paint layer unlocks the sticker view. Returning false lets PaintView still
        // handle the touch, so drawing goes on.
        paintview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                stickerView.setLocked(false);
                return false;
            }
        });

        mSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Size is applied once the thumb is released. Progress 0 to 100 maps to a factor
                // of 0.0 to 1.0, for example 37 gives 0.37.
                setScaledSize(seekBar.getProgress() / 100f);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
        });

        mOpacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setOpacity calls setProgress, which reports back here with fromUser false. The
                // check keeps that echo from applying the opacity a second time.
                if (fromUser) {
                    setOpacity(progress / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Relies on interstitialAd having been created in onResume. The load state is only logged
     * before show is called.
     */
    private void showInterstitial() {
        Log.e("----------", "-------showInterstitial-----" + interstitialAd.isAdLoaded());

        interstitialAd.show();
    }

    /**
     * Moves the seek bar to match, for example 0.37 gives progress 37. An OutOfMemoryError from
     * resizing the paint view's drawing is logged, and the bar keeps the new value.
     */
    private void setScaledSize(float factor) {
        mSizeSeekBar.setProgress((int) (factor * 100));
        try {
            paintview.setDrawingScaledSize(factor);
        } catch (OutOfMemoryError e) {
            Log.e("  NameArt ScaleSize ", "" + e.getMessage());
        }
    }

    private void setColor(int color) {
        paintview.setDrawingColor(color);
    }

    /**
     * Opacity is a factor from 0.0 to 1.0 taken from progress 0 to 100. It goes to the paint view
     * and the bar stays in step.
     */
    private void setOpacity(float factor) {
        mOpacitySeekBar.setProgress((int) (factor * 100));
        paintview.setDrawingAlpha(factor);
    }


    /**
     * Opens the picker starting at textColor. For the brush, OK sets the paint view's color for
     * the next strokes. Otherwise OK stores the color in textColor, which new text stickers also
     * use, and recolors the selected text sticker if one is set.
     */
    protected void colorpicker(final boolean forBrush) {

        // The picker opens at textColor even when it is for the brush. Cancel changes nothing.
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, textColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                if (forBrush) {
                    setColor(color);
                    return;
                }
                textColor = color;
                if (Globle.textSticker != null) {
                    Globle.textSticker.setTextColor(textColor);
                    stickerView.replace(Globle.textSticker);
                }
            }
        });
        dialog.show();
    }

    int mDefaultColor = Color.BLACK;

    @Override
    public void onClick(View view) {

        // Each tab case marks its own icon selected and resets the other three. It then shows that
        // tab's bar and hides the rest, and brings the sticker view or the paint view to the
        // front.
        switch (view.getId()) {

            case R.id.lay_text:

                stickerView.bringToFront();
                ll_brush.setVisibility(View.GONE);
                ll_font.setVisibility(View.VISIBLE);

                lay_in_bg.setBackgroundResource(R.drawable.ic_bg);
                lay_in_font.setBackgroundResource(R.drawable.ic_font_selected);
                lay_in_brush.setBackgroundResource(R.drawable.ic_brush);
                lay_in_sticker.setBackgroundResource(R.drawable.ic_sticker);


                hsv_font_bar.setVisibility(View.VISIBLE);
                lay_bg_bar.setVisibility(View.GONE);
                lay_sticker_bar.setVisibility(View.GONE);

                ll_text.setVisibility(View.VISIBLE);
                break;
            case R.id.lay_bg:

                stickerView.bringToFront();

                ll_brush.setVisibility(View.GONE);
                lay_in_bg.setBackgroundResource(R.drawable.ic_bg_selected);
                lay_in_font.setBackgroundResource(R.drawable.ic_font);
                lay_in_brush.setBackgroundResource(R.drawable.ic_brush);
                lay_in_sticker.setBackgroundResource(R.drawable.ic_sticker);

                hsv_font_bar.setVisibility(View.GONE);
                lay_bg_bar.setVisibility(View.VISIBLE);
                lay_sticker_bar.setVisibility(View.GONE);

                ll_font.setVisibility(View.GONE);
                ll_text.setVisibility(View.GONE);
                break;
            case R.id.lay_sticker:

                stickerView.bringToFront();
                ll_font.setVisibility(View.GONE);
                ll_brush.setVisibility(View.GONE);
                lay_in_bg.setBackgroundResource(R.drawable.ic_bg);
                lay_in_font.setBackgroundResource(R.drawable.ic_font);
                lay_in_brush.setBackgroundResource(R.drawable.ic_brush);
                lay_in_sticker.setBackgroundResource(R.drawable.ic_sticker_selected);

                hsv_font_bar.setVisibility(View.GONE);
                lay_bg_bar.setVisibility(View.GONE);
                lay_sticker_bar.setVisibility(View.VISIBLE);

                ll_text.setVisibility(View.GONE);
                break;

            case R.id.lay_brush:

                // The paint view moves in front of the stickers, so touches on the canvas now draw
                // strokes.
                paintview.bringToFront();

                ll_brush.setVisibility(View.VISIBLE);
                lay_bg_bar.setVisibility(View.GONE);
                lay_sticker_bar.setVisibility(View.GONE);
                hsv_font_bar.setVisibility(View.GONE);
                lay_in_bg.setBackgroundResource(R.drawable.ic_bg);
                lay_in_font.setBackgroundResource(R.drawable.ic_font);
                lay_in_brush.setBackgroundResource(R.drawable.ic_brush_selected);
                lay_in_sticker.setBackgroundResource(R.drawable.ic_sticker);
                ll_font.setVisibility(View.GONE);
                ll_text.setVisibility(View.GONE);

                break;

            case R.id.img_color:
                // The text color needs a selected text sticker. The brush color below has no such
                // check.
                if (Globle.textSticker == null) {

                    Toast.makeText(getApplication(), "Please select text first", Toast.LENGTH_SHORT).show();

                } else {
                    colorpicker(false);
                }
                break;

            case R.id.brush_color:
                colorpicker(true);
                break;

            case R.id.brush_select:
                // BrushSelectActivity receives the current brush id and type 0. Its choice comes
                // back through onActivityResult as REQUEST_BRUSH_SELECT.
                startActivityForResult(new Intent(this, BrushSelectActivity.class)
                        .putExtra(PaintBrushApp.EXTRA_BRUSH_ID, mCurrentBrushId)
                        .putExtra(PaintBrushApp.EXTRA_BRUSH_TYPE, 0), REQUEST_BRUSH_SELECT);
                break;

            case R.id.erase_paint:
                // Selects the same brush as at startup, element 0 of Brushes.get(this, 0).
                setBrush(Brushes.get(this, 0).get(0).id);
                break;

            case R.id.add_text_onView:
                // Whitespace-only input is rejected. Accepted text keeps its spaces, and the
                // EditText's typeface is taken as the sticker font. The field is cleared right
                // after the task starts, which does not affect the copy already kept in
                // textString.
                if (add_text.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "Add Text", Toast.LENGTH_SHORT).show();
                } else {
                    textString = add_text.getText().toString();
                    tf = add_text.getTypeface();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(add_text.getWindowToken(), 0);

                    new AsyncTaskNextActivity().execute("");

                    add_text.setText("");

                }

                break;

            case R.id.preview:

                // Capture goes straight to CaptureImage here, with no permission request first.
                // getStoragePermission is the path that asks first.
                CaptureImage();
                break;

            case R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Codes 0, 1 and 2 show a "Loading..." dialog for 1.5 seconds. Code 0 then also builds a
        // text sticker from the current textString, tf and textColor.
        switch (requestCode) {

            case 0:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    final ProgressDialog pd = new ProgressDialog(this);
                    pd.setMessage("Loading...");
                    pd.show();

                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {

                                    pd.dismiss();
                                    new AsyncTaskNextActivity().execute();

                                }
                            }, 1500);
                } else {

                    Toast.makeText(getApplicationContext(), "Permission Denied",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                // After a grant this only shows and dismisses the loading dialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    final ProgressDialog pd = new ProgressDialog(this);
                    pd.setMessage("Loading...");
                    pd.show();

                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {

                                    pd.dismiss();
                                }
                            }, 1500);
                } else {
                    Toast.makeText(getApplicationContext(), "Permission Denied",
                            Toast.LENGTH_SHORT).show();
                }
                break;

            case 2:
                // This code checks for an active, connected network instead of reading the grant
                // results.
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {

                    final ProgressDialog pd = new ProgressDialog(this);
                    pd.setMessage("Loading...");
                    pd.show();

                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {

                                    pd.dismiss();
                                }
                            }, 1500);
                } else {
                    Toast.makeText(getApplicationContext(), "Data-Connection unavailable..!",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            // Code 200 opens the gallery or camera based on photoSource, whatever the grant
            // results are.
            case 200:
                if (photoSource == 0) {
                    Log.e("camera", "==flag==gallery===");
                    userChoosenTask = "Choose from Library";
                    displayGallery();
                } else {
                    Log.e("camera", "==flag==camera===");
                    displayCamera();
                }
                break;
            // Opens the gallery only when the first two permissions were granted, and returns
            // without falling through.
            case 123:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("camera", "==onRequestPermissionsResult==request==");
                    displayGallery();
                }
                return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, capture, crop or brush choice returns here.
        if (resultCode != RESULT_OK) {
            return;
        }

        // SELECT_FILE is 1. REQUEST_CAMERA is never assigned, so it is 0. A cancelled pick,
        // capture, crop or brush choice returns early above.
        if (requestCode == REQUEST_BRUSH_SELECT && data != null) {
            // Uses the returned brush id, or keeps the current one when the extra is missing.
            setBrush(data.getIntExtra(PaintBrushApp.EXTRA_BRUSH_ID, mCurrentBrushId));
        } else if (requestCode == SELECT_FILE && data != null) {
            Log.e("camera", "==onActivityResult==gallery===");

            // The picked image goes to UCrop, which writes croppedImage.png in the cache dir. The
            // crop then returns with UCrop.REQUEST_CROP.
            UCrop uCrop = UCrop.of(data.getData(), Uri.fromFile(new File(this.getCacheDir(), "croppedImage.png")));
            uCrop.withOptions(getUcropOptions());
            uCrop.start(NameArt.this);

        } else if (requestCode == REQUEST_CAMERA) {
            Log.e("camera", "==onActivityResult==camera===");

            // picUri was set by displayCamera just before the capture, so it names the file the
            // camera wrote.
            Uri imgUri = picUri;
            Log.e("ImgUri", "==" + imgUri);


            UCrop uCrop = UCrop.of(imgUri, Uri.fromFile(new File(this.getCacheDir(), "croppedImage.png")));
            uCrop.withOptions(getUcropOptions());
            uCrop.start(NameArt.this);

        } else if (requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            Log.e("imageuri", "==uri=" + resultUri);
            if (resultUri != null && resultUri.getScheme().equals("file")) {
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                    img_bg.setVisibility(View.VISIBLE);
                    img_bg1.setVisibility(View.GONE);
                    img_bg.setImageBitmap(bitmap);
                    Globle.imageBackgroundSet = true;
                } catch (Exception e) {
                    Log.e("ERROS - uCrop", resultUri.toString(), e);
                }
            }
        }
    }

    /**
     * Brush ids index the full Brushes array, and ids outside 0 to length-1 are ignored. A valid
     * id also resets the drawing color to that brush's default color, so a color picked earlier
     * for the brush is replaced.
     */
    private void setBrush(int brushId) {
        Brush[] mBrushes = Brushes.get(getApplicationContext());
        if (brushId >= 0 && brushId < mBrushes.length) {
            if (paintview != null) {
                paintview.setBrush(mBrushes[brushId]);
                setColor(mBrushes[brushId].defaultColor);
                mCurrentBrushId = brushId;
            }
        }
    }

    /**
     * addToGallery true registers the saved image file with the media store. addToGallery false
     * opens the gallery or the camera based on photoSource. A denial does nothing.
     */
    public void getGallaryPermissionPermission(final boolean addToGallery) {
        // Asks for read storage, camera and write storage together. The chosen action runs only
        // when the helper reports them granted.
        String[] params = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        askCompactPermissions(params, new PermissionResult() {
            @Override
            public void permissionGranted() {
                if (addToGallery) {
                    Log.e("camera", "==flag=====");
                    galleryAddPic();
                } else {
                    if (photoSource == 0) {
                        Log.e("camera", "==flag==gallery===");
                        userChoosenTask = "Choose from Library";
                        displayGallery();
                    } else {
                        Log.e("camera", "==flag==camera===");
                        displayCamera();
                    }
                }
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
     * Asks for the same three permissions and captures the canvas once they are granted. A denial
     * does nothing.
     */
    public void getStoragePermission() {
        String[] params = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        askCompactPermissions(params, new PermissionResult() {
            @Override
            public void permissionGranted() {
                Log.e("permission", "==112==");
                CaptureImage();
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
     * Sends a media-scan broadcast and a media-mounted broadcast for image_file. It then inserts a
     * MediaStore row with the file's absolute path and a JPEG MIME type.
     */
    private void galleryAddPic() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(image_file);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);

        sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, contentUri));
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, image_file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * UCrop output is saved as PNG at quality 90, with colors from the app theme.
     */
    public UCrop.Options getUcropOptions() {
        UCrop.Options options = new UCrop.Options();

        options.setCompressionFormat(Bitmap.CompressFormat.PNG);

        // Example for setting quality
        options.setCompressionQuality(90);

        // for Setting widget active color
        options.setActiveWidgetColor(getResources().getColor(R.color.colorPrimaryDark));

        //Example for setting toolbar color
        options.setToolbarColor(getResources().getColor(R.color.colorPrimary));

        // Example for setting status bar color
        options.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

        // Example for setting crop frame color
        options.setCropFrameColor(getResources().getColor(R.color.colorAccent));

        options.setFreeStyleCropEnabled(true);

        // The crop frame opens at a 1:1 ratio, and since free-style crop is enabled above, the
        // user can still reshape it.
        options.withAspectRatio(1, 1);

        return options;
    }


    /**
     * ACTION_PICK on external images, shown through a chooser. The result comes back under
     * SELECT_FILE.
     */
    private void displayGallery() {

        Log.e("camera", "==display=gallery=");

        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent,
                "Choose a Photo"), SELECT_FILE);


    }

    //capture image from camera
    private Uri picUri;

    private void displayCamera() {
        Log.e("camera", "==display=camera=");
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        picUri = Uri.fromFile(getOutputMediaFile(1));

        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
        startActivityForResult(cameraIntent, REQUEST_CAMERA);
    }

    /**
     * Create a File for saving an image or video
     */
    private File getOutputMediaFile(int type) {

        // Only type 1 is an image. Any other type, or a Pictures/MyApplication folder that cannot
        // be created, returns null. The image name follows the pattern IMG_yyyyMMdd_HHmmss.png, so
        // two captures in the same second get the same name.
        int MEDIA_TYPE_IMAGE = 1;

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "MyApplication");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "IMG_" + timeStamp + ".png");
        } else {
            return null;
        }

        return mediaFile;
    }

    /**
     * A new interstitial is created and loading starts on every resume. This runs before any tap,
     * so the show calls elsewhere always have an ad object.
     */
    @Override
    protected void onResume() {
        super.onResume();

        setAdMob();
    }

    /**
     * loadAd returns at once and the ad loads in the background. The isAdLoaded check in
     * CaptureImage tells the two states apart.
     */
    private void setAdMob() {

        interstitialAd = new InterstitialAd(this, getString(R.string.fb_id));
        interstitialAd.loadAd();
    }

    /**
     * When online with the interstitial loaded, capture waits for it to be dismissed or to fail.
     * Otherwise it captures at once. In both paths the stickers are locked, lnr_draw is copied
     * from its drawing cache, and the bitmap is handed to PreviewActivity through Globle.captureImage.
     */
    public void CaptureImage() {
        Log.e("permission", "==222==");

        // The listener is attached after show is called. Both the dismiss path and the error path
        // capture and move on, while the other callbacks only log or do nothing.
        if (GlobalClass.isInternetOn(this) && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.e("000ADS", "onAdClosed");

                    // The stickers are locked first, then the drawing cache of lnr_draw is built
                    // at full scale.
                    stickerView.setLocked(true);
                    lnr_draw.setDrawingCacheEnabled(true);
                    lnr_draw.buildDrawingCache();
                    capturebmp = null;
                    try {
                        // The cache is copied into a new bitmap before it is destroyed. If memory
                        // runs out, capturebmp stays null and PreviewActivity receives null
                        // through Globle.captureImage.
                        capturebmp = Bitmap.createBitmap(lnr_draw.getDrawingCache(true));
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                    lnr_draw.destroyDrawingCache();
                    lnr_draw.setWillNotCacheDrawing(false);
                    Globle.captureImage = capturebmp;

                    Intent i = new Intent(NameArt.this, PreviewActivity.class);
                    startActivity(i);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    stickerView.setLocked(true);
                    lnr_draw.setDrawingCacheEnabled(true);
                    lnr_draw.buildDrawingCache();
                    capturebmp = null;
                    try {
                        capturebmp = Bitmap.createBitmap(lnr_draw.getDrawingCache(true));
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                    lnr_draw.destroyDrawingCache();
                    lnr_draw.setWillNotCacheDrawing(false);
                    Globle.captureImage = capturebmp;

                    Intent i = new Intent(NameArt.this, PreviewActivity.class);
                    startActivity(i);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e("000ADS", "onAdLoaded");
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }
            });
        } else {
            // Same capture sequence as the two ad callbacks above, run at once when offline or
            // when no ad is loaded.
            stickerView.setLocked(true);
            lnr_draw.setDrawingCacheEnabled(true);
            lnr_draw.buildDrawingCache();
            capturebmp = null;
            try {
                capturebmp = Bitmap.createBitmap(lnr_draw.getDrawingCache(true));
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            lnr_draw.destroyDrawingCache();
            lnr_draw.setWillNotCacheDrawing(false);
            Globle.captureImage = capturebmp;

            Intent i = new Intent(NameArt.this, PreviewActivity.class);
            startActivity(i);
        }

    }

    /**
     * Opens a dialog filled with the sticker's trimmed text. Touching outside the dialog does not
     * close it, and Cancel leaves the sticker as it was.
     */
    public void Dialog_updatetext(final TextSticker textSticker) {
        final Dialog dialog = new Dialog(NameArt.this);
        dialog.setContentView(R.layout.lyt_dialog_updatename);

        final EditText edstikertext = (EditText) dialog.findViewById(R.id.edstikertext);
        edstikertext.setText(textSticker.getText().toString().trim());
        edstikertext.requestFocus();

        Button btnok = (Button) dialog.findViewById(R.id.btnok);
        Button btncancel = (Button) dialog.findViewById(R.id.btncancel);

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only entry shows a toast and leaves the dialog open.
                if (edstikertext.getText().toString().trim().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Add Text", Toast.LENGTH_SHORT).show();
                } else {
                    textSticker.setDrawable(getResources().getDrawable(R.drawable.bg_text));
                    textSticker.setText(edstikertext.getText().toString().trim());
                    textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                    // Edited text is capped at size 20, while new stickers use 25. resizeText
                    // refits the text to these limits, and invalidate redraws the sticker view.
                    textSticker.setMaxTextSize(20);
                    textSticker.resizeText();
                    stickerView.invalidate();
                    Globle.textSticker = textSticker;
                    dialog.dismiss();
                }
            }
        });

        // The keyboard opens with the dialog, so the focused field can be edited at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Tries to show the interstitial. super.onBackPressed then finishes this screen, and
     * MenuScreen is started in its place.
     */
    @Override
    public void onBackPressed() {
        interstitialAd.show();
        super.onBackPressed();
        startActivity(new Intent(NameArt.this, MenuScreen.class));
        finish();
    }

    /**
     * Builds the text sticker from textString, tf and textColor on a worker thread. It is added to
     * the sticker view in onPostExecute on the UI thread. The shared progressDialog covers the wait.
     */
    public class AsyncTaskNextActivity extends AsyncTask<String, Void, TextSticker> {

        @Override
        protected void onPreExecute() {

            // Shares the activity's single progressDialog, which onPostExecute dismisses after the
            // sticker is added.
            progressDialog.setMessage("Please Wait");
            progressDialog.show();
        }

        @Override
        protected TextSticker doInBackground(String... params) {
            TextSticker textSticker_new;
            // The new sticker is built from textString, tf and textColor as they stand when the
            // task runs, with size capped at 25 and centered text.
            Globle.chk_textSticker = true;
            textSticker_new = new TextSticker(NameArt.this);
            textSticker_new.setDrawable(getResources().getDrawable(R.drawable.bg_text));
            textSticker_new.setText(textString);
            textSticker_new.setTypeface(tf);
            textSticker_new.setTextColor(textColor);
            textSticker_new.setTextAlign(Layout.Alignment.ALIGN_CENTER);
            textSticker_new.setMaxTextSize(25);
            textSticker_new.resizeText();
            // Stored as the selected text sticker before it is on screen, so font and color taps
            // that follow apply to it.
            Globle.textSticker = textSticker_new;
            return textSticker_new;
        }

        @Override
        protected void onPostExecute(TextSticker textSticker) {
            super.onPostExecute(textSticker);

            // Adding runs on the UI thread because it changes the sticker view.
            stickerView.addSticker(textSticker);
            if (progressDialog != null) {
                progressDialog.dismiss();

            }
        }
    }

    /**
     * Tap counter for checkStartAd. It lives on this instance, so each new activity starts again
     * from 0.
     */
    public int cntads = 0;
}
