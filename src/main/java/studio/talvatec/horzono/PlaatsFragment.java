package studio.talvatec.horzono;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.LabelFormatter;
import com.google.android.material.slider.RangeSlider;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.List;

import app.data.AppState;
import app.data.DstInfo;
import app.data.LocaleCalendar;
import app.data.Place;
import app.data.WeatherFetcher;

import app.tasks.DateSyncTask;
import app.tasks.NetworkCheckTask;

import app.ui.SettingsViewModel;
import app.ui.SwipeGestureListener;

import util.DisplayUtils;
import util.TimeUtils;

import studio.talvatec.horzono.ui.LokaleTijdView;
import studio.talvatec.horzono.ui.VeegRelativeLayout;
import studio.talvatec.horzono.ui.WeerGegevensView;
import studio.talvatec.horzono.ui.WerkdagLengteView;

/**
 * A simple {@link Fragment} subclass.
 * Activities containing this fragment must implement PlaatsListener.
 */
public class PlaatsFragment extends Fragment {

    private int rotatieIndex = 0;
    private Place instellingen;
    private int thuisTijdzone;
    private int[] cirkelKleuren;
    private LocalDate datum;
    private boolean internationalNames = false;
    private boolean use24Hour = false;
    private boolean metric = true;
    private boolean designDark = false;
    private String land_code;
    private boolean zomerTijd;
    private int lokaleGMT_offset;
    private String taalCode = "en";
    private int nu;
    private int hoekKleur;
    // The weather id of the place whose weather the last started fetch brings.
    private int weerIdGevraagd = -1;
    private ViewPropertyAnimator animatie;
    private SettingsViewModel model;

    private int animationDuration = 300;
    private float slidePosition = -50;

    /**
     * A Handler built with no arguments runs its callbacks on the looper of the thread that
     * created this fragment.
     */
    private final Handler handler = new Handler();
    private final Runnable runnableCode = new Runnable() {
        @Override
        public void run() {
            // Posts itself again every 20 ms with no end condition. Only
            // removeCallbacksAndMessages in onPause stops it.
            updateWeather();
            // Repeat every 20 milliseconds
            handler.postDelayed(runnableCode, 20);
        }
    };

    private final Handler tijdHandler = new Handler();
    private final Runnable tijdCode = new Runnable() {
        @Override
        public void run() {
            updateDateStatus();
            // Repeat every 20 milliseconds
            tijdHandler.postDelayed(tijdCode, 20);
        }
    };

    private FrameLayout rootFrame;
    private ImageButton backBtn;
    private VeegRelativeLayout veegLayout;
    private RelativeLayout header;
    private RelativeLayout content;

    private GestureDetector mDetector;
    private RangeSlider rangeSlider;

    private TextView header_main;
    private TextView header_sub;
    private TextView tijdKaart;
    private LokaleTijdView tijdView;
    private TextView datumKaart;
    private TextView zomerTijdStatus;
    private WeerGegevensView weerView;
    private TextView gemeteGegevens;
    private WerkdagLengteView werkDag;
    private MaterialButton btnVoeg;

    private NetworkCheckTask weerClient;
    private DateSyncTask tijdClient;
    private PlaatsListener mListener;

    static void act(PlaatsFragment fragment, RangeSlider slider, boolean updateInstellingen) {
        fragment.sliderChanged(slider, updateInstellingen);
    }

    static void go(PlaatsFragment fragment, boolean goRight, boolean changePlace) {
        fragment.animate(goRight, changePlace);
    }

