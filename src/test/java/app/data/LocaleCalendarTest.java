/*
 * Tests the day information and summer time rules that LocaleCalendar derives for places looked up
 * in the shipped location database. Each test first resolves a place by name and country through
 * LocationDb and loads it with a language. It then checks either the day type and holiday names of
 * single dates or the offset and period dates of summer time. One test runs DateSyncTask and reads
 * the outcome that AppState publishes. Start-up runs on the application's pool, so every test
 * waits for that pool first.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.tasks.DateSyncTask;

/** Holidays, weekends and summer time of places from the shipped database. */
@RunWith(RobolectricTestRunner.class)
public class LocaleCalendarTest {

    @Before
    public void setUp() throws InterruptedException {
        // The database is opened by pool tasks at application start, so lookups before they finish
        // would fail.
        PlaceSearchTest.awaitStartup();
    }

    private static Place place(String name, String country, String language) {
        // findPlace reports success and leaves the matched id in LocationDb.placeId. The next line
        // reads that id, so the two calls must stay in this order. The place name is the assertion
        // message.
        assertTrue(name, LocationDb.findPlace(name, "", country));
        return LocaleCalendar.loadLocation(new LocationKey(LocationDb.placeId), language);
    }

    private static String day(Place place, int year, int month, int day, String language) {
        DayInfo info = LocaleCalendar.buildDayInfo(place, LocalDate.of(year, month, day), language);
        // The holiday names are appended only for day type 3. So a holiday gives "3
        // English/local", while any other day is just its type digit, for example "2" for Sunday
        // 28 June 2026 in Amsterdam.
        return info.dayType + (info.dayType == 3 ? " " + info.holidayName + "/" + info.localHolidayName : "");
    }

    @Test
    public void holidaysOfEachKind() {
        Place amsterdam = place("Amsterdam", "NL", "nl");
        assertEquals("3 King's Day/Koningsdag", day(amsterdam, 2026, 4, 27, "nl"));        // fixed day
        assertEquals("3 Easter Monday/Tweede Paasdag", day(amsterdam, 2026, 4, 6, "nl"));  // dated per year
        assertEquals("3 Veterans Day/Veteranendag", day(amsterdam, 2026, 6, 27, "nl"));    // last Saturday of June
        assertEquals("2", day(amsterdam, 2026, 6, 28, "nl"));
        assertEquals("0", day(amsterdam, 2026, 12, 16, "nl"));
        Place newYork = place("New York", "US", "en");
        assertEquals("3 Thanksgiving Day/Thanksgiving Day", day(newYork, 2026, 11, 26, "en")); // 4th Thursday
        assertEquals("3 Armed Forces Day/Armed Forces Day", day(newYork, 2026, 5, 16, "en"));  // 3rd Saturday
        assertEquals("3 Memorial Day/Memorial Day", day(newYork, 2026, 5, 25, "en"));          // last Monday
    }

    @Test
    public void weekendDaysByCountry() {
        Place cairo = place("Cairo", "EG", "en");       // Friday and Saturday
        Place brunei = place("Bandar Seri Begawan", "BN", "en"); // Friday and Sunday
        Place tehran = place("Tehran", "IR", "en");     // Thursday and Friday
        // The weekend days are numbered per country. For Cairo, Thursday 17 December 2026 gives 0,
        // Friday 1, Saturday 2 and Sunday 0. Brunei and Tehran below shift the same pattern to
        // their own weekend days.
        assertEquals("0 1 2 0", day(cairo, 2026, 12, 17, "en") + " " + day(cairo, 2026, 12, 18, "en") + " " + day(cairo, 2026, 12, 19, "en") + " " + day(cairo, 2026, 12, 20, "en"));
        assertEquals("1 0 2", day(brunei, 2026, 12, 18, "en") + " " + day(brunei, 2026, 12, 19, "en") + " " + day(brunei, 2026, 12, 20, "en"));
        assertEquals("1 2 0", day(tehran, 2026, 12, 17, "en") + " " + day(tehran, 2026, 12, 18, "en") + " " + day(tehran, 2026, 12, 19, "en"));
    }

    @Test
    public void summerTimeDates() {
        Place amsterdam = place("Amsterdam", "NL", "en");
        DstInfo summer = LocaleCalendar.summerTimeInfo(amsterdam.getSummerTimeCode(), amsterdam.zomertijdPlaats, LocalDate.of(2026, 7, 1));
        // The offset is in minutes. For 1 July, inside the period, it is 60.
        assertEquals(60, summer.offset);
        assertEquals(LocalDate.of(2026, 3, 29), summer.offDate);
        // offDate is the first day of summer time: Sunday 29 March is the last Sunday of March.
        // onDate is the last such day: Saturday 24 October is the day before the change on Sunday
        // 25 October, which the next check expects to have offset 0.
        assertEquals(LocalDate.of(2026, 10, 24), summer.onDate);
        assertEquals(0, LocaleCalendar.summerTimeInfo("A", true, LocalDate.of(2026, 10, 25)).offset);
        Place chicago = place("Chicago", "US", "en");
        DstInfo us = LocaleCalendar.summerTimeInfo(chicago.getSummerTimeCode(), chicago.zomertijdPlaats, LocalDate.of(2026, 3, 8));
        assertEquals(60, us.offset);
        // Chicago's period ends on Saturday 31 October, the day before the first Sunday of
        // November. Sunday 8 March, the second Sunday of March, already counts as summer time.
        assertEquals(LocalDate.of(2026, 10, 31), us.onDate);
        // Southern hemisphere: the period wraps over the new year.
        Place adelaide = place("Adelaide", "AU", "en");
        // The standard zone is in minutes east of UTC: 570 is 9 h 30.
        assertEquals(570, adelaide.tijdzoneStandaard);
        DstInfo south = LocaleCalendar.summerTimeInfo(adelaide.getSummerTimeCode(), adelaide.zomertijdPlaats, LocalDate.of(2026, 12, 16));
        assertEquals(60, south.offset);
        assertEquals(LocalDate.of(2026, 10, 4), south.offDate);
        // Here offDate (4 October) lies after onDate (4 April) within 2026. So 16 December counts
        // as summer time, and 5 April, after onDate, has offset 0 in the next check.
        assertEquals(LocalDate.of(2026, 4, 4), south.onDate);
        assertEquals(0, LocaleCalendar.summerTimeInfo("C", true, LocalDate.of(2026, 4, 5)).offset);
        // A place of a summer time country that keeps standard time all year.
        Place phoenix = place("Phoenix", "US", "en");
        assertFalse(LocaleCalendar.summerTimeInfo(phoenix.getSummerTimeCode(), phoenix.zomertijdPlaats, LocalDate.of(2026, 7, 1)).hasDst);
    }

    @Test
    public void dateSyncTaskPublishesTheDay() throws InterruptedException {
        // Clears AppState so that ready and day below can only come from this task.
        AppState.release();
        new DateSyncTask(place("London", "GB", "nl"), LocalDate.of(2026, 12, 26), "nl").execute();
        // execute hands the work to the application pool, and this waits for the pool to drain
        // before AppState is read.
        PlaceSearchTest.awaitStartup();
        assertTrue(AppState.ready);
        assertEquals(3, AppState.day.dayType);
        // Asking with language "nl" gives the Dutch local name for the 26 December holiday in
        // London.
        assertEquals("Tweede Kerstdag", AppState.day.localHolidayName);
    }
}
