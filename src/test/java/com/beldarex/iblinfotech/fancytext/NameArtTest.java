/*
 * Robolectric tests for the NameArt editor: adding text and image stickers, restyling selected
 * text, editing it by double tap, cropping a gallery picture into the background, and capturing
 * the result for PreviewActivity. The static helpers are shared with MyArtTest and TextArtTest:
 * going offline, opening NameArt, planting an unloaded ad, waiting on background work, rendering,
 * counting pixels, clicking rows and synthetic touches. Globle.textSticker holds the selected text
 * sticker and is null while an image sticker is selected, so setUp clears it before every test.
 * Drawing results are judged by rendering the sticker view to a bitmap and counting exact colours.
 */
package com.beldarex.iblinfotech.fancytext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.beldarex.iblinfotech.fancytext.util.Globle;
import com.facebook.ads.InterstitialAd;
import com.xiaopo.flying.sticker.TextSticker;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class NameArtTest {
    /**
     * Colours matched exactly by count and getPixel: CREAM in the captured picture, and HEART for
     * the sticker in row 0 of the sticker bar.
     */
    static final int CREAM = Color.parseColor("#FFF9C4");
    static final int HEART = Color.parseColor("#E53935");
    private NameArt activity;
    private View stickerView;

    @Before
    public void setUp() {
        // Cleared before the activity opens, so a sticker left by an earlier test cannot pass for
        // the current selection.
        Globle.textSticker = null;
        // Offline by default, so no interstitial stands between a click and its result.
        activity = open(false, new Intent(RuntimeEnvironment.getApplication(), NameArt.class));
        stickerView = activity.findViewById(R.id.sticker_view);
    }

    /** Takes the machine off the network, for the screens opened after it. */
    static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the active network set to null, getActiveNetworkInfo returns null for every screen
        // opened afterwards in the same test.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * Passing online as true leaves Robolectric's default network in place. Passing false goes
     * offline before the activity is built.
     */
    static NameArt open(boolean online, Intent intent) {
        if (!online) {
            goOffline();
        }
        return Robolectric.buildActivity(NameArt.class, intent).setup().get();
    }

    /** Gives the activity an interstitial that has not finished loading, in the field it shows. */
    static void adNotLoaded(Activity activity, String field) throws Exception {
        // getDeclaredField searches only the runtime class itself, not its superclasses. A wrong
        // or inherited name throws NoSuchFieldException.
        Field ad = activity.getClass().getDeclaredField(field);
        ad.setAccessible(true);
        ad.set(activity, new InterstitialAd(activity, activity.getString(R.string.fb_id)));
    }

    /**
     * Idles the main looper until done, for up to 10 s of real time: the app's AsyncTasks work on
     * their own threads, and SystemClock.sleep only moves Robolectric's clock.
     */
    static void idleUntil(BooleanSupplier done) {
        // 1000 rounds of 10 ms each give the 10 s ceiling, and the loop stops early once done is
        // true.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            // A real pause gives the worker threads time to post their results to the main looper.
            LockSupport.parkNanos(10_000_000);
        }
        // Fails the test if the condition never became true within the limit.
        assertTrue(done.getAsBoolean());
    }

    static Bitmap render(View view) {
        // The size comes from the laid-out view; a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Only exact ARGB matches count; a pixel off by one in any channel or in alpha is
                // skipped.
                if (bitmap.getPixel(x, y) == color) n++;
            }
        }
        return n;
    }

    static void clickRow(Activity activity, int barId, int position) {
        RecyclerView bar = activity.findViewById(barId);
        // Idling first lets the bar lay out its rows; otherwise the holder lookup returns null.
        ShadowLooper.idleMainLooper();
        bar.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and meta state 0 means no modifier keys. The
        // event is recycled because obtain takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * DOWN then UP at one point makes a single tap. doubleTapEditsTheText sends two in a row to
     * open the edit dialog.
     */
    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Types the text and presses add, then waits until the latest dialog has closed, since the
     * sticker is made off the main thread. Returns the sticker the activity then holds in
     * Globle.textSticker.
     */
    private TextSticker addText(String text) {
        ((EditText) activity.findViewById(R.id.add_name)).setText(text);
        activity.findViewById(R.id.add_text_onView).performClick();
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return Globle.textSticker;
    }

    @Test
    public void addedTextIsInTheCapturedPicture() {
        // With add_name still empty, the add button only shows the Add Text toast.
        activity.findViewById(R.id.add_text_onView).performClick();
        assertEquals("Add Text", ShadowToast.getTextOfLatestToast());

        TextSticker sticker = addText("Ann");
        assertEquals("Ann", sticker.getText());
        activity.findViewById(R.id.preview).performClick();
        // The preview click leaves the capture in Globle.captureImage. PreviewActivity must show
        // that same Bitmap object, as assertSame checks below.
        Bitmap captured = Globle.captureImage;
        assertTrue(count(captured, CREAM) > 1000);
        assertTrue(count(captured, Color.BLACK) > 10);

        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        PreviewActivity shown = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
        ImageView display = shown.findViewById(R.id.img_display);
        assertSame(captured, ((BitmapDrawable) display.getDrawable()).getBitmap());
    }

    @Test
    public void fontAndColourNeedASelectedText() {
        // No text sticker exists yet, so neither the font row nor the colour button may act, and
        // no colour dialog opens.
        clickRow(activity, R.id.hsv_font_bar, 1);
        assertEquals("Please select text first", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.img_color).performClick();
        assertEquals("Please select text first", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        TextSticker sticker = addText("Bo");
        Bitmap before = render(stickerView);
        // Clearing the toasts lets the next check prove the font click raised none.
        ShadowToast.reset();
        clickRow(activity, R.id.hsv_font_bar, 1);
        assertNull(ShadowToast.getLatestToast());
        // A change in the rendered view is the only sign here that the font was applied.
        assertFalse(before.sameAs(render(stickerView)));

        // textColor is set directly instead of through the picker. The dialog's positive button
        // must then paint the selected sticker red.
        activity.textColor = Color.RED;
        activity.findViewById(R.id.img_color).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(count(render(stickerView), Color.RED) > 10);
    }

    @Test
    public void stickersAreAddedSelectedAndDragged() {
        TextSticker text = addText("Cy");
        activity.findViewById(R.id.lay_sticker).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_sticker_bar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.hsv_font_bar).getVisibility());
        // Row 0 of the sticker bar adds the sticker drawn in HEART. Over 100 such pixels show it
        // is on screen.
        clickRow(activity, R.id.lay_sticker_bar, 0);
        Bitmap shown = render(stickerView);
        assertTrue(count(shown, HEART) > 100);

        // The heart lies over the text in the middle: touching it selects an image sticker.
        float cx = stickerView.getWidth() / 2f, cy = stickerView.getHeight() / 2f;
        tap(stickerView, cx, cy);
        // A null Globle.textSticker means the touch selected the image sticker rather than the
        // text.
        assertNull(Globle.textSticker);

        // A 100 px drag down moves the heart: the new centre must be HEART and the old centre must
        // not.
        touch(stickerView, MotionEvent.ACTION_DOWN, cx, cy);
        touch(stickerView, MotionEvent.ACTION_MOVE, cx, cy + 100);
        touch(stickerView, MotionEvent.ACTION_UP, cx, cy + 100);
        Bitmap moved = render(stickerView);
        assertTrue(moved.getPixel((int) cx, (int) cy + 100) == HEART);
        assertTrue(moved.getPixel((int) cx, (int) cy) != HEART);

        // With the heart moved away, the same centre tap now reaches the text, so its sticker is
        // selected again.
        tap(stickerView, cx, cy);
        assertSame(text, Globle.textSticker);
    }

    @Test
    public void doubleTapEditsTheText() {
        TextSticker sticker = addText("Di");
        float cx = stickerView.getWidth() / 2f, cy = stickerView.getHeight() / 2f;
        // Two taps at the text's centre open the edit dialog, filled with the current text.
        tap(stickerView, cx, cy);
        tap(stickerView, cx, cy);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.edstikertext);
        assertEquals("Di", field.getText().toString());

        // Blank input is refused: OK keeps the dialog open and shows the Add Text toast.
        field.setText("  ");
        dialog.findViewById(R.id.btnok).performClick();
        assertEquals("Add Text", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        field.setText("Dora");
        dialog.findViewById(R.id.btnok).performClick();
        assertEquals("Dora", sticker.getText());
        assertFalse(dialog.isShowing());

        tap(stickerView, cx, cy);
        tap(stickerView, cx, cy);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edstikertext)).setText("Eve");
        // Cancel drops the typed text and keeps the earlier one.
        dialog.findViewById(R.id.btncancel).performClick();
        assertEquals("Dora", sticker.getText());
    }

    @Test
    public void galleryPictureIsCroppedIntoTheBackground() throws Exception {
        // Row 1 of the background bar picks from the gallery and first asks for permissions under
        // request code 200.
        activity.findViewById(R.id.lay_bg).performClick();
        clickRow(activity, R.id.lay_bg_bar, 1);
        // Not granted yet: the answer to the request opens the gallery.
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(200, request.requestCode);
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // 0 is PERMISSION_GRANTED. The shadow grant is made as well, so the activity's own
        // permission check agrees with the answer.
        activity.onRequestPermissionsResult(200, request.requestedPermissions, new int[]{0, 0, 0});

        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // Robolectric records the permission request as a started-for-result intent with
        // ACTION_REQUEST_PERMISSIONS, so those entries are skipped to reach the chooser.
        while (pick.intent.getAction().equals(android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS)) {
            pick = shadow.getNextStartedActivityForResult();
        }
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        File picked = new File(activity.getCacheDir(), "picked.png");
        // picked.png is never written; only its URI goes back, and that is enough for the activity
        // to start the crop.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.intent.getComponent().getClassName());
        // The crop screen never runs. The test writes a 40 by 40 green PNG at the output URI the
        // activity chose and returns that URI as UCrop's result.
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Bitmap cropped = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));

        // After the crop, img_bg shows the picture, img_bg1 is hidden, and
        // Globle.imageBackgroundSet is true.
        ImageView background = activity.findViewById(R.id.img_bg);
        assertEquals(View.VISIBLE, background.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.img_bg1).getVisibility());
        assertNotNull(background.getDrawable());
        assertTrue(Globle.imageBackgroundSet);
    }

    @Test
    public void backShowsMenu() {
        // Back must start MenuScreen and finish the editor.
        activity.onBackPressed();
        assertEquals(MenuScreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
