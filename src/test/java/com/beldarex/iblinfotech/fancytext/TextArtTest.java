/*
 * Robolectric tests for TextArt, which lists the typed text in many styles on each tab and opens a
 * dialog per row with copy, share and WhatsApp. Rows are read straight from the list adapter
 * rather than from laid-out views. Expected strings are built from Globle's nameStyle, decorative
 * and myArray tables. Copy is tested online, where it waits for the interstitial, and offline or
 * with an unloaded ad, where it happens at once.
 */
package com.beldarex.iblinfotech.fancytext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beldarex.iblinfotech.fancytext.util.Globle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextArtTest {
    private TextArt activity;
    private ListView listView;

    @Before
    public void setUp() {
        // Splash reads the ascii art before TextArt can open.
        Globle.getASCCII(RuntimeEnvironment.getApplication());
    }

    /**
     * Goes offline before the build, so the activity is created with no network.
     */
    private void open(boolean online) {
        if (!online) {
            NameArtTest.goOffline();
        }
        activity = Robolectric.buildActivity(TextArt.class).setup().get();
        listView = activity.findViewById(R.id.listView);
    }

    private View row(int position) {
        // Each call builds a fresh row from the adapter with no recycled view, so a row is
        // available even if the ListView never laid it out.
        return listView.getAdapter().getView(position, null, listView);
    }

    private String rowText(int position) {
        return ((TextView) row(position).findViewById(R.id.textView)).getText().toString();
    }

    private Dialog tapRow(int position) {
        // Calls the item-click listener directly, with the row as view and position serving as
        // both position and id. Any dialog it opens is then the latest one.
        listView.performItemClick(row(position), position, position);
        return ShadowDialog.getLatestDialog();
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Null while nothing has been copied; the online test relies on this to see that the copy
        // is still pending.
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    @Test
    public void typedTextIsStyledOnEachTab() {
        open(true);
        ((EditText) activity.findViewById(R.id.textView)).setText("ab!");
        // Tab one has one row per nameStyle entry.
        assertEquals(Globle.nameStyle.length, listView.getAdapter().getCount());
        // Row 3 replaces each letter with its entry in nameStyle[3] and keeps other characters:
        // for ab!, a becomes nameStyle[3][0], b becomes nameStyle[3][1], and ! stays.
        assertEquals(Globle.nameStyle[3][0] + Globle.nameStyle[3][1] + "!", rowText(3));

        activity.findViewById(R.id.ll_tab_two).performClick();
        // Tab two puts the text in place of abc in the decorative template.
        assertEquals(Globle.decorative[1].replace("abc", "ab!"), rowText(1));
        assertTrue(rowText(1).contains("ab!"));

        activity.findViewById(R.id.ll_tab_three).performClick();
        // Tab three puts the text on its own line above the matching myArray art.
        assertEquals("ab!\n" + Globle.myArray[2], rowText(2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_line_third).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.view_line_first).getVisibility());

        activity.findViewById(R.id.clear).performClick();
        // Clear empties the field, and an empty field shows Text Preview in its place.
        assertEquals("Text Preview\n" + Globle.myArray[0], rowText(0));
    }

    @Test
    public void copyOfflineCopiesAtOnce() {
        open(false);
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        ((EditText) activity.findViewById(R.id.textView)).setText("ab");
        Dialog dialog = tapRow(0);
        assertEquals(rowText(0), ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());

        dialog.findViewById(R.id.btn_copy_dialog).performClick();
        assertEquals(rowText(0), clipboard());
        assertEquals("Coppied to clipboard", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void copyOnlineWaitsForTheInterstitial() throws Exception {
        open(true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        Dialog dialog = tapRow(2);
        dialog.findViewById(R.id.btn_copy_dialog).performClick();
        // Online, the copy is held back: the clipboard is still empty and the dialog still open
        // until the looper runs.
        assertNull(clipboard());
        assertTrue(dialog.isShowing());

        // Running the looper lets the interstitial finish, and then the copy is made and the
        // dialog closes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rowText(2), clipboard());
        assertFalse(dialog.isShowing());

        // A second copy in the same visit is shown an ad again and copies too.
        dialog = tapRow(3);
        dialog.findViewById(R.id.btn_copy_dialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rowText(3), clipboard());
        assertFalse(dialog.isShowing());

        // An ad that has not finished loading shows nothing: the copy is made at once.
        NameArtTest.adNotLoaded(activity, "mInterstitialAd");
        dialog = tapRow(4);
        dialog.findViewById(R.id.btn_copy_dialog).performClick();
        assertEquals(rowText(4), clipboard());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void whatsAppAndShareSendTheRowText() {
        open(true);
        Dialog dialog = tapRow(1);
        dialog.findViewById(R.id.btn_share_dialog).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(rowText(1), share.getStringExtra(Intent.EXTRA_TEXT));
        // Share leaves the dialog open, while WhatsApp closes it.
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btn_whatsapp).performClick();
        Intent whatsApp = shadowOf(activity).getNextStartedActivity();
        // The WhatsApp intent is aimed at the com.whatsapp package and carries the same row text.
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals(rowText(1), whatsApp.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emptyRowAsksForText() {
        open(true);
        ((EditText) activity.findViewById(R.id.textView)).setText("");
        // An empty row opens no dialog: the latest dialog is the same before and after the tap,
        // and a toast asks for text instead.
        Dialog before = ShadowDialog.getLatestDialog();
        assertEquals(before, tapRow(0));
        assertEquals("Please select text...", ShadowToast.getTextOfLatestToast());
    }
}
