/*
 * Tests how HrznMainActivity hosts its screens: the intro on a fresh install, the time zones list,
 * places, search, preferences and info. Each screen is identified by the fragment class in
 * fragment_een_container together with its tag. Tests drive the activity through the menu, the
 * drawer, onSelectionChanged, onBackPressed and onDateSet, and pump the main looper before
 * checking. Some tests destroy the activity and build a new one to check what persists: the end of
 * the intro, added and removed places, and the dark theme. The weather test runs a local server
 * script and then checks the place screen again with the server stopped.
 */
package studio.talvatec.horzono.ui;

import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.time.Duration;
import java.time.LocalDate;

import app.data.Place;
import app.data.WeatherFetcher;
import app.ui.SettingsViewModel;
import studio.talvatec.horzono.InfoFragment;
import studio.talvatec.horzono.IntroFragment;
import studio.talvatec.horzono.PlaatsFragment;
import studio.talvatec.horzono.R;
import studio.talvatec.horzono.TijdzonesFragment;
import studio.talvatec.horzono.VoorkeurenFragment;
import studio.talvatec.horzono.ZoekFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HrznMainActivityTest {
    private ActivityController<HrznMainActivity> controller;

    private HrznMainActivity start() {
        // setup runs the activity through create, start and resume, and idle then drains what
        // those steps posted.
        controller = Robolectric.buildActivity(HrznMainActivity.class).setup();
        idle();
        return controller.get();
    }

    private HrznMainActivity pastIntro() {
        HrznMainActivity activity = start();
        // Six clicks on next pass every intro page.
        for (int page = 0; page < 6; page++) {
            activity.findViewById(R.id.next).performClick();
        }
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shown(HrznMainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_een_container);
    }

    private static void assertShown(HrznMainActivity activity, Class<?> screen, String tag) {
        idle();
        // The class name is the failure message. The tag tells apart screens that share a class,
        // such as "tijdzones" and "lijst".
        assertTrue(shown(activity).getClass().getSimpleName(), screen.isInstance(shown(activity)));
        assertEquals(tag, shown(activity).getTag());
    }

    private static SettingsViewModel model(HrznMainActivity activity) {
        return new ViewModelProvider(activity).get(SettingsViewModel.class);
    }

    // --- hosting the screens (issue 6) ---

    @Test
    public void introOnFreshInstallThenTimeZonesWithStartPlacesAndNoIntroNextTime() {
        HrznMainActivity activity = start();
        // A fresh install starts on the intro, tagged "plons", with no navigation icon in the
        // toolbar.
        assertShown(activity, IntroFragment.class, "plons");
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNull(toolbar.getNavigationIcon());
        for (int page = 0; page < 6; page++) {
            activity.findViewById(R.id.next).performClick();
        }
        assertShown(activity, TijdzonesFragment.class, "tijdzones");
        assertNotNull(toolbar.getNavigationIcon());
        // Leaving the intro loads the four start places into circle 0.
        assertEquals(4, model(activity).getPlaceCount(0));
        controller.pause().stop().destroy();

        // A new activity skips the intro, so the end of the intro was kept.
        assertShown(start(), TijdzonesFragment.class, "tijdzones");
    }

    @Test
    public void menuDrawerAndBackReachEveryScreen() {
        HrznMainActivity activity = pastIntro();
        // Without the interstitial preference, the banner holder has one child.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.llyAdBanner)).getChildCount());
        shadowOf(activity).clickMenuItem(R.id.action_lijst);
        assertShown(activity, TijdzonesFragment.class, "lijst");
        activity.onBackPressed();
        assertShown(activity, TijdzonesFragment.class, "tijdzones");
        shadowOf(activity).clickMenuItem(R.id.action_voorkeuren);
        assertShown(activity, VoorkeurenFragment.class, "voorkeuren");
        activity.onBackPressed();
        assertShown(activity, TijdzonesFragment.class, "tijdzones");
        NavigationView drawer = activity.findViewById(R.id.nvView);
        drawer.getMenu().performIdentifierAction(R.id.action_info, 0);
        assertShown(activity, InfoFragment.class, "info");
        drawer.getMenu().performIdentifierAction(R.id.action_tijdzones, 0);
        assertShown(activity, TijdzonesFragment.class, "tijdzones");

        // what the time zones screen asks for: a place, and search for the add cell
        activity.onSelectionChanged(1, 3);
        assertShown(activity, PlaatsFragment.class, "plaats");
        activity.onBackPressed();
        // Back from a place opened through onSelectionChanged returns to "lijst" rather than
        // "tijdzones".
        assertShown(activity, TijdzonesFragment.class, "lijst");
        activity.onSelectionChanged(1, 4);
        assertShown(activity, ZoekFragment.class, "zoek");
        activity.onSelectionChanged(2, 0);
        assertShown(activity, TijdzonesFragment.class, "lijst");
        activity.onBackPressed();
        assertShown(activity, TijdzonesFragment.class, "tijdzones");
        activity.onBackPressed();
        // Back from "tijdzones" is the last step and finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFromTheBackgroundADateChangeRefreshesAndEnds() {
        HrznMainActivity activity = pastIntro();
        controller.pause().saveInstanceState(new Bundle()).stop().restart().start().resume();
        assertShown(activity, TijdzonesFragment.class, "tijdzones");
        LocalDate day = LocalDate.now().plusDays(1);
        // The month argument is zero-based, so one is subtracted from getMonthValue.
        activity.onDateSet(null, day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        idle();
        assertEquals(day, model(activity).getSelectedDate());
        // No fragment with this tag remains once the date is set.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("datumaanpassenonthoofd"));
    }

    @Test
    public void addedAndRemovedPlacesAreStillThereAfterANewStart() {
        HrznMainActivity activity = pastIntro();
        SettingsViewModel settings = model(activity);
        settings.setOffset(1);
        String removed = settings.getCurrentEntry().naamInt;
        activity.onSelectionChanged(1, 3);
        idle();
        // The place at position 1 is removed from the place screen, and onSelectionChanged(3, 7)
        // returns to the list.
        settings.removeCurrentPlace();
        activity.onSelectionChanged(3, 7);
        assertShown(activity, TijdzonesFragment.class, "lijst");

        activity.onSelectionChanged(1, 4);
        idle();
        // The place is copied through a Gson round trip, so that changing its circle does not
        // touch the instance in circle 0.
        Place added = new Gson().fromJson(new Gson().toJson(settings.getPlacesForCircle(0).get(0)), Place.class);
        added.cirkelNummer = 1;
        settings.saveStartPlace(added);
        activity.onSelectionChanged(2, 8);
        assertShown(activity, TijdzonesFragment.class, "lijst");
        controller.pause().stop().destroy();

        SettingsViewModel restarted = model(start());
        // After a new start, circle 0 holds 3 places (4 less the removed one) and circle 1 holds
        // the added one.
        assertEquals(3, restarted.getPlaceCount(0));
        assertEquals(1, restarted.getPlaceCount(1));
        for (Object place : restarted.getPlacesForCircle(0)) {
            assertFalse(removed.equals(((Place) place).naamInt));
        }
    }

    @Test
    public void darkThemeRecreatesTheActivityOnPreferencesAndIsSaved() {
        HrznMainActivity activity = pastIntro();
        shadowOf(activity).clickMenuItem(R.id.action_voorkeuren);
        idle();
        activity.findViewById(R.id.home_place).performClick();
        idle();
        // The theme switch destroys this activity, and the controller then holds the recreated
        // one, still on the preferences screen.
        assertTrue(activity.isDestroyed());
        assertShown(controller.get(), VoorkeurenFragment.class, "voorkeuren");
        controller.pause().stop().destroy();
        // The next start reads the dark mode back from saved settings.
        assertTrue(model(start()).isDarkMode());
    }

    @Test
    public void interstitialPathStartsWithoutAnAd() {
        // commit writes the preference before the activity starts, and with it set the banner
        // holder stays empty.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("interstitialadvertenties", true).commit();
        HrznMainActivity activity = pastIntro();
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.llyAdBanner)).getChildCount());
        assertShown(activity, TijdzonesFragment.class, "tijdzones");
    }

    // --- weather from the replacement server (issue 8) ---

    /** Opens London (start place 1) and gives its weather up to maxMillis to show. */
    private static WeerGegevensView openPlaceWeather(HrznMainActivity activity, int maxMillis) throws InterruptedException {
        // Position 1 of circle 0 is opened on the place screen.
        model(activity).setOffset(1);
        activity.onSelectionChanged(1, 3);
        idle();
        WeerGegevensView weather = activity.findViewById(R.id.weer_view);
        // Waits in 20 ms steps, in real time and looper time, up to maxMillis or until the view
        // has a drawable.
        for (int waited = 0; waited < maxMillis && weather.getDrawable() == null; waited += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return weather;
    }

    @Test
    public void placeScreenShowsTheWeatherOfTheReplacementServerAndNoneWhenItIsDown() throws Exception {
        int port;
        // Binds port 0 to get a free port, then closes it so the script can bind the same port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        System.setProperty("horzono.weather.url", "http://localhost:" + port + "/data/2.5/weather");
        Process server = new ProcessBuilder("python3", "stubs/weather/weather_server.py", "--port", String.valueOf(port))
                .redirectErrorStream(true).start();
        try {
            // Blocks until the script writes its first output line, before the first request is
            // made.
            new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            assertNotNull(openPlaceWeather(pastIntro(), 10000).getDrawable());
            assertTrue(WeatherFetcher.sunrise.isBefore(WeatherFetcher.sunset));
            // The weather that was read must be ordered: sunrise before sunset, and the
            // temperature between its minimum and maximum.
            assertTrue(WeatherFetcher.temperatureMin <= WeatherFetcher.temperature
                    && WeatherFetcher.temperature <= WeatherFetcher.temperatureMax);

            // With the server still running, this call must leave ok false.
            WeatherFetcher.fetchWeather(1, true);
            assertFalse(WeatherFetcher.ok);
        } finally {
            // The script is stopped and awaited before the second start, so the later fetches find
            // no server.
            server.destroy();
            server.waitFor();
        }
        controller.pause().stop().destroy();

        HrznMainActivity activity = start();
        // Without the server, no drawable appears within 2 s, no fetch is left running, and the
        // place screen stays shown.
        assertNull(openPlaceWeather(activity, 2000).getDrawable());
        assertFalse(WeatherFetcher.fetching);
        assertShown(activity, PlaatsFragment.class, "plaats");
    }
}
