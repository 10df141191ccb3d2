package studio.talvatec.horzono;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;

import app.data.CircleDetail;
import app.data.LocaleCalendar;
import app.data.Place;
import app.ui.SettingsViewModel;
import util.DisplayUtils;
import util.TimeUtils;
import studio.talvatec.horzono.ui.TijdzonesView;

/**
 * Timelines screen: one tab per CircleDetail in days, one row per Place in places. Every change is
 * written back through saveState so the ViewModel and the host activity stay in step.
 */
public class TijdzonesFragment extends Fragment {

    /**
     * The host activity must implement this; onAttach throws otherwise.
     */
    public interface FragmentListener {
        void onSelectionChanged(int screen, int request);
    }

    // ── Event type keys used when firing callbacks to the activity ────────────────
    public static final int EVENT_GLOBAL_SETTING = 1;

    // ── Global setting value (2nd param of Listener.onSelectionChanged) ─────────────────────────
    public static final int SETTING_SAVE_STATE = 2;
    public static final int SETTING_CALL_LAYOUT = 15;

    /**
     * Bound to the looper of the thread that builds the fragment, so refreshTask runs there and
     * can touch the views.
     */
    private Handler handler = new Handler();

    // ── References ──────────────────────────────────────────
    private FragmentListener listener;
    private SettingsViewModel viewModel;

    // ── Bound views ──────────────────────────────────────────────────────────────
    private FrameLayout backgroundLayout;
    private TijdzonesView timelineView;
    // ── Per-day data (mirrors ViewModel, kept in sync on every interaction) ───────
    private CircleDetail[] days;
    // ── Per-place data (updated whenever selected day changes) ─────────────
    private ArrayList places = new ArrayList();
    // ── Gesture detectors ───────────────────────────────────────────────────────
    private GestureDetectorCompat gestureDetector;
    private ScaleGestureDetector scaleDetector;

    // ── standard global settings - read from ViewModel on resume ──────────────
    private boolean darkMode = false;
    private int selectedIndex = 0;
    private boolean internationalNames = false;
    public boolean use24Hour = false;
    public int[] palette;

    // ── Misc UI settings ────────────────────────────────────────────────────────
    public boolean autoScroll = true;
    public int focusedPlace = 0;
    public boolean showLabels = true;
    private int pendingRefresh = 0;

    // ── Current moment ──────────────────────────────────────────────────────────
    private LocalDate today = LocalDate.now();
    private LocalTime currentTime = LocalTime.now();

    // ── Zoom gesture state ──────────────────────────────────────────────────────
    private float startSpanX = 0;
    private int zoomHours = 12;
    private int visibleHours = 12;

