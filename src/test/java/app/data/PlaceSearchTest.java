/*
 * Runs the search screen's place search through SettingsTask on the shipped database and checks
 * which places it finds by name, local name, province, phone number and airport code. SettingsTask
 * runs on the application's pool, and its results land in static fields of PhoneNumberLookup. The
 * search helper therefore waits for the pool, copies the results out and calls finish before the
 * next search. The class also holds awaitStartup, which the other test classes use. It also checks
 * that the bundled start place files resolve to rows of the database.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.tasks.SettingsTask;
import studio.talvatec.horzono.ui.HrznApplication;

/** The place search of the search screen, run as SettingsTask runs it, on the shipped database. */
@RunWith(RobolectricTestRunner.class)
public class PlaceSearchTest {

    /** Waits (at most 10 s) until the application's pool has run its tasks, e.g. the database start-up. */
    public static void awaitStartup() throws InterruptedException {
        // The wait is bounded by wall-clock time. After 10 s the method returns without failing,
        // and callers assert on the outcome themselves.
        long end = System.currentTimeMillis() + 10000;
        // The pool is idle once the completed count catches up with the count of submitted tasks.
        // A task submitted after this check is not waited for.
        while (HrznApplication.executor.getCompletedTaskCount() < HrznApplication.executor.getTaskCount()
                && System.currentTimeMillis() < end) {
            // Real sleeping is needed because the tasks run on pool threads, not on the
            // Robolectric main looper.
            Thread.sleep(5);
        }
    }

    @Before
    public void setUp() throws InterruptedException {
        awaitStartup();
    }

    private static List<String> search(String input, String language) throws InterruptedException {
        new SettingsTask(input, language, false).execute();
        awaitStartup();
        // done set and inProgress cleared means the task reached its end. This catches a search
        // that timed out in awaitStartup.
        assertTrue("search did not finish: " + input, PhoneNumberLookup.done && !PhoneNumberLookup.inProgress);
        List<String> names = new ArrayList<>();
        for (Object p : PhoneNumberLookup.resultList) {
            names.add(((Place) p).getDisplayName(false) + "/" + ((Place) p).landCode);
        }
        // The list is read before finish, because the results live in PhoneNumberLookup's static
        // state rather than in the task.
        PhoneNumberLookup.finish();
        return names;
    }

    @Test
    public void findsPlacesByNameAndLocalName() throws InterruptedException {
        assertEquals(List.of("Amsterdam/NL"), search("amsterdam", "en"));
        assertEquals(List.of("Moskou/RU"), search("Moskou", "nl"));
        assertEquals(List.of("Den Haag/NL"), search("den haag", "nl"));
        // A province name lists its places.
        assertEquals(List.of("München/DE"), search("Beieren", "de"));
    }

    @Test
    public void findsPlacesByPhoneNumber() throws InterruptedException {
        // Country and area code: only the place with that area code.
        assertEquals(List.of("Amsterdam/NL"), search("+31201234567", "en"));
        // A North American area code from the area code table.
        assertEquals(List.of("New York/US"), search("16465551234", "en"));
        // North American numbers share country code 1, so the area code alone decides the country:
        // 709 gives a Canadian place and 646 a US one.
        assertEquals(List.of("St. John's/CA"), search("17095551234", "en"));
        // No area code matches: every place of the country.
        assertEquals(List.of("Beijing/CN", "Shanghai/CN"), search("8699", "en"));
    }

    @Test
    public void findsPlacesByAirportCode() throws InterruptedException {
        assertEquals(List.of("London/GB"), search("lhr", "en"));
        assertEquals(List.of("London/GB"), search("LGW", "en"));
        assertEquals(List.of("Tokyo/JP"), search("nrt", "en"));
    }

    @Test
    public void emptySearchFindsNothingAndEnds() throws InterruptedException {
        assertEquals(List.of(), search("", "en"));
    }

    @Test
    public void emptyInputFiltersNothing() {
        Cursor all = LocationDb.searchPlaces("", false);
        // An empty search string returns all 47 places of the shipped database.
        // HrznContentProviderTest counts the same total.
        assertEquals(47, all.getCount());
        all.close();
        Cursor codes = LocationDb.getPhoneAreaCodesByCountry("");
        assertTrue(codes.getCount() > 0);
        codes.close();
    }

    @Test
    public void startPlacesAreInTheDatabase() throws Exception {
        for (String language : new String[]{"en", "nl", "de", "fr"}) {
            PlaceCollection places = new Gson().fromJson(new InputStreamReader(RuntimeEnvironment.getApplication().getAssets()
                    .open("startplaatsen_" + language + ".json")), PlaceCollection.class);
            // The index is rebuilt after Gson fills the fields and before the lookups by circle
            // and position below.
            places.rebuildIndex();
            assertEquals(language, 4, places.getPlaceCount(0));
            // A new collection takes its first place, here one that was not home, as home.
            Place first = places.findPlace(0, (places.getDetails()[0].thuisPlaatsIndex + 1) % 4);
            assertFalse(first.thuisPlaats);
            new PlaceCollection().addPlace(first);
            // Adding a place to an empty collection makes it home. The next line checks that the
            // place that was home in the loaded collection still is.
            assertTrue(first.thuisPlaats);
            assertTrue(places.findPlace(0, places.getDetails()[0].thuisPlaatsIndex).thuisPlaats);
            for (Place p : places.cirkelPlaatsen) {
                // findPlace leaves the matched weather id in LocationDb.placeWeather. That value
                // must equal the id stored in the asset file.
                assertTrue(p.naamInt, LocationDb.findPlace(p.naamInt, p.provincieCode, p.landCode));
                assertEquals(p.naamInt, LocationDb.placeWeather, p.weerId);
            }
        }
    }
}
