/*
 * Mutable static fields that screens read and write to pass state to each other, together with
 * static tables of text styles and helpers for the clipboard, sharing and saved pictures. The
 * nameStyle rows are built when the class loads. The decorative entries wrap the user's text.
 * myArray stays null until getASCCII succeeds, so that call has to come first. The two
 * saved-picture helpers list the same folder and sort it the same way, which keeps their results
 * index-aligned.
 */
package com.beldarex.iblinfotech.fancytext.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import com.beldarex.iblinfotech.fancytext.R;
import com.beldarex.iblinfotech.fancytext.model.Image;
import com.xiaopo.flying.sticker.TextSticker;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Scanner;

/**
 * State shared between the screens, the style tables of the fancy text, and the share and file
 * helpers.
 */
public class Globle {

    /** Folder of the saved pictures under external storage; NameArt sets it from app_name. */
    public static String APP_PATH_SD_CARD = "/Fancy Text/";
    public static String APP_PATH_SAVE_IMAGE_PATH = "";
    /**
     * The bitmap stays in a static field, so it lives until it is replaced.
     */
    public static Bitmap captureImage;
    public static boolean imageBackgroundSet = false;
    public static boolean chk_textSticker = false;
    public static TextSticker textSticker;

    /** Each row holds the 26 replacements of a to z. */
    public static String[][] nameStyle = {
            letters(0x1D41A), letters(0x1D482), letters(0x1D4EA), letters(0x1D586),
            letters(0x1D5EE), letters(0x1D622), letters(0x1D68A), letters(0x24D0),
            letters(0xFF41), letters(0x249C),
    };

    /** Templates in which "abc" stands for the text. */
    public static String[] decorative = {
            "★·.·´¯`·.·★ abc ★·.·´¯`·.·★",
            "꧁ abc ꧂",
            "•´¯`•. abc .•´¯`•",
            "▀▄▀▄▀▄ abc ▄▀▄▀▄▀",
            "(¯`·._.·[ abc ]·._.·´¯)",
            "✿ abc ✿",
            "◦•●◉✿ abc ✿◉●•◦",
            "»-(¯`v´¯)-» abc «-(¯`v´¯)-«",
            "☆彡 abc 彡☆",
            "♥♥ abc ♥♥",
    };

    /** Ascii art pieces, read by getASCCII. */
    public static String[] myArray;

    private static final String ASCII_FILE = "ascii_art.txt";

    /**
     * Index i of the row is the replacement for 'a'+i. Character.toChars yields two chars for code
     * points above 0xFFFF, so rows starting there hold two-char surrogate pairs. A row starting at
     * 0xFF41 holds one-char strings.
     */
    private static String[] letters(int first) {
        String[] row = new String[26];
        for (int i = 0; i < 26; i++) {
            row[i] = new String(Character.toChars(first + i));
        }
        return row;
    }

    /** Reads the ascii art asset, whose pieces are split by lines holding only "%". */
    public static void getASCCII(Context context) {
        // try-with-resources closes the asset stream even when reading fails.
        try (InputStream in = context.getAssets().open(ASCII_FILE)) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // file as one token.
            String all = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // A separator must be exactly newline, percent, newline: "A\n%\nB" gives two pieces, A
            // and B.
            myArray = all.split("\n%\n");
        } catch (IOException e) {
            // On failure myArray keeps its earlier value, which is null on the first call.
            e.printStackTrace();
        }
    }

    public static void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label; the pasted content is the text argument.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void shareText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // createChooser shows the app picker every time, even when the user has set a default app.
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void shareToWhatsApp(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // setPackage restricts delivery to that one app, so startActivity throws when that app is
        // absent, and the toast below handles it.
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "You don't seem to have Whatsapp installed on this device", Toast.LENGTH_SHORT).show();
        }
    }

    /** The saved pictures, newest first: their names hold the time they were saved. */
    private static File[] savedFiles() {
        File[] files = new File(Environment.getExternalStorageDirectory(), APP_PATH_SD_CARD).listFiles();
        // listFiles returns null when the folder is missing or unreadable; that becomes an empty
        // array so callers get empty lists.
        if (files == null) {
            return new File[0];
        }
        // File sorts by path string, so names must share a fixed-width pattern: "img_9" sorts
        // after "img_10" in descending order.
        Arrays.sort(files, Collections.reverseOrder());
        return files;
    }

    public static ArrayList<String> getFromSdcard() {
        ArrayList<String> paths = new ArrayList<>();
        for (File file : savedFiles()) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    /** The dates of getFromSdcard's pictures, in the same order. */
    public static ArrayList<String> getDateFromSdCard() {
        ArrayList<String> dates = new ArrayList<>();
        // The date comes from lastModified rather than the name, so a file touched after saving
        // shows the later date.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        // savedFiles is listed again rather than shared, so the dates line up with getFromSdcard
        // only if the folder does not change between the two calls.
        for (File file : savedFiles()) {
            dates.add(format.format(new Date(file.lastModified())));
        }
        return dates;
    }

    public static ArrayList<Image> getStickerArray() {
        return images(R.drawable.sticker_heart, R.drawable.sticker_star, R.drawable.sticker_flower, R.drawable.sticker_crown);
    }

    /** The camera and gallery tiles come first, then the backgrounds. */
    public static ArrayList<Image> getBackgroundArray() {
        return images(R.drawable.popup_camera, R.drawable.popup_gallery, R.drawable.bg_sky, R.drawable.bg_sun, R.drawable.bg_leaf);
    }

    /**
     * Keeps argument order, so tile positions follow the order of the ids passed in.
     */
    private static ArrayList<Image> images(int... drawableIds) {
        ArrayList<Image> images = new ArrayList<>();
        for (int id : drawableIds) {
            images.add(new Image(id));
        }
        return images;
    }

    /**
     * Paths are relative to the assets folder; a new list is made on each call, so callers may
     * change it freely.
     */
    public static ArrayList<String> getFontArray() {
        return new ArrayList<>(Arrays.asList("fonts/DejaVuSans.ttf", "fonts/DejaVuSerif.ttf",
                "fonts/DejaVuSansMono.ttf", "fonts/DejaVuSerif-BoldItalic.ttf"));
    }
}