    // ── Refresh runnable (fires every 2 seconds to keep timelines live) ─────────────
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            tickClock();
            handler.postDelayed(this, 2000);
        }
    };

    // ── Lifecycle ────────────────────────────────────────────────────────────────

    /**
     * Inflates the timelines layout and wires up all touch listeners.
     * Gesture handling is centralised in two nested detector classes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_timezones, container, false);

        // Bind views
        backgroundLayout = root.findViewById(R.id.timezones_root);
        timelineView = root.findViewById(R.id.timezones_view);

        // Forward every MotionEvent to both detectors
        timelineView.setOnTouchListener((v, event) -> handleTouch(v, event));

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onPause() {
        // Stop the tick chain first, so no tick runs on the paused view. onResume posts exactly
        // one new chain.
        handler.removeCallbacksAndMessages(null);
        saveState();
        super.onPause();
    }

    /** Restores all settings and (re)starts the 2-second drawing updater. */
    @Override
    public void onResume() {
        super.onResume();
        // Reload everything on each resume. days and places must be filled before
        // refreshPlaceStates and updatePlaceTimes, which index days[selectedIndex] and places.
        if (viewModel != null) {
            selectedIndex = viewModel.getSelectedIndex();
            internationalNames = viewModel.isInternationalNames();
            use24Hour = viewModel.isUse24Hour();
            palette = viewModel.getPalette();
            days = viewModel.getCircles();
            // Must come after selectedIndex is read, so the places of the shown tab are loaded.
            loadPlaces(selectedIndex);
            darkMode = viewModel.isDarkMode();
        }

        applyBackground(darkMode);
        refreshPlaceStates();
        updatePlaceTimes();
        pushToView();

        // tickClock compares against currentTime, so it starts from the moment of resume.
        today = LocalDate.now();
        currentTime = LocalTime.now();
        handler.postDelayed(refreshTask, 2000);
        // listener is set in onAttach and cleared only in onDetach, so it is non-null here.
        listener.onSelectionChanged(EVENT_GLOBAL_SETTING, SETTING_CALL_LAYOUT);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentListener) {
            listener = (FragmentListener) context;
        } else {
            throw new RuntimeException(
                    context.toString() + "Timezones fragment must implement FragmentListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(SettingsViewModel.class);
        // Both detectors are fed by handleTouch. They need the activity context, so they are built
        // here and not at field init.
        gestureDetector = new GestureDetectorCompat(requireActivity(), new GestureListener());
        scaleDetector = new ScaleGestureDetector(requireActivity(), new ScaleListener());
    }


    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        // Single-tap — select tab, toggle home, toggle settings, date/time dialogs
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            handleTap(e.getX(), e.getY());
            return true;
        }

        // Long press — date: go to today’s date; time: go to current time
        @Override
        public void onLongPress(MotionEvent e) {
            handleLongPress(e.getX(), e.getY());
        }

        // Scroll — move the time when dragging in the lower or map panel
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            handleScroll(e1, e2, distanceX, distanceY);
            return true;
        }
    }

    class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        // Records the starting span and the number of visible hours at the start of the pinch.
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Baseline for the whole pinch. applyZoom scales zoomHours by how far the span has
            // moved from this value.
            startSpanX = detector.getCurrentSpanX();
            // use saved visible timeframe for gesture
            zoomHours = days[selectedIndex].actueleAantalUrenZichtbaar;
            // Holds the last applied value, so applyZoom saves only when the rounded hour count
            // really changes.
            visibleHours = zoomHours;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            applyZoom(detector.getFocusX(), detector.getFocusY(),
                    detector.getCurrentSpanX(), detector.getPreviousSpanX());
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }



    private boolean handleTouch(View v, MotionEvent event) {
        // Every event goes to both detectors, so a pinch and a drag or tap can be seen in the same
        // gesture.
        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        // Consumes all events, so the view gets the rest of each gesture after the down.
        return true;
    }

    /** Sets the number of visible hours (8 to 16) on the current CircleDetail from the pinch span. */
    private void applyZoom(float focusX, float focusY, float currentSpanX, float previousSpanX) {
        // Pinches whose focus lies outside the timeline panel are ignored.
        if (!(timelineView.isInTimelinePanel(focusX, focusY))) return;

        // Visible hours shrink as the fingers spread. Example: 12 h at a 300 px start span, now
        // 450 px: round(12 × 300 / 450) = 8. A span of 0 gives Infinity, which rounds to
        // Integer.MAX_VALUE and is clamped to 16.
        int newVisible = Math.round(zoomHours * (startSpanX / currentSpanX));
        // Clamp to the range 8..16 hours.
        newVisible = (newVisible <= 16) ? ((newVisible < 8) ? 8 : newVisible) : 16;
        // Scale events arrive many times per pinch. Saving and redrawing happen only on a new
        // whole-hour value.
        if (newVisible != visibleHours) {
            days[selectedIndex].actueleAantalUrenZichtbaar = newVisible;
            visibleHours = newVisible;
            saveState();
            pushToView();
        }
    }

    /** Dispatches single-tap actions based on tapped cell index. */
    private void handleTap(float x, float y) {
        // Cell map: 0–4 day tabs, 5–9 home-place row, 10–14 place headers, 15, 16 date, 17 time,
        // 18 now.
        int cell = timelineView.cellAt(x, y);
        switch (cell) {

            // ── Day tabs ──────────────────────────────────────────────────────────
            case 0:
            case 1:
            case 2:
            case 3:
            case 4: {
                // Fired before selectTab changes selectedIndex.
                listener.onSelectionChanged(5, 14);
                selectTab(cell);//0, 1, 2, 3, 4
                break;
            }

            case 5:
            case 6:
            case 7:
            case 8:
            case 9: {
                // Passes the column. setHomePlace maps it to a place index through getCellState.
                setHomePlace(cell - 5);// 0, 1, 2, 3, 4
                break;
            }

            case 15: {
                // Only fires while the selected day has fewer than five places.
                if (days[selectedIndex].aantalPlaatsen < 5) {
                    listener.onSelectionChanged(EVENT_GLOBAL_SETTING, 4);
                }
                break;
            }

            case 10:
            case 11:
            case 12:
            case 13:
            case 14: {
                // Column 0–4 of the header row.
                int selected = cell - 10;
                handleHeaderTap(selected);
                break;
            }//0, 1, 2, 3, 4


            case 16: {
                // Opens on the today field, which is set in onResume, not on the selected day's
                // date.
                showDatePicker(today);
                break;
            }
            case 17:
                showTimePicker(currentTime, use24Hour);
                break;

            case 18:
                setNow();
                break;

            default:
                break;
        }
    }


    /** Jumps to today's date or to the current time from the date or time cell. */
    private void handleLongPress(float x, float y) {
        switch (timelineView.cellAt(x, y)) {
            case 16:
                // go to current local date
                setDate(LocalDate.now());
                break;
            case 17:
                // go to current time
                setNow();
                break;
            default:
                break;
        }
    }
    /** Moves the time by a drag that starts in the lower panel or in the map panel. */
    private void handleScroll(MotionEvent e1, MotionEvent e2,
                              float distanceX, float distanceY) {
        // Stays 0 when the drag starts outside both panels, so nothing moves.
        int step = 0;
        // Determine what panel of the view the scroll event started from
        float eX = e1.getX();
        float eY = e1.getY();

        // The panel is chosen from the gesture's first event, so a drag keeps its mode even if it
        // leaves the panel.
        if      (timelineView.isInLowerPanel(eX, eY)) {
            step = timelineView.xToMinute(distanceX);
        }
        else if (timelineView.isInMapPanel(eX, eY)) {
            step = timelineView.xToHour(distanceX);
        }

        // Apply movement
        if (step != 0) {
            // move time by step minutes
            int totalMinutes  =  TimeUtils.minutesOfDay(days[selectedIndex].time) + step;
            // Wrap once around midnight. Example: 00:05 with step −20 gives −15, then 1425
            // (23:45). This holds only while |step| is below 1440.
            if (totalMinutes < 0) {
                totalMinutes += 1440;
            } else if (totalMinutes > 1439) {
                totalMinutes -= 1440;
            }
            LocalTime newTime = DisplayUtils.minutesToTime(totalMinutes);
            setTime(newTime);
        }
    }

    /**
     * A time within 8 minutes of now snaps to live time and clears manualTime, so tickClock
     * follows the clock again. Any other time is rounded to the 15-minute grid and marked manual.
     */
    private void setTime(LocalTime newTime) {
        // set the date + time in the view (displays the date/time in the current location time zone)
        // check the time set close to the current time
        if (isNearNow(newTime)) {
            // set current time
            days[selectedIndex].time = LocalTime.now();
            // time not manually set in this view
            days[selectedIndex].manualTime = false;
        } else {
            // round off to 15 minute grid
            int minutesOfDay = TimeUtils.minutesOfDay(newTime);
            newTime = DisplayUtils.minutesToTime(TimeUtils.roundTo(minutesOfDay, 15));
            // store time
            days[selectedIndex].time = newTime;
            // time manually set in this view
            days[selectedIndex].manualTime = true;
         }
        // update all timezones
        saveState();
        updatePlaceTimes();
        pushToView();
    }


    /**
     * Saves the new index before the places of that tab are loaded.
     */
    private void selectTab(int tab) {
        selectedIndex = tab;
        CircleDetail c = days[tab];
        // A tab without a hand-set time jumps to the current time when selected.
        if (!c.manualTime) c.time = LocalTime.now();
        saveState();
        loadPlaces(tab);
        refreshPlaceStates();
        updatePlaceTimes();
        pushToView();
    }

    /**
     * Moves the home flag: clears it on the old place, sets it on the new one, and keeps
     * thuisPlaatsIndex equal to the flagged place.
     */
    private void setHomePlace(int tappedPlace) {
        int place = timelineView.getCellState(tappedPlace);
        // Cell states outside 0..4 are not place indexes and are ignored.
        if (place < 0 || place > 4) return;

        int currentPlace = days[selectedIndex].thuisPlaatsIndex;
        if (place == currentPlace) {
            return;
        }
        ((Place)places.get(currentPlace)).thuisPlaats = false;
        ((Place)places.get(place)).thuisPlaats = true;
        days[selectedIndex].thuisPlaatsIndex = place;

        saveState();
        updatePlaceTimes();
        pushToView();
    }

    /**
     * A negative cell state means nothing to act on. State 15 fires the same event as cell 15.
     */
    private void handleHeaderTap(int tappedPlace) {
        int viewCell = timelineView.getCellState(tappedPlace);
        if (viewCell > -1) {
            if (viewCell == 15) {
                listener.onSelectionChanged(EVENT_GLOBAL_SETTING, 4);
            } else {
                // The offset is stored in the ViewModel before the event, so the activity can read
                // it when handling value 3.
                viewModel.setOffset(viewCell);
                listener.onSelectionChanged(EVENT_GLOBAL_SETTING, 3);
            }
        }
    }

    /**
     * Not saved here. The change reaches the ViewModel at the next saveState, at the latest in
     * onPause.
     */
    private void setNow() {
        // set the date + time in the view (displays the date/time in the current location time zone)
        days[selectedIndex].time = LocalTime.now();
        days[selectedIndex].manualTime = false;
        // update all timezones
        updatePlaceTimes();
        pushToView();
    }

    /**
     * Distance is taken within one day without wrap. So 23:58 and 00:02 are 1436 minutes apart,
     * not near.
     */
    private boolean isNearNow(LocalTime newTime) {
        LocalTime timeNow = LocalTime.now();
        int nowInMinutes = TimeUtils.minutesOfDay(timeNow);
        int distance = Math.abs(nowInMinutes - TimeUtils.minutesOfDay(newTime));
        return (distance <= 8);
    }

    /**
     * Replaces the list contents, so the places reference passed to the view stays the same
     * object.
     */
    private void loadPlaces(int day) {
        places.clear();
        places.addAll(viewModel.getPlacesForCircle(day));
    }

    /** Sets the daylight saving flag of every place for the date of the selected day. */
    private void refreshPlaceStates() {
        // With no places the day's date is left untouched.
        int count = places.size();
        if (count <= 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            // A day without a date gets today's date before the daylight-saving lookup.
            if (days[selectedIndex].date == null) {
                days[selectedIndex].date = LocalDate.now();
            }
            // Only a shift of exactly 60 minutes counts as daylight saving. Any other shift clears
            // the flag.
            boolean dst = LocaleCalendar.summerTimeInfo(((Place)places.get(i)).getSummerTimeCode(), true, days[selectedIndex].date).offset == 60;
            ((Place)places.get(i)).setDaylightSaving(dst);
        }
    }

    /** Recalculates minuteOfDay for every place. Call after any time or home-city change. */
    private void updatePlaceTimes() {
        // Loops over aantalPlaatsen, not places.size(). places must hold at least that many
        // entries, and thuisPlaatsIndex must point inside them.
        CircleDetail currentDay = days[selectedIndex];
        if (currentDay.aantalPlaatsen > 0) {
            int homeOffset = ((Place)places.get(currentDay.thuisPlaatsIndex)).offsetMinutes;
            int minuteOfDay = TimeUtils.minutesOfDay(days[selectedIndex].time);
            // Each place's time is computed from the home place's offset and the day's
            // time-of-day.
            for (int i = 0; i < days[selectedIndex].aantalPlaatsen; i++) {
                ((Place)places.get(i)).computeMinuteOfDay(homeOffset, minuteOfDay);
            }
        }
    }

    /**
     * Daylight saving depends on the date, so place states are refreshed before the times are
     * recomputed.
     */
    private void setDate(LocalDate newDate) {
        // set the date - time grid will have to be redrawn
        days[selectedIndex].date = newDate;
        // update everything
        saveState();
        refreshPlaceStates();
        updatePlaceTimes();
        pushToView();
    }

    private void pushToView() {
        timelineView.setData(selectedIndex, days, places,palette, darkMode, use24Hour, internationalNames, false);
    }



    /** Follows the clock: when the minute changes, moves a time that is not set by hand to now. */
    private void tickClock() {
        // Acts only when DisplayUtils.isSameTime reports a change against the last seen time, not
        // on every 2 s tick.
        LocalTime now = LocalTime.now();
        if (!DisplayUtils.isSameTime(currentTime, now)) {
            currentTime = now;
            // update if nearing current time
            if (isNearNow(days[selectedIndex].time) || !days[selectedIndex].manualTime) {
                days[selectedIndex].time = now;
                days[selectedIndex].manualTime = false;
                updatePlaceTimes();
                pushToView();
            }
        }
    }



    // ── Preferences helpers ──────────────────────────────────────────────────────

    private void saveState() {
        // Writes the whole days array back, so every field edit on a CircleDetail is persisted by
        // this call.
        viewModel.setSelectedIndex(selectedIndex);
        viewModel.setCircles(days);
        // Fired on every save. saveState is also called from onPause, before onDetach clears
        // listener.
        listener.onSelectionChanged(
                EVENT_GLOBAL_SETTING, SETTING_SAVE_STATE);
    }

    // ── Configuration ────────────────────────────────────────────────────────────

    /** Switches between the light and dark background colours. */
    private void applyBackground(boolean dark) {
        if (dark)  backgroundLayout.setBackgroundColor(getResources().getColor(R.color.zonnewende));
        else       backgroundLayout.setBackgroundColor(getResources().getColor(R.color.zones_achtergrond));
    }


    // ── Time / date picker dialogs ───────────────────────────────────────────────

    private void showDatePicker(LocalDate today) {
        MaterialDatePicker.Builder<Long> builder =
                MaterialDatePicker.Builder.datePicker();
        builder.setTitleText(getResources().getString(R.string.lokale_dag));
        // The picker works in UTC: the initial selection is UTC midnight of that date, as epoch milliseconds.
        builder.setSelection(today.atStartOfDay(ZoneOffset.UTC)
                .toInstant().toEpochMilli());
        // Only today and later dates can be picked.
        builder.setCalendarConstraints(
                new CalendarConstraints.Builder()
                        .setValidator(DateValidatorPointForward.now()).build());
        MaterialDatePicker<Long> picker = builder.build();
        picker.show(getParentFragmentManager(), "HORZONO_DATE_PICKER");
        // Called only when OK is pressed. Cancelling leaves the date unchanged.
        picker.addOnPositiveButtonClickListener(
                selection -> onDateMillis(selection));
    }

    /**
     * Changes only the selected day's date. Its time is kept.
     */
    private void onDateMillis(Long selection) {
        // changes the location local date, but not the time; the selection is UTC midnight of the picked date
        setDate(Instant.ofEpochMilli(selection).atZone(ZoneOffset.UTC).toLocalDate());
    }

    private void showTimePicker(LocalTime initialTime, boolean is24Hour) {
        // 12- or 24-hour dial follows use24Hour. The dial opens on the given time.
        MaterialTimePicker picker = new MaterialTimePicker.Builder()
                .setTimeFormat(is24Hour
                        ? TimeFormat.CLOCK_24H
                        : TimeFormat.CLOCK_12H)
                .setHour(initialTime.getHour())
                .setTitleText(getResources().getString(R.string.lokale_tijd))
                .setMinute(initialTime.getMinute())
                .build();
        picker.show(getParentFragmentManager(), "HORZONO_TIME_PICKER");
        picker.addOnPositiveButtonClickListener(
                v -> onTimeSet(picker, v));
    }

    /** Sets the picked wall-clock time on the view. */
    private void onTimeSet(MaterialTimePicker picker, View v) {
        setTime(LocalTime.of(picker.getHour(), picker.getMinute()));
    }
}