    /**
     * @noinspection deprecation
     */
    private void applyDesign(boolean dark) {
        if (dark) {
            rootFrame.setBackgroundColor(getResources().getColor(R.color.appDark));
            header.setBackgroundColor(getResources().getColor(R.color.appDarkCard));
            header_main.setTextColor(getResources().getColor(R.color.darkText));
            header_sub.setTextColor(getResources().getColor(R.color.darkText));
            tijdKaart.setTextColor(getResources().getColor(R.color.darkText));
            datumKaart.setTextColor(getResources().getColor(R.color.darkText));
            zomerTijdStatus.setTextColor(getResources().getColor(R.color.darkText));
            gemeteGegevens.setTextColor(getResources().getColor(R.color.darkText));
            btnVoeg.setStrokeColor(ColorStateList.valueOf(getResources().getColor(R.color.darkText)));
            btnVoeg.setTextColor(ColorStateList.valueOf(getResources().getColor(R.color.darkIcon)));
            btnVoeg.setIconTint(ColorStateList.valueOf(getResources().getColor(R.color.darkIcon)));
        } else {
            // The light branch sets fewer properties than the dark one. The header background and
            // the button's text and icon tint keep whatever they had before.
            rootFrame.setBackgroundColor(getResources().getColor(R.color.whiteColor));
            header_main.setTextColor(getResources().getColor(R.color.blackColor));
            header_sub.setTextColor(getResources().getColor(R.color.blackColor));
            tijdKaart.setTextColor(getResources().getColor(R.color.blackColor));
            datumKaart.setTextColor(getResources().getColor(R.color.blackColor));
            zomerTijdStatus.setTextColor(getResources().getColor(R.color.blackColor));
            gemeteGegevens.setTextColor(getResources().getColor(R.color.blackColor));
            btnVoeg.setStrokeColor(ColorStateList.valueOf(getResources().getColor(R.color.blackLine)));
        }
    }

    private void laadTijdGegevens() { //start loading site specific date and time data

        //Start loading the date and time data for this location
        tijdClient = new DateSyncTask(instellingen, datum, taalCode);
        tijdClient.execute();
        //Update the date field every 20 miliseconds. This instructs the handler to
        // start execution after 20 ms and to cycle the operation.
        tijdHandler.postDelayed(tijdCode, 20);

    }

    private void laadWeerGegevens(int locatieId) { //start loading site specific weather data

        // A new weather task and its polling loop start only while no fetch is in progress.
        // Without this check, each updateScreen call would launch another request.
        if (!WeatherFetcher.fetching) {
            //Start loading the weather data for this location.
            weerIdGevraagd = locatieId;
            weerClient = new NetworkCheckTask(locatieId, metric);
            weerClient.execute();
            //Update the weather field every 20 miliseconds. This instructs the handler to
            // start execution after 20 ms and to cycle the operation.
            handler.postDelayed(runnableCode, 20);
        }
    }

    private float convDag2Up(int dagMinuten) {
        float up;
        // Working-day minutes map to slider units of 15 minutes counted from minute 60. For
        // example, 540 gives (540 - 60) / 15 = 32. Results are clamped to 0..88, so anything
        // before minute 60 shows as 0. A round trip through up2Dag can lower a value, as with 547,
        // which comes back as 540.
        up = ((float) (dagMinuten - 60)) / 15.0f;

        if (up < 0) {
            up = 0;
        } else if (up > 88) {
            up = 88;
        }

        return up;
    }

