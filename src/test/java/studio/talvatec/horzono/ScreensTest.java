/*
 * Drives the screens hosted by HrznMainActivity through their own views under Robolectric:
 * touches, drags, menu clicks, the date picker and the search list. Each test calls start, which
 * builds the activity and fetches the SettingsViewModel. It then mostly calls finishIntro to leave
 * the intro, and checks the model or the views after pumping the main looper with idle.
 * Recreations and background trips go through the ActivityController, and attach re-reads the
 * activity and model afterwards. Weather requests go to a local ServerSocket whose address is set
 * in the "horzono.weather.url" system property. The default time zone and that property are
 * restored after each test.
 */
package studio.talvatec.horzono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.slider.RangeSlider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.data.PlaceSearchTest;
import app.ui.SettingsViewModel;
import studio.talvatec.horzono.ui.HrznMainActivity;
import studio.talvatec.horzono.ui.TijdzonesView;

/** The screens as HrznMainActivity hosts them, driven through their own views. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final TimeZone zone = TimeZone.getDefault();
    private ActivityController<HrznMainActivity> controller;
    private HrznMainActivity activity;
    private SettingsViewModel model;

    /**
     * Read at construction time, like the zone, so the value in force before the test is restored
     * afterwards.
     */
    private final String weatherUrl = System.getProperty("horzono.weather.url");

    @After
    public void restoreZoneAndWeather() {
        TimeZone.setDefault(zone);
        System.setProperty("horzono.weather.url", weatherUrl);
    }

    private void start() {
        controller = Robolectric.buildActivity(HrznMainActivity.class).setup();
        // attach reads the activity and model from the controller, so it must follow setup.
        attach();
    }

    /** Follows the controller to its activity, a new one after a recreation. */
    private void attach() {
        // After a recreation the controller returns the new activity instance, and the old one
        // must not be used any more.
        activity = controller.get();
        model = new ViewModelProvider(activity).get(SettingsViewModel.class);
        idle();
    }

    /** The app sent to the background and brought back, as Android stops and restarts it. */
    private void background() {
        // The state is saved between pause and stop, as Android does before stopping an activity,
        // and the same instance is then restarted.
        controller.pause().saveInstanceState(new Bundle()).stop().restart().start().resume();
        idle();
    }

    /** Takes the next weather request (pumping the main looper meanwhile), answers it and returns its line. */
    private static String answerWeather(ServerSocket weather) throws IOException {
        // The caller sets a 20 ms accept timeout, so the loop tries 500 times for about 10 s in
        // all. After each timeout it advances the main looper by 20 ms so that scheduled fetches
        // can start.
        for (int waited = 0; waited < 10000; waited += 20) {
            try (Socket request = weather.accept()) {
                // Only the request line, for example "GET /weather?...", is read. The tests match
                // the place's id in its query.
                String line = new BufferedReader(new InputStreamReader(request.getInputStream())).readLine();
                // An HTTP/1.0 status line, a blank line and the body "{}", so the client reads
                // until the socket closes.
                request.getOutputStream().write("HTTP/1.0 200 OK\r\n\r\n{}".getBytes());
                return line;
            } catch (SocketTimeoutException e) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
        }
        // null means no request came within the time. Callers turn it into a failed assertion or
        // the string "null".
        return null;
    }

    /** What the intro reports when its last page is passed. */
    private void finishIntro() {
        // These two selection events are what the intro sends when its last page is passed, so the
        // activity moves on as if the user had done so.
        activity.onSelectionChanged(0, 2);
        activity.onSelectionChanged(0, 12);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and event time are the same, and meta state 0. A tap is one DOWN and one
        // UP at the same point.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** A quick horizontal drag of dx from (x, y), in four steps of 10 ms. */
    private static void drag(View view, float x, float y, float dx) {
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 4; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The event time rises by 10 ms per step and x moves a quarter of dx per step. For
            // example, dx = -200 from x + 100 passes x + 100, x + 50, x, x - 50 and x - 100, with
            // UP at the last point.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * step, action, x + dx * step / 4, y, 0));
        }
    }

    private static String place(String name, int circle, int zoneMinutes, boolean home) {
        // Builds the JSON of one place in the format loadStartPlaces reads. It uses the same name
        // for both name fields, an empty province, country "XX", zoneMinutes as the standard zone
        // and no summer time.
        return "{\"ni\":\"" + name + "\",\"nl\":\"" + name + "\",\"crk\":" + circle + ",\"pcd\":\"\",\"lcd\":\"XX\",\"tzs\":"
                + zoneMinutes + ",\"ztpls\":false,\"ztlnd\":false,\"thpls\":" + home + "}";
    }

    private String timeCard(int circle, int position) {
        model.setSelectedIndex(circle);
        model.setOffset(position);
        // Opens the place screen for the selected circle and position. The text is read after
        // idle, once the card has been filled.
        activity.onSelectionChanged(1, 3);
        idle();
        return ((TextView) activity.findViewById(R.id.tijd_kaart)).getText().toString();
    }

    @Test
    public void placeScreenNamesTheDayOfAPlaceADayAheadOrBehind() {
        start();
        // UTC-11 and UTC+14 are always a calendar day apart: circle 0 is at home at UTC-11, circle 1 at UTC+14.
        model.loadStartPlaces("{\"pln\":[" + place("Pago Pago", 0, -660, true) + "," + place("Kiritimati", 0, 840, false)
                + "," + place("Pago Pago", 1, -660, false) + "," + place("Kiritimati", 1, 840, true) + "]}");
        String ahead = timeCard(0, 1);
        String behind = timeCard(1, 0);
        assertTrue(ahead, ahead.contains(activity.getString(R.string.day_tomorrow)));
        assertTrue(behind, behind.contains(activity.getString(R.string.yesterday)));
    }

    /** Clicks the picker's calendar cell of the day that starts at utcMillis, if it is shown. */
    private static boolean clickDay(View view, long utcMillis) {
        // Searches the view tree depth-first for a GridView with an adapter item equal to the
        // boxed millis, and clicks the first match.
        if (view instanceof GridView) {
            GridView grid = (GridView) view;
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (Long.valueOf(utcMillis).equals(grid.getAdapter().getItem(i))) {
                    return grid.performItemClick(null, i, grid.getAdapter().getItemId(i));
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Stops at the first subtree that made a click, so at most one cell is clicked.
                if (clickDay(((ViewGroup) view).getChildAt(i), utcMillis)) return true;
            }
        }
        return false;
    }

    @Test
    public void datePickedWestOfUtcAndDraggedTimeOutliveTheThemeSwitchAndReachThePlaceScreen() {
        // The picker opens east of UTC and the date is picked west of it.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        start();
        finishIntro();
        TijdzonesView timelines = activity.findViewById(R.id.timezones_view);
        // The view is drawn once into an off-screen bitmap before cellAt is asked about its
        // points.
        timelines.draw(new Canvas(Bitmap.createBitmap(timelines.getWidth(), timelines.getHeight(), Bitmap.Config.ARGB_8888)));
        // Tap the date cell.
        search:
        for (int y = 0; y < timelines.getHeight(); y += 4) {
            for (int x = 0; x < timelines.getWidth(); x += 4) {
                // The grid is scanned in 4 px steps, and the first point that cellAt reports as
                // cell 16 is tapped.
                if (timelines.cellAt(x, y) == 16) {
                    tap(timelines, x, y);
                    break search;
                }
            }
        }
        idle();
        MaterialDatePicker<?> picker = (MaterialDatePicker<?>) activity.getSupportFragmentManager().findFragmentByTag("HORZONO_DATE_PICKER");
        // The picker counts in UTC days, so it opens on today.
        assertEquals(LocalDate.now().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(), picker.getSelection());
        // Switching the zone after the picker opens checks that a day picked west of UTC still
        // maps to the same date.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
        View dialog = picker.requireDialog().getWindow().getDecorView();
        LocalDate day = LocalDate.now().plusDays(2);
        long utcMillis = day.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        // The day two days ahead may fall in the next month, and then the picker is moved forward
        // one month before the cell is clicked again.
        if (!clickDay(dialog, utcMillis)) {
            dialog.findViewById(com.google.android.material.R.id.month_navigation_next).performClick();
            idle();
            assertTrue(clickDay(dialog, utcMillis));
        }
        dialog.findViewById(com.google.android.material.R.id.confirm_button).performClick();
        idle();
        // Drag the time by half the width in the lower panel.
        float y = timelines.getHeight() - 2;
        while (!timelines.isInLowerPanel(timelines.getWidth() / 2f, y)) y--;
        // A drag from three quarters of the width leftwards by half the width. The time it leaves
        // must be flagged as manual.
        drag(timelines, timelines.getWidth() * 0.75f, y, -timelines.getWidth() / 2f);
        LocalTime time = model.getCircles()[0].time;
        assertTrue(time.toString(), model.getCircles()[0].manualTime);

        // The dark theme recreates the activity.
        shadowOf(activity).clickMenuItem(R.id.action_voorkeuren);
        idle();
        // Switching on the dark theme here recreates the activity, so attach must pick up the new
        // activity before back is pressed.
        activity.findViewById(R.id.home_place).performClick();
        attach();
        activity.onBackPressed();
        idle();
        // The dragged time and the picked date both have to survive the recreation and show on the
        // place screen.
        assertEquals(time, model.getCircles()[0].time);
        activity.onSelectionChanged(1, 3);
        idle();
        assertEquals(day, model.getSelectedDate());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void swipeOverThePlaceScreenMovesThroughTheCircleAndRemoveStaysReachable() throws IOException {
        // Port 0 gets a free local port. The 20 ms timeout lets answerWeather pump the looper
        // between accepts.
        ServerSocket weatherServer = new ServerSocket(0);
        weatherServer.setSoTimeout(20);
        System.setProperty("horzono.weather.url", "http://localhost:" + weatherServer.getLocalPort() + "/weather");
        start();
        finishIntro();
        model.setOffset(0);
        activity.onSelectionChanged(1, 3);
        idle();
        View screen = activity.getWindow().getDecorView();
        View weather = activity.findViewById(R.id.weer_view);
        int[] at = new int[2];
        weather.getLocationInWindow(at);
        // The centre of the weather view, in window coordinates, is where the swipes start.
        float x = at[0] + weather.getWidth() / 2f, y = at[1] + weather.getHeight() / 2f;
        // Four start places in circle 0: left from the first wraps to the last, right moves on.
        // The first place's weather comes in after the swipe; then the last place's is fetched.
        String first = "id=" + model.getCurrentEntry().weerId + "&";
        // A leftward swipe from position 0 of the four start places wraps to position 3.
        drag(screen, x + 100, y, -200);
        assertEquals(3, model.getCurrentEntry().cirkelPositie);
        // Looper time is advanced so that the weather fetch for the first place can be scheduled
        // and sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(answerWeather(weatherServer).contains(first));
        // The second request has to name the place at the new position.
        String next = String.valueOf(answerWeather(weatherServer));
        assertTrue(next, next.contains("id=" + model.getCurrentEntry().weerId + "&"));
        weatherServer.close();
        drag(screen, x - 100, y, 200);
        drag(screen, x - 100, y, 200);
        // Closing the server leaves later fetches unanswered. Two rightward swipes from 3 wrap
        // through 0 to 1.
        assertEquals(1, model.getCurrentEntry().cirkelPositie);

        View remove = activity.findViewById(R.id.btnVoeg);
        idle();
        ((ScrollView) activity.findViewById(R.id.veegFrame).getParent()).fullScroll(View.FOCUS_DOWN);
        idle();
        Rect shown = new Rect();
        assertTrue(remove.getGlobalVisibleRect(shown));
        // The visible height must equal the full height, so the button is not clipped.
        assertEquals(remove.getHeight(), shown.height());
    }

    @Test
    public void infoScreenTogglesTextAndTutorialOpensItsLinksAndTheIntro() {
        start();
        finishIntro();
        shadowOf(activity).clickMenuItem(R.id.action_info);
        idle();
        TextView footer = activity.findViewById(R.id.info_voettekst);
        assertEquals("Horzono world clock", footer.getText().toString());
        // The intro part of the info screen starts hidden, with the footer text shown.
        assertEquals(View.GONE, activity.findViewById(R.id.relativelayout).getVisibility());

        // The toggle swaps the footer text for the intro pages and back again.
        activity.findViewById(R.id.info_wissel).performClick();
        assertEquals(View.GONE, footer.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relativelayout).getVisibility());
        TextView title = activity.findViewById(R.id.title);
        assertEquals(activity.getString(R.string.intro_title_1), title.getText().toString());
        activity.findViewById(R.id.next).performClick();
        // The page change is not visible until 300 ms of looper time have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(activity.getString(R.string.intro_title_2), title.getText().toString());
        activity.findViewById(R.id.info_wissel).performClick();
        assertEquals(View.VISIBLE, footer.getVisibility());

        activity.findViewById(R.id.info_link_een).performClick();
        // Each link click starts one ACTION_VIEW activity with the URL from the string resources.
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(activity.getString(R.string.info_url_een), link.getDataString());
        activity.findViewById(R.id.info_link_twee).performClick();
        assertEquals(activity.getString(R.string.info_url_twee), shadowOf(activity).getNextStartedActivity().getDataString());
        // Back from a link, the text stays.
        background();
        assertEquals(View.VISIBLE, footer.getVisibility());

        // A page turned just before the activity is recreated.
        activity.findViewById(R.id.info_wissel).performClick();
        activity.findViewById(R.id.next).performClick();
        // Recreating right after a page turn, with the looper advanced 300 ms afterwards. Attach
        // then continues on the new activity.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        attach();

        // Remove ads has no purchase behind it; show intro goes back to the intro.
        activity.findViewById(R.id.info_optie_zes).performClick();
        idle();
        // The remove-ads option leaves the info screen in place, while show intro replaces it with
        // the intro.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_een_container) instanceof InfoFragment);
        activity.findViewById(R.id.info_optie_vijf).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_een_container) instanceof IntroFragment);
    }

    @Test
    public void searchScreenListsResultsAndAddsTheTappedOne() throws InterruptedException {
        start();
        // Circle 4 is selected before the intro ends, so the search adds to that circle.
        model.setSelectedIndex(4);
        finishIntro();
        int places = model.getPlaceCount(4);
        activity.onSelectionChanged(1, 4);
        idle();
        ((SearchView) activity.findViewById(R.id.zoek_search_view)).setQuery("Amsterdam", false);
        // Left while the search runs, and back.
        controller.pause().saveInstanceState(new Bundle()).stop();
        // The activity is stopped while the pool finishes the search, so the results arrive in the
        // background.
        PlaceSearchTest.awaitStartup();
        controller.restart().start().resume();
        RecyclerView list = activity.findViewById(R.id.zoek_lijst);
        // Waits up to 250 rounds of 20 ms, in both real time and looper time, for the list to fill
        // after the return.
        for (int i = 0; i < 250 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(list.getAdapter().getItemCount() > 0);
        idle();
        View row = list.getChildAt(0);
        // A tap on the middle of the first row adds that place, so circle 4 grows by one.
        tap(list, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
        idle();
        assertEquals(places + 1, model.getPlaceCount(4));
    }

    @Test
    public void preferencesSliderSetsTheWorkdayStart() {
        start();
        finishIntro();
        shadowOf(activity).clickMenuItem(R.id.action_voorkeuren);
        idle();
        RangeSlider slider = activity.findViewById(R.id.hours_slider);
        // perStep is the track width in pixels per slider unit. A value v lies at trackSidePadding
        // + v * perStep.
        float perStep = slider.getTrackWidth() / (slider.getValueTo() - slider.getValueFrom());
        float y = slider.getHeight() / 2f;
        // Drag the start thumb (08:30 is step 30) to step 4, 02:00.
        touch(slider, MotionEvent.ACTION_DOWN, slider.getTrackSidePadding() + 30 * perStep, y);
        touch(slider, MotionEvent.ACTION_MOVE, slider.getTrackSidePadding() + 4 * perStep, y);
        touch(slider, MotionEvent.ACTION_UP, slider.getTrackSidePadding() + 4 * perStep, y);
        // Moving the start thumb from value 30 to value 4 should give a workday start of 120
        // minutes.
        assertEquals(120, model.getStartMinute());
    }
}
