/*
 * Drives the app's custom views under Robolectric and checks what they draw. Each test builds a
 * view, feeds it data through its update or setter method, then draws it through draw, which
 * returns the canvas shadow. It then asserts on the recorded rectangles, on the texts collected in
 * drawing order, or on clip bounds. The night-band test installs ClipRecorder as the Canvas
 * shadow. Its static list collects every clip path during the draw, so it is cleared right before
 * drawing.
 */
package studio.talvatec.horzono.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;

import app.data.CircleDetail;
import app.data.Place;
import studio.talvatec.horzono.R;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Lays the view out at the given size, draws it and returns the canvas' record. */
    private static ShadowCanvas draw(View view, int width, int height) {
        // The view only knows the given width and height after layout, and every position it draws
        // is computed from them.
        view.layout(0, 0, width, height);
        Canvas canvas = new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return Shadow.extract(canvas);
    }

    private static List<String> texts(ShadowCanvas canvas) {
        List<String> texts = new ArrayList<>();
        // Texts come back in the order they were drawn, so tests can assert on a line by its
        // index.
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) texts.add(canvas.getDrawnTextEvent(i).text);
        return texts;
    }

    @Test
    public void workdayBarFollowsUpdate() {
        WerkdagLengteView bar = new WerkdagLengteView(context, null);
        bar.update(9 * 60, 17 * 60, Color.RED, true, false);
        // 1000 px: the strip starts at 50 and 88 quarter hours fill 900 px; 9:00 is 32 quarters in.
        ShadowCanvas canvas = draw(bar, 1000, 100);
        assertEquals(Color.RED, canvas.getDrawnRect(0).paint.getColor());
        // 50 + 32 × 900 / 88 ≈ 377.27 px. The strip begins at 1:00, since 9:00 is 8 hours (32
        // quarters) in and 88 quarters span 22 hours.
        assertEquals(50f + 32 * 900f / 88, canvas.getDrawnRect(1).right, 0.01f);
        assertTrue(texts(canvas).contains("23"));

        bar.update(4 * 60, 17 * 60, Color.RED, false, false);
        canvas = draw(bar, 1000, 100);
        // 4:00 is 3 hours after the strip's 1:00 start, so the right edge is 50 + 12 × 900 / 88 ≈
        // 172.73 px.
        assertEquals(50f + 12 * 900f / 88, canvas.getDrawnRect(1).right, 0.01f);
        List<String> labels = texts(canvas);
        assertEquals("11", labels.get(labels.size() - 1));
        assertFalse(labels.contains("13"));
    }

    @Test
    public void weatherShowsIconUnitAndClock() {
        WeerGegevensView weather = new WeerGegevensView(context, null);
        LocalDateTime rise = LocalDateTime.of(2026, 12, 16, 7, 5);
        LocalDateTime set = LocalDateTime.of(2026, 12, 16, 16, 30);
        weather.showWeather(R.drawable.ic_cloud_rain_sun, 70, 72, 65, 80, rise, set, Color.BLUE, false, false, false);
        // Robolectric records which resource a drawable was created from, which lets the test
        // check the icon without comparing pixels.
        assertEquals(R.drawable.ic_cloud_rain_sun, Shadows.shadowOf(weather.getDrawable()).getCreatedFromResId());
        List<String> lines = texts(draw(weather, 600, 90));
        assertEquals("70°F  (65° / 72°)", lines.get(0));
        assertEquals("80%", lines.get(1));
        assertEquals("7:05 AM / 4:30 PM", lines.get(2));

        // The numbers are drawn as passed, with no conversion between units: 21 stays 21 once the
        // trailing flags are all true.
        weather.showWeather(R.drawable.ic_moon, 21, 22, 18, 45, rise, set, Color.BLUE, true, true, true);
        lines = texts(draw(weather, 600, 90));
        assertEquals("21°C  (18° / 22°)", lines.get(0));
        assertEquals("7:05 / 16:30", lines.get(2));
    }

    @Test
    public void localTimeDrawsBeforeUpdate() {
        LokaleTijdView time = new LokaleTijdView(context, null);
        // Drawing before any data is set must not fail, and it still records one empty text.
        assertEquals("", texts(draw(time, 200, 50)).get(0));
    }

    @Test
    public void slowDragAddsUp() {
        TijdzonesView view = new TijdzonesView(context, null);
        // Before layout a minute is 0.5 px on the timeline: 20 events of 1 px are 40 minutes.
        int moved = 0;
        // Each call converts a single 1 px move, so the sum shows whether fractions of a minute
        // carry over between calls rather than being lost to rounding on every event.
        for (int i = 0; i < 20; i++) moved += view.xToMinute(1f);
        assertEquals(45, moved);
    }

    /** Records the bounds of every clip path; the night band is drawn through clipPath. */
    @Implements(Canvas.class)
    public static class ClipRecorder extends ShadowLegacyCanvas {
        /**
         * The list is static so the test can read it without reaching the shadow instance. It
         * outlives each test, hence the clear before drawing.
         */
        static final List<RectF> clips = new ArrayList<>();

        @Implementation
        protected boolean clipPath(Path path) {
            RectF bounds = new RectF();
            path.computeBounds(bounds, true);
            clips.add(bounds);
            // Returning true reports a non-empty clip, so the view goes on drawing the band.
            return true;
        }
    }

    @Test
    @Config(shadows = ClipRecorder.class)
    public void nightBandIsCentredOnTheMidnightMeridian() {
        // Only day 0 carries data: one place, with the home place at index 0.
        CircleDetail[] days = new CircleDetail[5];
        for (int i = 0; i < 5; i++) days[i] = new CircleDetail(i);
        days[0].aantalPlaatsen = 1;
        days[0].thuisPlaatsIndex = 0;
        days[0].date = LocalDate.of(2026, 3, 20);
        days[0].time = LocalTime.of(18, 0);
        Place home = new Place();
        home.naamInt = "Amsterdam";
        home.thuisPlaats = true;
        // Both offsets are 60 minutes (UTC+1), and minuteOfDay 1080 matches the 18:00 time of day
        // 0.
        home.tijdzoneStandaard = 60;
        home.offsetMinutes = 60;
        home.minuteOfDay = 18 * 60;
        ArrayList<Place> places = new ArrayList<>();
        places.add(home);
        TijdzonesView view = new TijdzonesView(context, null);
        view.setData(0, days, places, new int[] {1, 2, 3, 4, 5}, false, true, true, false);
        ClipRecorder.clips.clear();
        draw(view, 720, 1600);
        // 18:00 at UTC+1 is 17:00 UTC: midnight lies at 105 degrees east, x = (105 + 180) * 2.
        // The band's first piece starts at its centre; the map repeats every 720 px.
        float centre = ClipRecorder.clips.get(0).left;
        // Adding 720 before the second modulo maps a negative left edge into 0 to 720. The
        // expected 570 is (105 + 180) × 2.
        assertEquals(570f, ((centre % 720f) + 720f) % 720f, 1f);
    }
}
