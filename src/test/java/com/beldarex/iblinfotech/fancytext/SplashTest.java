/*
 * Checks the launch path. Once Splash is set up, Brushes.get returns more than one entry and
 * Globle.myArray is at least as long as Globle.nameStyle. After a delay on Robolectric's clock,
 * Splash starts MenuScreen and finishes. Each of MenuScreen's three buttons carries a typeface,
 * and the printed lines name each screen and button label as the run reaches it.
 */
package com.beldarex.iblinfotech.fancytext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.beldarex.iblinfotech.fancytext.drawing.Brushes;
import com.beldarex.iblinfotech.fancytext.util.Globle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The start: README's start command runs this, from the launcher on. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void startsAtSplashThenOpensMenu() {
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
        Splash splash = controller.get();
        System.out.println("Showing " + splash.getClass().getSimpleName());
        assertTrue(Brushes.get(splash).length > 1);
        assertTrue(Globle.myArray.length >= Globle.nameStyle.length);

        // Nothing has started after 1000 ms and MenuScreen has after 500 ms more, so the splash
        // delay lies between 1 and 1.5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MenuScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MenuScreen menu = Robolectric.buildActivity(MenuScreen.class, next).setup().get();
        System.out.println("Showing " + menu.getClass().getSimpleName());
        for (int id : new int[]{R.id.btn_fancy_text, R.id.btn_fancy_art, R.id.btn_fancy_myart}) {
            Button button = menu.findViewById(id);
            assertNotNull(button.getTypeface());
            System.out.println("  button: " + button.getText());
        }
    }
}
