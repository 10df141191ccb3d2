/*
 * Tests HrznContentProvider through the application's ContentResolver, on the shipped database,
 * for querying places and for inserting, updating and deleting airport rows. Queries go through
 * the names helper, which projects _id and plaatsint and sorts by plaatsint. ShadowContentResolver
 * records every change notification, and notified returns those URIs in order. Unknown columns and
 * unknown paths are expected to throw IllegalArgumentException.
 */
package studio.talvatec.horzono.cp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import app.data.PlaceSearchTest;

/** The provider as the manifest registers it, through a ContentResolver, on the shipped database. */
@RunWith(RobolectricTestRunner.class)
public class HrznContentProviderTest {

    private ContentResolver resolver;

    @Before
    public void setUp() throws InterruptedException {
        // The provider reads the database that pool tasks open at start-up, so the tests wait for
        // them first.
        PlaceSearchTest.awaitStartup();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private List<String> names(Uri uri, String selection, String... args) {
        List<String> names = new ArrayList<>();
        // The selection args are passed through unchanged, and the cursor is closed by
        // try-with-resources.
        try (Cursor c = resolver.query(uri, new String[]{"_id", "plaatsint"}, selection, args, "plaatsint")) {
            while (c.moveToNext()) names.add(c.getString(1));
        }
        return names;
    }

    private List<Uri> notified() {
        List<Uri> uris = new ArrayList<>();
        // The shadow records the notifications in the order the provider sent them, which the last
        // test compares.
        for (ShadowContentResolver.NotifiedUri n : shadowOf(resolver).getNotifiedUris()) uris.add(n.uri);
        return uris;
    }

    @Test
    public void queriesPlaces() {
        // A null selection gives all 47 places.
        assertEquals(47, names(HrznContentProvider.placesUri, null).size());
        assertEquals(List.of("Adelaide", "Brisbane", "Melbourne", "Perth", "Sydney"), names(HrznContentProvider.placesUri, "landcode = ?", "AU"));
        long id;
        try (Cursor c = resolver.query(HrznContentProvider.placesUri, null, "vliegveld = ?", new String[]{"CDG"}, null)) {
            assertTrue(c.moveToFirst());
            id = c.getLong(c.getColumnIndexOrThrow("_id"));
            // The coordinate is compared with a tolerance of 1e-4.
            assertEquals(48.8566, c.getDouble(c.getColumnIndexOrThrow("breedte")), 1e-4);
        }
        // An id appended to the places URI restricts the result to that single row.
        assertEquals(List.of("Paris"), names(ContentUris.withAppendedId(HrznContentProvider.placesUri, id), null));
    }

    @Test
    public void refusesUnknownColumnsAndUris() {
        assertThrows(IllegalArgumentException.class, () -> resolver.query(HrznContentProvider.placesUri, new String[]{"_id", "naam"}, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.query(Uri.parse("content://" + HrznContentProvider.AUTHORITY + "/steden"), null, null, null, null));
    }

    @Test
    public void insertsUpdatesAndDeletesWithNotification() {
        ContentValues values = new ContentValues();
        values.put("vliegveld", "AMS");
        values.put("plaatsint", "Haarlem");
        values.put("landcode", "NL");
        // Inserting into the airport search URI returns a row URI with the provider's authority.
        Uri row = resolver.insert(HrznContentProvider.airportSearchUri, values);
        assertEquals(HrznContentProvider.AUTHORITY, row.getAuthority());
        try (Cursor c = resolver.query(row, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Haarlem", c.getString(c.getColumnIndexOrThrow("plaatsint")));
        }
        values.clear();
        values.put("plaatsint", "Amsterdam");
        assertEquals(1, resolver.update(row, values, null, null));
        // A row URI keeps an OR in the selection to its own row.
        assertEquals(1, resolver.update(row, values, "landcode = ? OR landcode = ?", new String[]{"NL", "GB"}));
        assertEquals(1, resolver.update(HrznContentProvider.airportSearchUri, values, "vliegveld = ?", new String[]{"AMS"}));
        try (Cursor c = resolver.query(HrznContentProvider.airportSearchUri, null, "plaatsint = ?", new String[]{"Amsterdam"}, null)) {
            assertEquals(1, c.getCount());
        }
        // The row is deleted once, and the second delete with no selection finds 0 rows.
        assertEquals(1, resolver.delete(row, "landcode = ? OR landcode = ?", new String[]{"NL", "GB"}));
        assertEquals(0, resolver.delete(row, null, null));
        // One notification per call, in call order: insert to the collection, two row updates, the
        // selection update to the collection, then both deletes to the row. The delete that
        // removed nothing is also notified.
        assertEquals(List.of(HrznContentProvider.airportSearchUri, row, row, HrznContentProvider.airportSearchUri, row, row), notified());
    }
}