    // pass animatie to next situatie
    private void animate(boolean goRight, boolean changePlace) {
        if (changePlace) {
            instellingen = model.nextPlace(instellingen, goRight);

            //Store the circle position of the new entry in the model
            model.setOffset(instellingen.cirkelPositie);

            //Set the standard color
            hoekKleur = cirkelKleuren[(rotatieIndex + instellingen.cirkelPositie) % 5];

        }

        // Both swipes pass changePlace true. A left swipe slides out toward -1000, and a right swipe
        // toward 1000.
        if (goRight) {
            slidePosition = 1000;
        } else {
            slidePosition = -1000;
        }

        animatie = DisplayUtils.fadeOut(content, slidePosition, animationDuration);
        animatie.start();

        // The swap waits exactly animationDuration so it runs once the fade-out has had its full
        // time. The content is moved to the mirrored side before fadeIn starts, so the next entry
        // enters from the edge opposite to where the old one left.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                content.setX(-slidePosition);

                // A paused screen is drawn again, with its loops, by onResume.
                if (isResumed()) {
                    updateScreen();
                }

                animatie = DisplayUtils.fadeIn(content, animationDuration);
                animatie.start();
            }
        }, animationDuration);
    }

    private int up2Dag(float up) {
        // The cast binds to up before the multiply, so the fraction is dropped and the result
        // snaps down to a 15-minute step from 60. For example, 32.7 becomes 32 * 15 + 60 = 540,
        // and 88 becomes 1380.
        return ((int) up * 15) + 60;
    }

    //Update the working day length in the display
    private void sliderChanged(RangeSlider updateSlider, boolean updateInstellingen) { //the working day slider has been changed, so draw the display
        List<Float> teCorrigerenUps = updateSlider.getValues();
        // Expects the two thumb values that updateScreen sets through setValues.
        Float[] teCorrigerenUp = teCorrigerenUps.toArray(new Float[2]);

        int dagmin = up2Dag(teCorrigerenUp[0]);
        int dagmax = up2Dag(teCorrigerenUp[1]);

        // Only the stop-tracking path passes true, so changes made while dragging just redraw. The
        // entry's start and end are written once the thumb is released.
        if (updateInstellingen && model != null && instellingen != null) {
            instellingen.werkdagStart = dagmin;
            instellingen.werkdagEind = dagmax;
        }

        updateWerkDagWeergave(dagmin, dagmax, designDark);
    }

    private void updateWerkDagWeergave(int dagmin, int dagmax, boolean designDark) {
        // Nothing is drawn until an entry is loaded.
        if (instellingen != null) {
            werkDag.update(dagmin, dagmax, hoekKleur, use24Hour, designDark);
        }
    }

    private RangeSlider.OnChangeListener valueChangeListener = new RangeSlider.OnChangeListener() {
        @Override
        public void onValueChange(RangeSlider slider, float value, boolean fromUser) {
            onValueChanged(slider, value, fromUser);
        }

        public void onValueChanged(RangeSlider slider,
                                   float value,
                                   boolean fromUser) {
            act(PlaatsFragment.this, slider, false);
        }
    };

    private RangeSlider.OnSliderTouchListener touchListener = new RangeSlider.OnSliderTouchListener() {
        @Override
        public void onStartTrackingTouch(RangeSlider slider) {
        }

        @Override
        public void onStopTrackingTouch(RangeSlider slider) {
            act(PlaatsFragment.this, slider, true);
        }
    };

    private void updateDateStatus() { //show the date and tijd status

        // Polled every 20 ms, but the card is written only while AppState.ready holds. The state
        // is released right after each write.
        if (AppState.ready) {
            StringBuilder sb = new StringBuilder(40);
            if (LocalDate.now().isEqual(datum)) {
                sb.append(getResources().getString(R.string.today));
            } else {
                sb.append(DisplayUtils.formatDate(datum));
            }
            sb.append(": ");

            switch (AppState.day.dayType) {
                case 0:
                    sb.append(getResources().getString(R.string.day_dark));
                    break;
                case 1:
                    sb.append(getResources().getString(R.string.day_twilight));
                    break;
                case 2:
                    sb.append(getResources().getString(R.string.day_daylight));
                    break;
                case 3:
                    sb.append(getResources().getString(R.string.no_local));
                    sb.append(" - ");
                    // A holiday adds its international name with international names on and its local name
                    // otherwise.
                    if (internationalNames) {
                        sb.append(AppState.day.holidayName);
                    } else {
                        sb.append(AppState.day.localHolidayName);
                    }
                    break;

            }

            datumKaart.setText(sb.toString());
            zomerTijdStatus.setVisibility(View.GONE);
            AppState.release();
        }
    }

    private void updateWeather() { //show the weather forecast, if needed after updating it

        if (WeatherFetcher.fetched) {
            //Update the weerView, containing the new weather data, when it is this place's.
            if (WeatherFetcher.ok && weerIdGevraagd == instellingen.weerId) {
                //update the weather display
                weerView.showWeather(WeatherFetcher.weatherId, WeatherFetcher.temperature, WeatherFetcher.temperatureMax, WeatherFetcher.temperatureMin, WeatherFetcher.humidity, WeatherFetcher.sunrise, WeatherFetcher.sunset, hoekKleur, metric, use24Hour, designDark);
            }

            // Release happens whether or not the fetch succeeded. A failed result, or one for a
            // place swiped away while it ran, is dropped without touching the weather view; the
            // place now shown then gets its own fetch.
            WeatherFetcher.releaseFetch();
            if (weerIdGevraagd != instellingen.weerId) {
                weerIdGevraagd = instellingen.weerId;
                weerClient = new NetworkCheckTask(weerIdGevraagd, metric);
                weerClient.execute();
            }
        }
    }

    private void updateScreen() {

        if (instellingen != null) {

            if (internationalNames) {
                header_main.setText(instellingen.fullNameInt);

                // The sub header is cleared when it would repeat the main text.
                if (instellingen.fullNameInt.equals(instellingen.shortNameLocal)) {
                    header_sub.setText("");
                } else {
                    header_sub.setText(instellingen.shortNameLocal);
                }

            } else {
                header_main.setText(instellingen.fullNameLocal);

                if (instellingen.fullNameLocal.equals(instellingen.shortNameInt)) {
                    header_sub.setText("");
                } else {
                    header_sub.setText(instellingen.shortNameInt);
                }

            }


            StringBuilder timeStrPrefix = new StringBuilder(60);
            timeStrPrefix.append(getResources().getString(R.string.time_local));

            //Add text indicating whether the location's daylight time is active
            DstInfo info = LocaleCalendar.summerTimeInfo(instellingen.zomerTijdLandCode, instellingen.zomertijdPlaats, LocalDate.now());
            //Local time in minutes and the day it falls on, relative to today
            int[] lokaleStatus = DisplayUtils.wrapMinutesWithDay(nu, instellingen.tijdzoneStandaard, info.offset, thuisTijdzone, lokaleGMT_offset);
            // Index 1 is the day before today and index 2 the day after. Any other value adds no
            // day line.
            switch (lokaleStatus[1]) {
                case 1:
                    timeStrPrefix.append("\n");
                    timeStrPrefix.append("(");
                    timeStrPrefix.append(getResources().getString(R.string.yesterday));
                    timeStrPrefix.append(")");
                    break;
                case 2:
                    timeStrPrefix.append("\n");
                    timeStrPrefix.append("(");
                    timeStrPrefix.append(getResources().getString(R.string.day_tomorrow));
                    timeStrPrefix.append(")");
                    break;
            }

            //Add a newline
            timeStrPrefix.append("\n");

            //Determine whether the location has daylight time
            if (info.hasDst) {
                // An offset of 0 shows the dst_on text with the off date. Any other offset shows
                // dst_off with the on date.
                if (info.offset == 0) {
                    timeStrPrefix.append(getResources().getString(R.string.dst_on));
                    timeStrPrefix.append(" ");
                    // isAfter excludes the switch day itself, so on that day this year's date is
                    // still shown.
                    if (LocalDate.now().isAfter(info.offDate)) {
                        //This year's switch date has passed, so show the one of next year.
                        LocalDate nextYear = LocalDate.now().plusYears(1);
                        DstInfo nextInfo = LocaleCalendar.summerTimeInfo(instellingen.zomerTijdLandCode, instellingen.zomertijdPlaats, nextYear);
                        timeStrPrefix.append(DisplayUtils.formatDate(nextInfo.offDate));
                    } else {
                        timeStrPrefix.append(DisplayUtils.formatDate(info.offDate));
                    }
                } else {
                    timeStrPrefix.append(getResources().getString(R.string.dst_off));
                    timeStrPrefix.append(" ");
                    if (LocalDate.now().isAfter(info.onDate)) {
                        //This year's switch date has passed, so show the one of next year.
                        LocalDate nextYear = LocalDate.now().plusYears(1);
                        DstInfo nextInfo = LocaleCalendar.summerTimeInfo(instellingen.zomerTijdLandCode, instellingen.zomertijdPlaats, nextYear);
                        timeStrPrefix.append(DisplayUtils.formatDate(nextInfo.onDate));
                    } else {
                        timeStrPrefix.append(DisplayUtils.formatDate(info.onDate));
                    }
                }

            } else {
                //The current site has no daylight time.
                timeStrPrefix.append(getResources().getString(R.string.dst_none));
            }


            //Update the time card, which also shows the new lokale time
            tijdKaart.setText(timeStrPrefix.toString());
            //Update the colors
            tijdView.update(lokaleStatus[0], lokaleStatus[1], cirkelKleuren, instellingen.cirkelNummer, instellingen.cirkelPositie, use24Hour, designDark);

            //Show the working day length
            updateWerkDagWeergave(instellingen.werkdagStart, instellingen.werkdagEind, designDark);

            //Set the working day range
            rangeSlider.setMinSeparationValue(4.0f);
            rangeSlider.setValues(convDag2Up(instellingen.werkdagStart), convDag2Up(instellingen.werkdagEind));
            rangeSlider.setLabelBehavior(LabelFormatter.LABEL_GONE);
            // These run on every updateScreen call, so each swipe resets the slider values from
            // the new entry. The listeners are removed first, so each is attached once.
            rangeSlider.removeOnSliderTouchListener(touchListener);
            rangeSlider.removeOnChangeListener(valueChangeListener);
            rangeSlider.addOnSliderTouchListener(touchListener);
            rangeSlider.addOnChangeListener(valueChangeListener);

            /*
            Start the periodic processes that update the weather and the tijd
             */

            //Launch loading of the weather data.
            laadWeerGegevens(instellingen.weerId);
            // This posts another tijdCode each time updateScreen runs.
            laadTijdGegevens();
        }
    }


    public PlaatsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View layout = inflater.inflate(R.layout.fragment_info, container, false);

        rootFrame = layout.findViewById(R.id.rootScherm);
        backBtn = layout.findViewById(R.id.back_button);
        veegLayout = layout.findViewById(R.id.veegFrame);

        // Create a swipe gesture detector
        mDetector = new GestureDetector(getActivity(), new SwipeGestureListener(veegLayout) {
            @Override
            public boolean onSwipeLeft() {
                go(PlaatsFragment.this, false, true);
                return false;
            }

            @Override
            public boolean onSwipeRight() {
                go(PlaatsFragment.this, true, true);
                return false;
            }

            @Override
            public boolean onNoSwipe() {
                return false;
            }
        });

        veegLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The detector's result is inverted. The listener consumes exactly the events the
                // detector does not report as handled.
                return !mDetector.onTouchEvent(event);
            }
        });
        veegLayout.setGestureDetector(mDetector);

        header = layout.findViewById(R.id.header);
        content = layout.findViewById(R.id.content);
        header_main = layout.findViewById(R.id.header_text);
        header_sub = layout.findViewById(R.id.sub_header_text);
        tijdKaart = layout.findViewById(R.id.tijd_kaart);
        tijdView = layout.findViewById(R.id.tijd_view);
        datumKaart = layout.findViewById(R.id.datum_kaart);
        zomerTijdStatus = layout.findViewById(R.id.dst_status_text);
        weerView = layout.findViewById(R.id.weer_view);
        gemeteGegevens = layout.findViewById(R.id.wind_rain_text);
        werkDag = layout.findViewById(R.id.werk_dag_view);
        rangeSlider = layout.findViewById(R.id.slider);
        btnVoeg = layout.findViewById(R.id.btnVoeg);


        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onPause() {
        // Clears every pending callback on both handlers, which ends the 20 ms loops before
        // super.onPause runs.
        handler.removeCallbacksAndMessages(null);
        tijdHandler.removeCallbacksAndMessages(null);

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without a model, every field keeps its default and instellingen stays null, so
        // updateScreen draws nothing.
        if (model != null) {

            rotatieIndex = model.getSelectedIndex();
            internationalNames = model.isInternationalNames();
            use24Hour = model.isUse24Hour();
            metric = model.isMetric();
            designDark = model.isDarkMode();
            hoekKleur = model.getCurrentColor();
            instellingen = model.getCurrentEntry();
            datum = model.getSelectedDate();
            taalCode = model.getLanguage();
            thuisTijdzone = model.getHomeTimezone();
            cirkelKleuren = model.getPalette();
            land_code = model.getHomeSummerTimeCode();
            zomerTijd = model.isHomeSummerTime();

            // Uses land_code and zomerTijd, which are read just above, so this line must stay
            // after them.
            lokaleGMT_offset = LocaleCalendar.summerTimeInfo(land_code, zomerTijd, LocalDate.now()).offset;

        }


        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onSelectionChanged(3, 0);
            }
        });

        btnVoeg.setOnClickListener(clickListener);

        applyDesign(designDark);

        // The current minute is captured only here. Swipes redraw with this same value until onResume
        // runs again.
        nu = TimeUtils.minutesOfDay(LocalTime.now());

        // applyDesign and nu must be set before this, since updateScreen reads designDark and nu.
        updateScreen();

        mListener.onSelectionChanged(5, 14);
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnVoeg:
                    if(model != null) {
                        // The location is refreshed before the listener is told about selection
                        // (3, 7).
                        model.removeCurrentPlace();
                    }
                    mListener.onSelectionChanged(3, 7);
                    break;
            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement PlaatsListener fails immediately with a
        // RuntimeException.
        if (context instanceof PlaatsListener) {
            mListener = (PlaatsListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " Location fragment must implement PlaatsListener");
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = new ViewModelProvider(requireActivity()).get(SettingsViewModel.class);

    }

    public interface PlaatsListener {
        void onSelectionChanged(int screen, int request);
    }
}
