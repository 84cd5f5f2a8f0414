/*
 * Drives CountdownView on Robolectric's paused main looper. start, stop, reset and the finish
 * listener are checked by advancing the looper clock and reading the five values held in the
 * view's private style object. updateTime is then checked alone: it splits milliseconds into days
 * down to milliseconds, with and without the attribute that folds days into hours.
 */
package com.jd.lib.enjoybuy.countdown;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.jd.lib.enjoybuy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The countdown as the brand header lays it out, and updateTime's split. */
@RunWith(RobolectricTestRunner.class)
public class CountdownViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** The shown values, as "day hour minute second millisecond". */
    private static String shown(CountdownView view) throws Exception {
        // Reads the private "style" field by reflection; if that field is renamed, every assertion
        // here throws NoSuchFieldException.
        Field f = CountdownView.class.getDeclaredField("style");
        f.setAccessible(true);
        HideBackgroundStyle s = (HideBackgroundStyle) f.get(view);
        return s.day + " " + s.hour + " " + s.minute + " " + s.second + " " + s.millisecond;
    }

    private CountdownView viewWith(int attr) {
        // Builds the view with one boolean attribute set to "true", as a layout would.
        return new CountdownView(activity, Robolectric.buildAttributeSet().addAttribute(attr, "true").build());
    }

    private static void idle(long ms) {
        // Runs every main-looper task that falls due within ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void startTicksDownStopsResetsAndFinishes() throws Exception {
        View header = LayoutInflater.from(activity).inflate(R.layout.item_brand_header, null);
        CountdownView view = header.findViewById(R.id.count_down);
        AtomicInteger finished = new AtomicInteger();
        view.setOnFinishListener(finished::incrementAndGet);

        // 90_061_000 ms is 86_400_000 + 3_600_000 + 60_000 + 1_000, so one day, one hour, one
        // minute and one second.
        view.start(90_061_000L);
        assertEquals("1 1 1 1 0", shown(view));
        idle(2000);
        // Two seconds later 90_059_000 ms remain, so the minute drops to 0 and the seconds show
        // 59.
        assertEquals("1 1 0 59 0", shown(view));
        view.stop();
        idle(5000);
        assertEquals("1 1 0 59 0", shown(view));
        view.reset();
        assertEquals("0 0 0 0 0", shown(view));

        // After reset, a fresh start fires the finish listener once when time runs out, and not
        // again on further idling.
        view.start(2000);
        assertEquals("0 0 0 2 0", shown(view));
        idle(1000);
        assertEquals(0, finished.get());
        idle(1000);
        assertEquals("0 0 0 0 0", shown(view));
        assertEquals(1, finished.get());
        idle(5000);
        assertEquals(1, finished.get());

        CountdownView millis = viewWith(R.attr.isShowMillisecond);
        millis.start(1500);
        assertEquals("0 0 0 1 500", shown(millis));
        idle(30);
        // With milliseconds shown, 30 ms of looper time already moves the value from 500 to 470.
        assertEquals("0 0 0 1 470", shown(millis));
    }

    @Test
    public void updateTimeSplitsWithAndWithoutDaysAsHours() throws Exception {
        CountdownView days = new CountdownView(activity);
        days.updateTime(90_061_001L);
        assertEquals("1 1 1 1 1", shown(days));

        CountdownView hours = viewWith(R.attr.isConvertDaysToHours);
        hours.updateTime(90_061_001L);
        // With days folded into hours, the one day and one hour of 90_061_001 ms show as 25 hours,
        // and day stays 0.
        assertEquals("0 25 1 1 1", shown(hours));
        hours.updateTime(59_999L);
        assertEquals("0 0 0 59 999", shown(hours));
    }
}
