/*
 * Robolectric tests for saving, listing, viewing and sharing finished pictures. Each test drives
 * PreviewActivity, ViewSavedTextArt or ViewImageActivity through their views and checks the
 * intents, toasts and files that result. Globle's statics carry state between screens: the picture
 * to save sits in Globle.captureImage, and a test reads back what one screen wrote through
 * Globle.getFromSdcard. The timing of the interstitial is steered by idling the main looper and by
 * NameArtTest helpers that go offline or plant an ad that has not loaded.
 */
package com.beldarex.iblinfotech.fancytext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldarex.iblinfotech.fancytext.util.Globle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyArtTest {
    /**
     * Granted or denied together; the three-entry result arrays passed to
     * onRequestPermissionsResult line up with this order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void setUp() {
        // Globle.captureImage is static and outlives each test, so every test resets it. The 50 by
        // 50 size is the width editHandsThePictureToNameArt later expects back from the background
        // drawable.
        Globle.captureImage = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        Globle.captureImage.eraseColor(Color.MAGENTA);
    }

    /**
     * setup() runs the whole start-up lifecycle. No intent is given, so the screen relies on the
     * bitmap planted in setUp.
     */
    private PreviewActivity openPreview() {
        return Robolectric.buildActivity(PreviewActivity.class).setup().get();
    }

    @Test
    public void savedPictureIsListedWithItsDate() {
        PreviewActivity preview = openPreview();
        // The folder that NameArt sets, already before it has run.
        assertEquals("/" + preview.getString(R.string.app_name) + "/", Globle.APP_PATH_SD_CARD);
        preview.findViewById(R.id.iv_save).performClick();
        // Every result is -1, which is PERMISSION_DENIED, so this acts as a refused request. The
        // test expects nothing saved after it.
        preview.onRequestPermissionsResult(200, PERMISSIONS, new int[]{-1, -1, -1});
        assertEquals(0, Globle.getFromSdcard().size());
        // Once the shadow application holds the permissions, the next click finds them already
        // granted and goes straight to saving.
        shadowOf(preview.getApplication()).grantPermissions(PERMISSIONS);
        preview.findViewById(R.id.iv_save).performClick();
        // Online, the picture is written once the interstitial is dismissed.
        assertEquals(0, Globle.getFromSdcard().size());
        // Running the queued main-looper work lets the ad close, after which exactly one file must
        // exist.
        ShadowLooper.idleMainLooper();
        List<String> files = Globle.getFromSdcard();
        assertEquals(1, files.size());
        // Expected name shape is IMG_, eight digits, an underscore, six digits and .png, e.g.
        // IMG_12345678_123456.png.
        assertTrue(new File(files.get(0)).getName().matches("IMG_\\d{8}_\\d{6}\\.png"));
        assertEquals("Image saved Successfully", ShadowToast.getTextOfLatestToast());

        ViewSavedTextArt gallery = Robolectric.buildActivity(ViewSavedTextArt.class).setup().get();
        // tv_text is the empty-gallery message, so with one saved file it must be hidden; compare
        // emptyGallerySaysSo.
        assertEquals(View.GONE, gallery.findViewById(R.id.tv_text).getVisibility());
        RecyclerView grid = gallery.findViewById(R.id.rv_RecyclerView);
        // The grid lays out its rows only after the looper runs; before that,
        // findViewHolderForAdapterPosition returns null.
        ShadowLooper.idleMainLooper();
        View cell = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()),
                ((TextView) cell.findViewById(R.id.tv_date)).getText().toString());

        cell.performClick();
        // The cell's click must open ViewImageActivity with the same full path that getFromSdcard
        // returned, in the Image extra.
        Intent view = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(files.get(0), view.getStringExtra("Image"));
    }

    @Test
    public void shareWithTheAppMissingSaysSo() {
        PreviewActivity preview = openPreview();
        // With checkActivities(true), startActivity throws ActivityNotFoundException when nothing
        // resolves the intent, as on a device without the app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        preview.findViewById(R.id.ivInstagram).performClick();
        assertEquals("You don't seem to have Instagram installed on this device", ShadowToast.getTextOfLatestToast());
        // The picture is still expected in external storage, as exactly one file whose name starts
        // with fancyName-.
        File[] written = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.startsWith("fancyName-"));
        assertEquals(1, written.length);
    }

    @Test
    public void emptyGallerySaysSo() {
        // Nothing has been saved in this test, so the gallery must show its message and hide the
        // grid.
        ViewSavedTextArt gallery = Robolectric.buildActivity(ViewSavedTextArt.class).setup().get();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.tv_text).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.rv_RecyclerView).getVisibility());
    }

    @Test
    public void withTheAdNotLoadedPreviewHomeAndSaveRunAtOnce() throws Exception {
        // Staying online puts the activity on its ad path. The interstitial is then swapped for
        // one that is not loaded, so Preview must start without idling the looper.
        NameArt nameArt = NameArtTest.open(true, new Intent(RuntimeEnvironment.getApplication(), NameArt.class));
        NameArtTest.adNotLoaded(nameArt, "interstitialAd");
        nameArt.findViewById(R.id.preview).performClick();
        assertEquals(PreviewActivity.class.getName(), shadowOf(nameArt).getNextStartedActivity().getComponent().getClassName());

        PreviewActivity preview = openPreview();
        // The field names differ between screens: NameArt declares interstitialAd and
        // PreviewActivity declares mInterstitialAd. The reflective lookup needs the exact declared
        // name.
        NameArtTest.adNotLoaded(preview, "mInterstitialAd");
        preview.findViewById(R.id.iv_Home).performClick();
        assertEquals(MenuScreen.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        // A save after Home saves, and does not go home again.
        shadowOf(preview.getApplication()).grantPermissions(PERMISSIONS);
        preview.findViewById(R.id.iv_save).performClick();
        assertEquals(1, Globle.getFromSdcard().size());
        // Home's intent was already taken off the queue above, so any intent found here could only
        // come from the save.
        assertNull(shadowOf(preview).getNextStartedActivity());
    }

    /**
     * Writes the setUp bitmap as a PNG into the cache directory. Returns an intent that opens
     * ViewImageActivity on that file, with its absolute path in the Image extra.
     */
    private Intent viewPicture() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_1.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Globle.captureImage.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent(RuntimeEnvironment.getApplication(), ViewImageActivity.class)
                .putExtra("Image", picture.getAbsolutePath());
    }

    @Test
    public void viewerLeavesOnceEachWayOnlineAndOffline() throws Exception {
        Intent start = viewPicture();
        // The online pass must come first, because nothing in these tests puts the network back
        // once goOffline has run.
        for (boolean online : new boolean[]{true, false}) {
            if (!online) {
                NameArtTest.goOffline();
            }
            // Edit, the back button and the system Back.
            for (int way = 0; way < 3; way++) {
                // A new viewer is built for each exit, since every exit is expected to finish the
                // activity.
                ViewImageActivity viewer = Robolectric.buildActivity(ViewImageActivity.class, start).setup().get();
                if (way == 2) {
                    viewer.onBackPressed();
                } else {
                    // way 0 clicks Edit and way 1 clicks the back view.
                    viewer.findViewById(way == 0 ? R.id.iv_edit : R.id.back).performClick();
                }
                // Online, the screen stays under the ad until it is dismissed.
                assertEquals(!online, viewer.isFinishing());
                // Online, this lets the ad close so the next screen starts. Offline, the next
                // screen has already started.
                ShadowLooper.idleMainLooper();
                // Edit leads to NameArt, and both back exits lead to the saved gallery.
                Class<?> next = way == 0 ? NameArt.class : ViewSavedTextArt.class;
                assertEquals(next.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
                // A second, empty poll shows each exit starts exactly one screen, including
                // online, where both the click and the ad's dismissal run.
                assertNull(shadowOf(viewer).getNextStartedActivity());
                assertTrue(viewer.isFinishing());
            }
        }
    }

    @Test
    public void editHandsThePictureToNameArt() throws Exception {
        Intent start = viewPicture();
        File picture = new File(start.getStringExtra("Image"));
        ViewImageActivity viewer = Robolectric.buildActivity(ViewImageActivity.class, start).setup().get();
        // Share is expected to wrap its intent in a chooser. The inner intent must carry a file
        // URI of the same picture as EXTRA_STREAM.
        viewer.findViewById(R.id.iv_share_image).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(picture), share.getParcelableExtra(Intent.EXTRA_STREAM));

        viewer.findViewById(R.id.iv_edit).performClick();
        ShadowLooper.idleMainLooper();
        Intent edit = shadowOf(viewer).getNextStartedActivity();
        assertEquals(NameArt.class.getName(), edit.getComponent().getClassName());
        assertEquals(picture.getAbsolutePath(), edit.getStringExtra("Image"));
        NameArt nameArt = Robolectric.buildActivity(NameArt.class, edit).setup().get();
        ImageView background = nameArt.findViewById(R.id.img_bg);
        assertEquals(View.VISIBLE, background.getVisibility());
        // An intrinsic width of 50 matches the setUp bitmap, showing that the file handed over is
        // what img_bg displays.
        assertEquals(50, background.getDrawable().getIntrinsicWidth());
    }
}
