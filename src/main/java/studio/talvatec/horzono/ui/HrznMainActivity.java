/*
 * Hosts the app's main activity, which shows one screen at a time in a single container, chosen by
 * a mode number from 0 to 6 that switchFragment sets; the options menu, header text and drawer
 * check follow that mode. The screens call back through onSelectionChanged and the public find,
 * refresh and show methods. loadPreferences copies the stored preferences into fields,
 * savePreferences writes them all back, and the places themselves live in a SettingsViewModel that
 * loadSettings fills once. Background work runs in tagged fragments without a view: each is looked
 * up by tag before a new one is added, the place-add, time and date ones wait 500 ms while another
 * is up, and the remove methods take them off again unless state has been saved. onCreate reads
 * preferences and binds views before it loads ads and builds the drawer. onResume then restores
 * the saved mode or calls goBack, and starts the clock task that keeps the current and selected
 * times moving.
 */
package studio.talvatec.horzono.ui;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.timepicker.MaterialTimePicker;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import app.data.Place;
import app.db.DatabaseHelper;
import app.ui.SettingsViewModel;
import core.app.common.data.TimeFormat;
import studio.talvatec.horzono.InfoFragment;
import studio.talvatec.horzono.IntroFragment;
import studio.talvatec.horzono.PlaatsFragment;
import studio.talvatec.horzono.R;
import studio.talvatec.horzono.TijdzonesFragment;
import studio.talvatec.horzono.VoorkeurenFragment;
import studio.talvatec.horzono.ZoekFragment;
import studio.talvatec.horzono.util.DatePickerDialog;
import studio.talvatec.horzono.util.DeviceUtils;
import studio.talvatec.horzono.util.TimePickerDialog;
import util.DisplayUtils;

public class HrznMainActivity extends AppCompatActivity
        implements View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener,
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener,
        IntroFragment.OnFragmentInteractionListener, TijdzonesFragment.FragmentListener,
        ZoekFragment.OnSearchActionListener, PlaatsFragment.PlaatsListener,
        VoorkeurenFragment.SettingsListener, InfoFragment.PageListener {
    /**
     * Set by loadAppVersion to a dash, the package's version name and "-android". Being static, it
     * is shared by every instance of the activity.
     */
    private static String appVersionSuffix;
    /**
     * Ad unit ids passed to the Mobile Ads SDK: the banner one in loadAds, the interstitial one in
     * InterstitialAd.load.
     */
    private static String bannerAdUnitId = "ca-app-pub-0000000000000000/0000000000";
    private static String interstitialAdUnitId = "ca-app-pub-0000000000000000/1111111111";
    /**
     * Created only when interstitialAds is off, so it stays null otherwise, and onPause, onResume
     * and onDestroy check it before use.
     */
    private AdView bannerAdView;
    private FrameLayout contentFrame;
    /**
     * Stays -1 until the first switchFragment. onBackPressed finishes on -1, and
     * onPrepareOptionsMenu leaves the inflated item visibility untouched for it.
     */
    private int currentMode = -1;
    private FrameLayout fragmentContainer;
    /**
     * Zero until bindViews sets it, so switchFragment may only run after bindViews.
     */
    private int fragmentContainerId = 0;
    private TextView headerView;
    /**
     * Filled by the load callback and cleared again when loading fails or once the ad has shown.
     */
    private InterstitialAd interstitialAd;
    /**
     * Null until onCreateOptionsMenu runs; updateToolbarMenu does nothing while it is null.
     */
    private Menu optionsMenu;
    private TextView subtitleView;
    private Toolbar toolbar;
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private LinearLayout adBannerLayout;
    /**
     * Fragment caches, each filled lazily by a tag lookup ("plons", "tijdzones", "lijst", "zoek").
     * A null cache is looked up again before use, and switchFragment drops searchFragment on every
     * switch.
     */
    private IntroFragment plonsFragment;
    public TijdzonesFragment timeZonesFragment;
    private TijdzonesFragment listFragment;
    private ZoekFragment searchFragment;
    /**
     * Starts as an instance that was never added, so it is non-null before findPlaceFragment runs;
     * refresh skips it until a fragment from the manager replaces it.
     */
    private PlaatsFragment placeFragment = new PlaatsFragment();
    private InfoFragment infoFragment = new InfoFragment();
    /**
     * Set from the view model's current entry when place edits are confirmed, and set to null by
     * clearEditedPlace; both paths then queue the place-add dialog.
     */
    public Place editedPlace;
    public Place tempPlace;
    private SharedPreferences preferences;
    // Held here because the preferences keep their listeners only weakly.
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    /**
     * The view model holding the circles and places. onCreate obtains it from ViewModelProvider
     * before any other method reads it.
     */
    private SettingsViewModel settings;
    private Fragment currentFragment = null;
    private GregorianCalendar calendar = new GregorianCalendar();
    /**
     * Headless dialogs, each paired with a tag and, apart from the weather one, with a showing
     * flag below. The ensure and show methods set a flag when they add the dialog, and the
     * matching remove method clears it.
     */
    private ListBuilderDialog listBuilderDialog = null;
    private SearchDialog searchDialog = null;
    private PlaceAddDialog placeAddDialog = null;
    private DateEditDialog dateEditDialog = null;
    private TimeEditDialog timeEditDialog = null;
    private VoorkeurenFragment preferencesFragment = new VoorkeurenFragment();
    private WeatherDialog weatherDialog = null;
    /**
     * True only while the add action switches from the list to search. Cancel on the list does
     * nothing while it is set.
     */
    private boolean addingPlace;
    private boolean hasSavedPlaces;
    public boolean searchShowing;
    public boolean listBuilderShowing;
    public boolean placeAddShowing;
    private boolean dateEditShowing;
    public boolean timeEditShowing;
    /**
     * Set in onSaveInstanceState and reset in onCreate and at the end of onResume. While it is
     * set, the remove methods leave their dialogs and flags in place, showFragment takes its other
     * commit path, and onResume skips goBack.
     */
    private boolean stateSaved;
    /**
     * Set in onCreate when a saved state exists, and consumed by onResume, which switches to
     * savedFragment and resets it to 4.
     */
    private boolean restorePending;
    private int savedFragment;
    private boolean addPlacePending;
    private boolean searchSelectionPending;
    private int initialMode = 1;
    /**
     * A Handler made in the constructor is bound to the looper of the thread that builds the
     * activity. It only runs the 500 ms retries and the 200 ms title updates.
     */
    private Handler mainHandler;
    /**
     * todayCalendar and currentTime follow the real date and clock; selectedDate and selectedTime
     * hold what the user picked. updateOutOfRangeFlags compares them pairwise.
     */
    public Calendar todayCalendar;
    public Calendar selectedDate;
    public Calendar currentTime;
    public Calendar selectedTime;
    public boolean refreshFromDate;
    public boolean refreshFromTime;
    /**
     * True when the selected date or time no longer matches today or now. updateClock moves the
     * selected values only while these flags are false.
     */
    public boolean dateOutOfRange;
    public boolean timeOutOfRange;
    public Calendar placeTime;
    /**
     * Set when a place add is confirmed and cleared by showPlaceAddDialog and by cancel on the
     * time zones screen.
     */
    public boolean pendingAdd;
    private Point screenSize;
    private int screenWidth;
    private int screenHeight;
    public double screenDensity;
    /**
     * Set in onCreate from the width DisplayUtils reports.
     */
    public boolean isTablet;
    public int chartWidth;
    public int chartHeight;
    public int chartOffsetX;
    public int chartOffsetY;
    private int labelPadding;
    public int layoutMode;
    public int labelPaddingTop;
    public int labelPaddingBottom;
    public StringBuilder deviceInfo;
    /**
     * Cleared and refilled by openSearchWithQuery before the search dialog is added.
     */
    public StringBuilder searchQuery;
    public boolean noSavedPlaces;
    /**
     * -1 means no place is selected; confirmAddPlace and the confirm action warn instead of
     * adding, and refreshPlaceFragment resets it after an add.
     */
    public int selectedPlaceIndex;
    private DatabaseHelper dbHelper;
    /**
     * The kind of time the picker was opened for; onTimeSet routes on it, and it is saved under
     * "tijdkeuze" so it survives recreation.
     */
    public int selectedTimeType;
    public int weatherTarget;
    /**
     * Mirrors of stored preferences: loadPreferences reads each one under its key and
     * savePreferences writes it back under the same key. The constructor's values only last until
     * onCreate, and for some fields, such as overlapFlexibility, placeColors, dayPattern and
     * overlapGradation, the defaults in loadPreferences differ from them.
     */
    public boolean showPieChart;
    public boolean highestTimeZoneTop;
    public boolean showTimeZoneLabels;
    public boolean showSunrise;
    public boolean use24HourClock;
    public int fontSizeAdjust;
    public boolean interstitialAds;
    public boolean overlapTones;
    public int overlapFlexibility;
    public boolean showUnavailable;
    public int placeColors;
    public int dayPattern;
    public int overlapColor;
    public int overlapGradation;
    public boolean useCelsius;
    /**
     * Empty when the "plaatsenvoorkeur" preference is absent. onCreate and loadSettings read that
     * as having no places yet, and savePlacesToPreferences replaces the text with the view model's
     * export.
     */
    public StringBuilder savedPlaces;
    public StringBuilder visiblePlaces;
    public StringBuilder homePlaces;
    public StringBuilder placeTimes;
    public boolean todayPreference;
    public StringBuilder selectedDateText;
    public boolean nowPreference;
    public StringBuilder timeSetText;
    /**
     * Passed to both pickers; none of these three is changed after the constructor.
     */
    private boolean use24HourPicker;
    private boolean allowPastDates;
    private boolean allowPastTimes;
    /**
     * Filled in onCreate from the action bar title, or from app_name when that title is empty or
     * blank.
     */
    private StringBuilder appTitle;

    /**
     * Reused by showWarning, which clears both builders before each toast.
     */
    private StringBuilder toastTitle;

    private StringBuilder toastMessage;
    private ContentResolver contentResolver;
    /**
     * Drives the clock task alone, so onPause can drop every message on it without touching
     * mainHandler's retries.
     */
    private Handler refreshHandler;
    private Runnable refreshTask;
    /**
     * SDK level flags set once at the start of onCreate. supportsHoneycomb picks the menu
     * invalidation path, and supportsSdk14 decides whether showTimeTitle writes the subtitle.
     */
    private boolean supportsHoneycomb;
    private boolean supportsSdk14;
    private boolean supportsSdk16;
    private boolean supportsSdk19;

    /**
     * Shared by loadAds and showInterstitial so that the interstitial is shown at most once;
     * onSaveInstanceState stores it under "volbeeldadvertentie" and onCreate restores it.
     */
    private boolean interstitialShown;

    /**
     * Sets defaults only; lifecycle-dependent values such as preferences, screen size and the view
     * model are filled in onCreate.
     */
    public HrznMainActivity() {
        currentMode = -1;

        addingPlace = false;
        searchShowing = false;
        listBuilderShowing = false;
        placeAddShowing = false;
        dateEditShowing = false;
        timeEditShowing = false;
        stateSaved = false;
        restorePending = false;
        savedFragment = 4;

        // A Handler built without a looper uses the constructing thread's looper, which for an
        // activity is the main thread.
        mainHandler = new Handler();
        todayCalendar = Calendar.getInstance();
        selectedDate = Calendar.getInstance();
        currentTime = Calendar.getInstance();
        selectedTime = Calendar.getInstance();
        refreshFromDate = true;
        refreshFromTime = true;
        dateOutOfRange = false;
        timeOutOfRange = false;

        placeTime = Calendar.getInstance();

        pendingAdd = false;
        screenSize = new Point();
        screenWidth = 800;
        screenHeight = 600;
        screenDensity = 4.0D;
        isTablet = false;
        chartWidth = 256;
        chartHeight = 256;
        chartOffsetX = 0;
        chartOffsetY = 0;
        labelPadding = 16;
        layoutMode = 16;
        labelPaddingTop = 16;
        labelPaddingBottom = 16;
        deviceInfo = new StringBuilder(10);
        searchQuery = new StringBuilder(100);
        noSavedPlaces = false;
        selectedPlaceIndex = -1;

        selectedTimeType = -1;
        weatherTarget = 0;
        showPieChart = true;
        highestTimeZoneTop = true;
        showTimeZoneLabels = true;
        showSunrise = true;
        use24HourClock = true;
        fontSizeAdjust = 0;
        interstitialAds = false;
        overlapTones = true;
        overlapFlexibility = 2;
        showUnavailable = true;
        placeColors = 0;
        dayPattern = 0;
        overlapColor = 9;
        overlapGradation = 0;
        useCelsius = true;
        savedPlaces = new StringBuilder(5000);
        visiblePlaces = new StringBuilder(100);
        homePlaces = new StringBuilder(100);
        placeTimes = new StringBuilder(1200);
        todayPreference = true;
        selectedDateText = new StringBuilder(20);
        nowPreference = true;
        timeSetText = new StringBuilder(20);
        use24HourPicker = false;
        allowPastDates = true;
        allowPastTimes = false;
        appTitle = new StringBuilder(50);

        toastTitle = new StringBuilder(100);

        toastMessage = new StringBuilder(200);
        contentResolver = null;

        refreshHandler = new Handler();
        // Each run updates the clock and then posts itself again 5000 ms later. The loop only ends
        // when onPause removes the handler's callbacks, and onResume starts it again.
        refreshTask = new Runnable() {
            @Override
            public void run() {
                updateClock();
                refreshHandler.postDelayed(refreshTask, 5000L);
            }
        };
        supportsHoneycomb = false;
        supportsSdk14 = false;
        supportsSdk16 = false;
        supportsSdk19 = false;

        interstitialShown = false;
    }

    /**
     * Used by onResume when supportsHoneycomb is set, so the menu is rebuilt and
     * onPrepareOptionsMenu reapplies visibility for currentMode.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void invalidateMenuHoneycomb() {
        invalidateOptionsMenu();
    }

    /**
     * The AppCompat way to rebuild the menu, used by updateToolbarMenu when supportsHoneycomb is
     * false.
     */
    private void updateMenuState() {
        supportInvalidateOptionsMenu();
    }

    /**
     * Used by updateToolbarMenu on Honeycomb and later.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void invalidateMenuCompat() {
        invalidateOptionsMenu();
    }

    /**
     * Clears pendingAdd, then adds the place-add dialog at once when none of the four blocking
     * dialogs shows. Otherwise it retries once after 500 ms, and that retry does not check the
     * flags again: it adds the dialog unless the field or the tag lookup already has one.
     */
    private void showPlaceAddDialog() {
        pendingAdd = false;
        if ((!placeAddShowing) && (!listBuilderShowing) && (!searchShowing) && (!timeEditShowing)) {
            ensurePlaceAddDialog();
            return;
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ensurePlaceAddDialog();
            }
        }, 500L);
    }

    /**
     * Used after a place is picked in search. Example: index 3 with no dialog up sets pendingAdd,
     * adds the dialog and switches to the list. An index below 0 only warns and stays. An add
     * already running warns, yet still switches to the list.
     */
    private void confirmAddPlace() {
        if (selectedPlaceIndex < 0) {
            showWarning(getText(R.string.toast_invoerfout_kop),
                    getText(R.string.toast_geen_plaats_geselecteerd));
            return;
        }
        if (placeAddShowing) {
            showWarning(getText(R.string.toast_invoerfout_kop),
                    getText(R.string.toast_plaats_toevoegen_bezig));
        }
        else
        {
            pendingAdd = true;
            if ((!listBuilderShowing) && (!searchShowing) && (!timeEditShowing)) {
                ensurePlaceAddDialog();
            } else {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ensurePlaceAddDialog();
                    }
                }, 500L);
            }
        }

        switchFragment(2, 2);
    }

    /**
     * Returning true marks the tapped item as selected; the actual switch and the drawer closing
     * happen in handleNavigationItem.
     */
    private void setupNavigation(NavigationView view) {
        view.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                handleNavigationItem(item);
                return true;
            }
        });
    }

    /**
     * Needs drawerLayout and the toolbar assigned first; onCreate calls it after both. app_name
     * serves as both the open and the close description.
     */
    private ActionBarDrawerToggle createDrawerToggle() {
        return new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
    }

    /**
     * Example: a version name of 2.1 gives "-2.1-android". Any Throwable from the package lookup
     * falls back to "-unknown-android".
     */
    private void loadAppVersion() {
        try {
            appVersionSuffix = "-" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName + "-android";
            return;
        } catch (Throwable error) {
            appVersionSuffix = "-unknown-android";
        }
    }

    /**
     * Each string builder is cleared before its value is appended, so repeated calls (onCreate,
     * every preference change, onPrepareOptionsMenu, onResume) replace rather than accumulate
     * text. Absent string keys give an empty builder.
     */
    private void loadPreferences() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        todayPreference = preferences.getBoolean("vandaagvoorkeur", true);
        selectedDateText.setLength(0);
        selectedDateText.append(preferences.getString("datumgekozen", ""));
        showPieChart = preferences.getBoolean("cirkeldiagram", true);
        highestTimeZoneTop = preferences.getBoolean("hoogstetijdzonebovenaan", true);
        // The default depends on the device language: "en" gives false, and any other language,
        // such as "nl", gives true. useCelsius below follows the same rule.
        use24HourClock = preferences.getBoolean("vierentwintiguur", !Locale.getDefault().getLanguage().contentEquals("en"));
        fontSizeAdjust = preferences.getInt("preffontsizeaanpassing", 0);
        interstitialAds = preferences.getBoolean("interstitialadvertenties", false);
        savedPlaces.setLength(0);
        savedPlaces.append(preferences.getString("plaatsenvoorkeur", ""));
        visiblePlaces.setLength(0);
        visiblePlaces.append(preferences.getString("plaatszichtbaarvoorkeur", ""));
        homePlaces.setLength(0);
        homePlaces.append(preferences.getString("plaatsthuisvoorkeur", ""));
        placeTimes.setLength(0);
        placeTimes.append(preferences.getString("plaatstijdenvoorkeur", ""));
        nowPreference = preferences.getBoolean("nuvoorkeur", true);
        timeSetText.setLength(0);
        timeSetText.append(preferences.getString("tijdingesteld", ""));
        overlapTones = preferences.getBoolean("overlaptonen", true);
        overlapFlexibility = preferences.getInt("overlapflexibiliteit", 0);
        showUnavailable = preferences.getBoolean("nietBeschikbaarTonen", true);
        placeColors = preferences.getInt("plaatsKleuren", 23);
        dayPattern = preferences.getInt("etmaalPatroon", 1);
        overlapColor = preferences.getInt("overlapKleur", 9);
        overlapGradation = preferences.getInt("overlapGradatie", 2);
        useCelsius = preferences.getBoolean("celcius", !Locale.getDefault().getLanguage().contentEquals("en"));
    }

    /**
     * setSupportActionBar has to run before getSupportActionBar, which would otherwise return null
     * here. The container id set below is the one every showFragment call uses.
     */
    private void bindViews() {
        contentFrame = findViewById(R.id.content_frame);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The drawer icon is the home/up button, which the intro hides and onSelectionChanged (15)
        // shows again.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        fragmentContainerId = R.id.fragment_een_container;
        fragmentContainer = findViewById(R.id.fragment_een_container);
        headerView = findViewById(R.id.fragment_een_header);
        adBannerLayout = findViewById(R.id.llyAdBanner);
    }

    /**
     * Refreshes the out-of-range flags first, because whatever the time dialog does next depends
     * on them. If any dialog, this one included, is showing, it tries once more after 500 ms.
     * ensureTimeEditDialog then adds no second copy while one exists.
     */
    private void showTimeEditDialog() {
        updateOutOfRangeFlags();
        if ((searchShowing) || (listBuilderShowing) || (placeAddShowing) || (timeEditShowing) ||
                (dateEditShowing)) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ensureTimeEditDialog();
                }
            }, 500L);
            return;
        }
        ensureTimeEditDialog();
    }

    /**
     * Any key change reloads every mirrored field. Each savePreferences commit that changes a
     * value comes back through here as well, so the fields are re-read from what was just written.
     */
    private void registerPreferenceListener() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                loadPreferences();
            }
        };
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    /**
     * Writes the subtitle only below SDK 14 and only when a subtitle view exists.
     */
    private void showTimeTitle() {
        if ((!supportsSdk14) && (subtitleView != null)) {
            subtitleView.setText(getText(R.string.action_tijd));
        }
    }

    private void clearTitle() {
        if (subtitleView != null) {
            subtitleView.setText("");
        }
    }

    /**
     * Both builders are cleared and refilled on each call, so DeviceUtils.showToast gets exactly
     * this title and message.
     */
    private void showWarning(CharSequence title, CharSequence message) {
        toastTitle.setLength(0);
        toastTitle.append(title);
        toastMessage.setLength(0);
        toastMessage.append(message);
        DeviceUtils.showToast(this, toastTitle, toastMessage);
    }

    /**
     * interstitialAds picks one ad kind: with it on, an interstitial is requested unless one was
     * already shown, and it appears as soon as it loads. With it off, a new banner is made and
     * placed in adBannerLayout, which bindViews must have set.
     */
    private void loadAds() {
        if (interstitialAds) {
            if (!interstitialShown) {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(this, interstitialAdUnitId, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        showInterstitial();
                    }
                });
                if (interstitialAd != null) {
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            interstitialAd = null;
                        }
                    });
                }
            }
        } else {
            // onCreate calls loadAds once, so each activity instance gets one banner view.
            bannerAdView = new AdView(this);
            bannerAdView.setAdUnitId(bannerAdUnitId);
            adBannerLayout.addView(bannerAdView);
            loadBannerAd();
        }
    }

    // Modes: 0 = start screen, 1 = search, 2 = list, 3 = place, 4 = time zones, 5 = preferences, 6 = info
    private void switchFragment(int mode, int transition) {
        // currentMode is set first so that the menu rebuilt through updateToolbarMenu, and any
        // mode check made during the switch, already see the new mode.
        currentMode = mode;
        currentFragment = null;
        if (searchFragment != null) {
            searchFragment = null;
        }
        switch (mode) {
            case 0:
                clearSearchFragment(1, false, mode, transition);
                updateToolbarMenu(1, 0, 6, mode, transition, true);
                currentFragment = new IntroFragment();
                // The header is hidden on the start and time zones screens.
                headerView.setVisibility(View.GONE);
                // The tag given here is what the find methods and notifyFragment look up later.
                // Modes 2 and 4 both use TijdzonesFragment, and only these tags tell them apart.
                showFragment(currentFragment, fragmentContainerId, "plons");

                return;

            case 2:
                // Navigation items: 0 is checked for time zones, 1 for the list, place and search
                // screens, 2 for preferences and 3 for info. The start screen checks none.
                navigationView.getMenu().getItem(1).setChecked(true);
                clearSearchFragment(1, false, mode, transition);
                currentFragment = new TijdzonesFragment();
                headerView.setVisibility(View.VISIBLE);
                headerView.setText(getString(R.string.fragment_lijst));
                showFragment(currentFragment, fragmentContainerId, "lijst");
                updateToolbarMenu(1, 1, 6, mode, transition, true);
                return;

            case 3:
                navigationView.getMenu().getItem(1).setChecked(true);
                clearSearchFragment(1, false, mode, transition);
                // The place shown is the view model's offset, which the time zones screen sets
                // before switching to mode 3 (selectPlaceFromList sets selectedPlaceIndex).
                currentFragment = new PlaatsFragment();
                headerView.setVisibility(View.VISIBLE);
                headerView.setText(getString(R.string.fragment_plaats));
                showFragment(currentFragment, fragmentContainerId, "plaats");
                updateToolbarMenu(1, 6, 5, mode, transition, true);
                return;

            case 1:
                navigationView.getMenu().getItem(1).setChecked(true);
                clearSearchFragment(1, false, mode, transition);
                currentFragment = new ZoekFragment();
                headerView.setVisibility(View.VISIBLE);
                headerView.setText(getString(R.string.fragment_zoek));
                showFragment(currentFragment, fragmentContainerId, "zoek");
                updateToolbarMenu(1, 6, 5, mode, transition, true);
                return;

            case 5:
                navigationView.getMenu().getItem(2).setChecked(true);
                clearSearchFragment(1, false, mode, transition);
                // The screen reads and writes the view model; its changes come back through
                // onSelectionChanged.
                currentFragment = new VoorkeurenFragment();
                headerView.setVisibility(View.VISIBLE);
                headerView.setText(getString(R.string.fragment_voorkeuren));
                showFragment(currentFragment, fragmentContainerId, "voorkeuren");
                updateToolbarMenu(1, 6, 5, mode, transition, true);
                return;

            case 4:
                navigationView.getMenu().getItem(0).setChecked(true);
                clearSearchFragment(1, false, mode, transition);
                currentFragment = new TijdzonesFragment();
                headerView.setVisibility(View.GONE);
                showFragment(currentFragment, fragmentContainerId, "tijdzones");
                // This is the only call that passes false; time zones is also the only mode whose
                // header is hidden besides the start screen.
                updateToolbarMenu(1, 0, 0, mode, transition, false);
                return;

            case 6:
                navigationView.getMenu().getItem(3).setChecked(true);
                clearSearchFragment(1, false, mode, transition);
                currentFragment = new InfoFragment();

                headerView.setVisibility(View.VISIBLE);
                headerView.setText(getString(R.string.fragment_info));

                showFragment(currentFragment, fragmentContainerId, "info");

                updateToolbarMenu(1, 0, 6, mode, transition, true);
        }
    }

    /**
     * Toggles the indeterminate progress bar at once, and changes the subtitle 200 ms later. A
     * null argument would throw when it is unboxed.
     */
    private void setLoadingIndicator(Boolean loading) {
        if (loading) {
            setProgressBarIndeterminateVisibility(true);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showTimeTitle();
                }
            }, 200L);
            return;
        }
        setProgressBarIndeterminateVisibility(false);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                clearTitle();
            }
        }, 200L);
    }

    /**
     * With no saved places, shows the start screen (the intro, which ends by saving the start
     * places), but does nothing when already on it. Otherwise it always goes to time zones.
     */
    private void goBack() {
        if (noSavedPlaces) {
            if (currentMode != 0) {
                switchFragment(0, 2);
            }
            return;
        }
        switchFragment(4, 2);
    }

    /**
     * Runs every 5 s but acts only when the minute field changes. currentTime is moved to the
     * current hour and minute.
     */
    private void updateClock() {
        Calendar now = Calendar.getInstance();
        if (now.get(Calendar.MINUTE) != currentTime.get(Calendar.MINUTE)) {
            int minute = now.get(Calendar.MINUTE);
            int hour = now.get(Calendar.HOUR_OF_DAY);

            // Adding one minute first carries the date over midnight, then hour and minute are
            // set. Example: 23:59 on one day with a tick at 00:00 gives 00:00 on the next day;
            // 10:15 with a tick at 10:20 becomes 10:20.
            currentTime.add(Calendar.MINUTE, 1);
            currentTime.set(Calendar.MINUTE, minute);
            currentTime.set(Calendar.HOUR_OF_DAY, hour);
            // todayCalendar moves forward a day only when a change is seen at exactly 00:00.
            if ((minute == 0) && (hour == 0)) {
                todayCalendar.add(Calendar.DATE, 1);
            }
            // The selected time, and at midnight the selected date, follow the clock only while
            // they still match now and today.
            if (!timeOutOfRange) {
                selectedTime.add(Calendar.MINUTE, 1);
                if ((!dateOutOfRange) && (minute == 0) && (hour == 0)) {
                    selectedDate.add(Calendar.DATE, 1);
                }
            }
            // These flags record that this update came from the time, not the date. The time
            // dialog is then queued on every minute change.
            refreshFromTime = true;
            refreshFromDate = false;
            showTimeEditDialog();
        }
    }

    /**
     * The field is replaced by the tag lookup. While stateSaved is set, the dialog, the field and
     * dateEditShowing all stay, so a later call after onResume can still remove it.
     * commitAllowingStateLoss does not throw if state is saved between the check and the commit.
     */
    private void removeDateDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        dateEditDialog = ((DateEditDialog) fragmentManager.findFragmentByTag("datumaanpassenonthoofd"));
        if ((dateEditDialog != null) && (!stateSaved)) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(dateEditDialog);
            transaction.commitAllowingStateLoss();
            dateEditDialog = null;
            dateEditShowing = false;
        }
    }

    /**
     * Same steps as removeDateDialog for the list builder; listBuilderShowing is cleared only when
     * the dialog is actually removed.
     */
    private void removeListDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        listBuilderDialog = ((ListBuilderDialog) fragmentManager.findFragmentByTag("lijstopbouwenonthoofd"));
        if ((listBuilderDialog != null) && (!stateSaved)) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(listBuilderDialog);
            transaction.commitAllowingStateLoss();
            listBuilderDialog = null;
            listBuilderShowing = false;
        }
    }

    /**
     * Same steps for the place-add dialog; clearing placeAddShowing here lets confirmAddPlace and
     * the confirm action add again.
     */
    private void removePlaceAddDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        placeAddDialog = ((PlaceAddDialog) fragmentManager.findFragmentByTag("plaatstoevoegenonthoofd"));
        if ((placeAddDialog != null) && (!stateSaved)) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(placeAddDialog);
            transaction.commitAllowingStateLoss();
            placeAddDialog = null;
            placeAddShowing = false;
        }
    }

    /**
     * Same steps for the time dialog; clearing timeEditShowing ends the 500 ms waits of the
     * place-add, time and date paths.
     */
    private void removeTimeDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        timeEditDialog = ((TimeEditDialog) fragmentManager.findFragmentByTag("tijdaanpassenonthoofd"));
        if ((timeEditDialog != null) && (!stateSaved)) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(timeEditDialog);
            transaction.commitAllowingStateLoss();
            timeEditDialog = null;
            timeEditShowing = false;
        }
    }

    /**
     * Only the list (2) and time zones (4) screens react. A null cached fragment is looked up by
     * tag first.
     */
    private void notifyFragment(int reason) {
        // The list and the time zones screen share one fragment class, so each mode keeps its own
        // cache and looks it up by its own tag.
        if (currentMode == 2) {
            if (listFragment == null) {
                listFragment = ((TijdzonesFragment) getSupportFragmentManager().findFragmentByTag("lijst"));
            }
            if (listFragment != null) {
                refresh(listFragment);
            }
        } else if (currentMode == 4) {
            if (timeZonesFragment == null) {
                timeZonesFragment = ((TijdzonesFragment) getSupportFragmentManager().findFragmentByTag("tijdzones"));
            }
            if (timeZonesFragment != null) {
                refresh(timeZonesFragment);
            }
        }
    }

    /**
     * Same steps for the weather dialog, which has no showing flag to clear.
     */
    private void removeWeatherDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        weatherDialog = ((WeatherDialog) fragmentManager.findFragmentByTag("weerophalenonthoofd"));
        if ((weatherDialog != null) && (!stateSaved)) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(weatherDialog);
            transaction.commitAllowingStateLoss();
            weatherDialog = null;
        }
    }

    /**
     * Clears noSavedPlaces once the selected circle holds a place, so goBack goes to time zones
     * from then on.
     */
    private void refreshSearchFragment() {
        if (currentMode == 1) {
            if (searchFragment == null) {
                searchFragment = ((ZoekFragment) getSupportFragmentManager().findFragmentByTag("zoek"));
            }
            if (searchFragment != null) {
                refresh(searchFragment);
                // Example: with selected circle 0 holding two places, getPlaceCount returns 2 and
                // the flag clears; with zero places it stays set.
                if (noSavedPlaces && settings.getPlaceCount(settings.getSelectedIndex()) > 0) {
                    noSavedPlaces = false;
                }
            }
        }
    }

    /**
     * Besides removing the dialog, it hides the progress bar and, 200 ms later, clears the
     * subtitle that openSearchWithQuery's indicator set.
     */
    private void removeSearchDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        searchDialog = ((SearchDialog) fragmentManager.findFragmentByTag("zoekenonthoofd"));
        if ((searchDialog != null) && (!stateSaved)) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(searchDialog);
            transaction.commitAllowingStateLoss();
            searchDialog = null;
            searchShowing = false;
            setLoadingIndicator(Boolean.FALSE);
        }
    }

    /**
     * Does nothing unless the time zones fragment exists. Hour, minute, second and millisecond are
     * set to 0 on both calendars before comparing, and todayCalendar keeps that change. A later date gives isToday
     * false; the same date, or a past date reset to today, gives true.
     */
    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int month, int dayOfMonth) {
        if (timeZonesFragment == null) {
            timeZonesFragment = ((TijdzonesFragment) getSupportFragmentManager().findFragmentByTag("tijdzones"));
        }
        if (timeZonesFragment != null) {
            // Calendar months run from 0, so month comes from the picker in that form; it is
            // turned into a 1-based LocalDate month below.
            selectedDate.set(year, month, dayOfMonth);
            selectedDate.set(Calendar.HOUR_OF_DAY, 0);
            selectedDate.set(Calendar.MINUTE, 0);
            selectedDate.set(Calendar.SECOND, 0);
            selectedDate.set(Calendar.MILLISECOND, 0);
            todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
            todayCalendar.set(Calendar.MINUTE, 0);
            todayCalendar.set(Calendar.SECOND, 0);
            todayCalendar.set(Calendar.MILLISECOND, 0);
            boolean isToday = true;
            // compareTo compares the two instants, which are both at midnight by now. Example:
            // today the 10th, a pick of the 12th gives a negative result and isToday false; a pick
            // of the 8th warns and resets to the 10th.
            int comparison = todayCalendar.compareTo(selectedDate);
            if (comparison == 0) {
            } else {
                if (comparison < 0) {
                    isToday = false;
                } else {
                    // A date in the past is reset to today
                    showWarning(getText(R.string.toast_warning), getText(R.string.toast_tijdzones_datum_in_verleden));
                    selectedDate.set(Calendar.YEAR, todayCalendar.get(Calendar.YEAR));
                    selectedDate.set(Calendar.MONTH, todayCalendar.get(Calendar.MONTH));
                    selectedDate.set(Calendar.DATE, todayCalendar.get(Calendar.DATE));
                }
            }
            // Example: Calendar month 0 with day 5 becomes LocalDate month 1, day 5, stored on the
            // selected circle.
            settings.getCircles()[settings.getSelectedIndex()].date = LocalDate.of(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH) + 1, selectedDate.get(Calendar.DATE));

            refreshFromDate = true;
            refreshFromTime = false;
            // Date changes mark refreshFromDate, then the date dialog is queued, waiting 500 ms
            // while another dialog is up.
            showDateEditIfIdle();
        }
    }

    /**
     * The target is stored before the dialog exists. The weather dialog has no showing flag and no
     * wait, and is added at once unless one is already present.
     */
    public void setWeatherTarget(int target) {
        weatherTarget = target;
        ensureWeatherDialog();
    }

    /**
     * Runs from the load callback and from onSelectionChanged request 14. The flag is set before
     * show, so a second call does nothing.
     */
    public void showInterstitial() {
        if ((interstitialAd != null) && (!interstitialShown)) {
            interstitialShown = true;
            interstitialAd.show(this);
        }
    }

    /**
     * Mode 1 is search; switchFragment also sets the nav check and the header.
     */
    public void openSearch() {
        switchFragment(1, 2);
    }

    /**
     * The argument is converted through TimeFormat into the selected hour and minute. currentTime
     * follows only when the time is not out of range, and then the value stored on the zone is
     * taken back from currentTime. It becomes the time of the selected circle.
     */
    public void setTimeFromMinutes(int minutes) {
        Calendar time = TimeFormat.calendarFromMinutes(minutes);
        selectedTime.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
        selectedTime.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
        if (!timeOutOfRange) {
            currentTime.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
            currentTime.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
            // minutes is replaced by currentTime's minute of day, so the circle gets the value
            // currentTime actually holds.
            minutes = TimeFormat.minutesOfDay(currentTime);
        }
        refreshFromDate = false;
        refreshFromTime = false;
        // Example: 1530 minutes gives 1530 / 60 = 25, and 25 % 24 = 1, with 1530 % 60 = 30, so
        // 01:30.
        settings.getCircles()[settings.getSelectedIndex()].time = LocalTime.of(minutes / 60 % 24, minutes % 60);
    }

    /**
     * These finders refresh a cache from the fragment manager; the result is null when no fragment
     * with that tag is present.
     */
    public void findListFragment() {
        listFragment = ((TijdzonesFragment) getSupportFragmentManager().findFragmentByTag("lijst"));
    }

    /**
     * Routes the picked time by selectedTimeType. Types 0 to 3 set the shown place's workday start
     * (0 and 2) or end (1 and 3), and every other type sets the time zones time. A workday of this
     * version has no lunch break, so only the start (0) and end (3) limits are checked. Where two
     * limits conflict, the check applied last wins.
     */
    @Override
    public void onTimeSet(MaterialTimePicker view, int hourOfDay, int minute) {
        boolean snappedToNow = true;
        if ((selectedTimeType == 0) || (selectedTimeType == 1) || (selectedTimeType == 2) ||
                (selectedTimeType == 3)) {
            if (placeFragment == null) {
                placeFragment = ((PlaatsFragment) getSupportFragmentManager().findFragmentByTag("plaats"));
            }
            if (placeFragment != null) {
                Place place = settings.getCurrentEntry();
                int minutes = TimeFormat.minutesFromTime(hourOfDay, minute, true);
                if (selectedTimeType == 0) {
                    // With a workday end of 720, a pick of 380 becomes 390 and a pick of 650
                    // becomes 600. With an end of 480 the cap is 360, and that replaces the 390.
                    if (minutes < 390) {
                        showWarning(getText(R.string.toast_warning),
                                getText(R.string.toast_plaats_ochtend_start_limiet));
                        minutes = 390;
                    }
                    if (minutes > place.werkdagEind - 120) {
                        showWarning(getText(R.string.toast_warning),
                                getText(R.string.toast_plaats_minimum_ochtend_middag));
                        minutes = place.werkdagEind - 120;
                    }
                }
                if (selectedTimeType == 3) {
                    // With a workday start of 780, the end is held within 900 to 1230.
                    if (minutes > 1230) {
                        showWarning(getText(R.string.toast_warning),
                                getText(R.string.toast_plaats_middag_einde_limiet));
                        minutes = 1230;
                    }
                    if (minutes < place.werkdagStart + 120) {
                        showWarning(getText(R.string.toast_warning),
                                getText(R.string.toast_plaats_minimum_ochtend_middag));
                        minutes = place.werkdagStart + 120;
                    }
                }
                // Even types (0, 2) write the workday start and odd types (1, 3) the end. The
                // place is the view model's own entry, so the save below persists the change.
                placeTime = TimeFormat.calendarFromMinutes(minutes);
                if (selectedTimeType % 2 == 0) {
                    place.werkdagStart = minutes;
                } else {
                    place.werkdagEind = minutes;
                }
                savePlacesToPreferences();
                refresh(placeFragment);
            }
        } else {
            if (timeZonesFragment == null) {
                timeZonesFragment = ((TijdzonesFragment) getSupportFragmentManager().findFragmentByTag("tijdzones"));
            }
            if (timeZonesFragment != null) {
                int minutes = TimeFormat.minutesFromTime(hourOfDay, minute, true);
                // Example: now 600, pick 610: the gap is 10, so the time snaps to now and
                // manualTime is false. A pick of 620 keeps 620 with manualTime true. The gap is
                // not taken around midnight: now 1435 and a pick of 5 differ by 1430 and do not
                // snap.
                int nowMinutes = TimeFormat.minutesOfDay(currentTime);
                // Times within 15 minutes of now snap to the current time
                if (Math.abs(minutes - nowMinutes) < 15) {
                    selectedTime = TimeFormat.calendarFromMinutes(nowMinutes);
                } else {
                    selectedTime = TimeFormat.calendarFromMinutes(minutes);
                    snappedToNow = false;
                }
                // selectedTime has just been replaced by a new Calendar, so the flags are worked
                // out again before the circle takes the time.
                updateOutOfRangeFlags();
                settings.getCircles()[settings.getSelectedIndex()].time = LocalTime.of(selectedTime.get(Calendar.HOUR_OF_DAY), selectedTime.get(Calendar.MINUTE));
                settings.getCircles()[settings.getSelectedIndex()].manualTime = !snappedToNow;
                refreshFromDate = false;
                refreshFromTime = false;
                showTimeEditDialog();
            }
        }
    }

    /**
     * Moves the selected date and time back to today and now. The date dialog takes precedence:
     * when both were reset, only the date one is queued, and when neither was, nothing is.
     * Example: only the time differs, so timeReset alone is true and the time dialog is queued.
     */
    public void syncDatesAndTimes() {
        boolean dateReset;
        if (!TimeFormat.isSame(todayCalendar, selectedDate, true)) {
            selectedDate.set(Calendar.YEAR, todayCalendar.get(Calendar.YEAR));
            selectedDate.set(Calendar.MONTH, todayCalendar.get(Calendar.MONTH));
            selectedDate.set(Calendar.DATE, todayCalendar.get(Calendar.DATE));
            dateReset = true;
        } else {
            dateReset = false;
        }
        boolean timeReset;
        if (!TimeFormat.isSame(currentTime, selectedTime, false)) {
            selectedTime.set(Calendar.HOUR_OF_DAY, currentTime.get(Calendar.HOUR_OF_DAY));
            selectedTime.set(Calendar.MINUTE, currentTime.get(Calendar.MINUTE));
            timeReset = true;
        } else {
            timeReset = false;
        }
        updateOutOfRangeFlags();
        if (dateReset) {
            refreshFromDate = true;
            refreshFromTime = false;
            showDateEditIfIdle();
        }
        if ((!dateReset) && (timeReset)) {
            refreshFromDate = false;
            refreshFromTime = false;
            showTimeEditDialog();
        }
    }

    public void findPlaceFragment() {
        placeFragment = ((PlaatsFragment) getSupportFragmentManager().findFragmentByTag("plaats"));
    }

    /**
     * The year range runs from today's year Y to Y + 5, whatever year the given date holds. The
     * "datepicker" tag is what onCreate looks up to re-link the listener after recreation.
     */
    public void showDatePicker(Calendar date) {
        int year = todayCalendar.get(Calendar.YEAR);
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, date.get(Calendar.YEAR),
                date.get(Calendar.MONTH), date.get(Calendar.DATE), use24HourPicker);
        datePickerDialog.applyPickerMode(use24HourPicker);
        datePickerDialog.setYearRange(year, year + 5);
        datePickerDialog.setAllowPastDates(allowPastDates);
        datePickerDialog.show(getSupportFragmentManager(), "datepicker");
    }

    public void findPlonsFragment() {
        plonsFragment = ((IntroFragment) getSupportFragmentManager().findFragmentByTag("plons"));
    }

    /**
     * timeType is stored before the picker opens so that onTimeSet knows where the result goes.
     * The "timepicker" tag lets onCreate re-link the listener after recreation.
     */
    public void showTimePicker(Calendar time, int timeType) {
        selectedTimeType = timeType;
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this,
                time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), use24HourClock, false);
        timePickerDialog.applyPickerMode(use24HourPicker);
        timePickerDialog.setAllowPastTimes(allowPastTimes);
        timePickerDialog.show(getSupportFragmentManager(), "timepicker");
    }

    public void findTimeZonesFragment() {
        timeZonesFragment = ((TijdzonesFragment) getSupportFragmentManager().findFragmentByTag("tijdzones"));
    }

    public void findSearchFragment() {
        searchFragment = ((ZoekFragment) getSupportFragmentManager().findFragmentByTag("zoek"));
    }

    /**
     * Adds the dialog only when neither the field nor the tag lookup has one. commit() throws an
     * IllegalStateException after onSaveInstanceState, and the onCreate call site runs before
     * that.
     */
    public void showListBuilder() {
        if ((listBuilderDialog == null) &&
                ((listBuilderDialog = (ListBuilderDialog) getSupportFragmentManager().findFragmentByTag("lijstopbouwenonthoofd")) == null)) {
            listBuilderDialog = new ListBuilderDialog();
            getSupportFragmentManager().beginTransaction().add(listBuilderDialog, "lijstopbouwenonthoofd").commit();
            listBuilderShowing = true;
        }
    }

    /**
     * Modes -1, 0 and 4 finish the activity, place and search return to the list, and list,
     * preferences and info go through goBack. super is never called, so the fragment back stack
     * that showFragment builds is not popped by this key.
     */
    @Override
    public void onBackPressed() {
        if ((currentMode < 0) || (currentMode == 0) || (currentMode == 4)) {
            finish();
            return;
        }
        if ((currentMode == 3) || (currentMode == 1)) {
            switchFragment(2, 2);
            return;
        }
        goBack();
    }

    /**
     * Passes the change to the drawer toggle so its indicator follows the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        drawerToggle.onConfigurationChanged(configuration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The SDK flags are set first because loadPreferences and the later steps read them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            supportsHoneycomb = true;
        } else {
            supportsHoneycomb = false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            supportsSdk14 = true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            supportsSdk16 = true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            supportsSdk19 = true;
        }
        // Preferences and the screen size are read before super.onCreate, so these fields are
        // already filled when fragments are restored there.
        loadPreferences();
        registerPreferenceListener();
        deviceInfo.setLength(0);
        deviceInfo.append(DeviceUtils.getDeviceInfo());
        screenSize = DisplayUtils.getScreenSize(this);
        screenWidth = screenSize.x;
        screenHeight = screenSize.y;
        // Tablet when the width DisplayUtils.getScreenSize reports is 720 or more.
        if (screenWidth >= 720) {
            isTablet = true;
        } else {
            isTablet = false;
        }
        screenDensity = DeviceUtils.getScreenDensity(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_horzono_een_fragment);

        // Dialogs restored by the fragment manager are found by tag, so their showing flags match
        // what is actually present after recreation.
        if (searchDialog == null) {
            searchDialog = (SearchDialog) getSupportFragmentManager().findFragmentByTag("zoekenonthoofd");
            if (searchDialog == null) {
                searchShowing = false;
            } else {
                searchShowing = true;
            }
        } else {
            searchShowing = true;
        }

        if (listBuilderDialog == null) {
            listBuilderDialog = (ListBuilderDialog) getSupportFragmentManager().findFragmentByTag("lijstopbouwenonthoofd");
            if (listBuilderDialog == null) {
                listBuilderShowing = false;
            } else {
                listBuilderShowing = true;
            }
        } else {
            listBuilderShowing = true;
        }

        if (placeAddDialog == null) {
            placeAddDialog = (PlaceAddDialog) getSupportFragmentManager().findFragmentByTag("plaatstoevoegenonthoofd");
            if (placeAddDialog == null) {
                placeAddShowing = false;
            } else {
                placeAddShowing = true;
            }
        } else {
            placeAddShowing = true;
        }

        // Restarts with no saved state, so the remove methods and showFragment behave normally
        // until the next onSaveInstanceState.
        stateSaved = false;
        loadAppVersion();
        bindViews();
        initPlaceholder();
        contentResolver = getContentResolver();
        settings = new ViewModelProvider(this).get(SettingsViewModel.class);
        // Android keeps the view model over a configuration change, with the picked dates and
        // times in it; only a new one is loaded.
        if (getLastNonConfigurationInstance() == null) {
            loadSettings();
        }
        dbHelper = new DatabaseHelper(this);
        dbHelper.openDatabase();
        dbHelper.close();
        // On recreation the picker dialogs are re-linked to this instance so that a pick made
        // after recreation reaches it. The saved mode and time type are kept for onResume and
        // onTimeSet.
        if (savedInstanceState != null) {
            interstitialShown = savedInstanceState.getBoolean("volbeeldadvertentie");
            DatePickerDialog datePickerDialog = (DatePickerDialog) getSupportFragmentManager().findFragmentByTag("datepicker");
            if (datePickerDialog != null) {
                datePickerDialog.setOnDateSetListener(this);
            }
            TimePickerDialog timePickerDialog = (TimePickerDialog) getSupportFragmentManager().findFragmentByTag("timepicker");
            if (timePickerDialog != null) {
                timePickerDialog.setOnTimeSetListener(this);
            }
            restorePending = true;
            savedFragment = savedInstanceState.getInt("Fragment");
            selectedTimeType = savedInstanceState.getInt("tijdkeuze");
            loadPreferences();
        } else {
            DatabaseHelper setupHelper = new DatabaseHelper(this);
            setupHelper.openDatabase();
            setupHelper.close();
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
        }

        // Needs interstitialAds from loadPreferences and adBannerLayout from bindViews, both set
        // above.
        loadAds();

        appTitle.setLength(0);
        appTitle.append(getSupportActionBar().getTitle());
        if ((appTitle.length() == 0) || (TimeFormat.isBlank(appTitle))) {
            appTitle.setLength(0);
            appTitle.append(getText(R.string.app_name));
        }

        // The drawer is built after bindViews because the toggle needs the toolbar; onPostCreate
        // syncs its indicator later.
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nvView);
        setupNavigation(navigationView);
        drawerToggle = createDrawerToggle();
        drawerLayout.addDrawerListener(drawerToggle);

        // An empty saved-places preference sets noSavedPlaces, so the goBack in onResume opens the
        // start screen (the intro). Otherwise the list builder dialog is queued.
        if (savedPlaces.length() == 0) {
            noSavedPlaces = true;
        } else {
            noSavedPlaces = false;
            hasSavedPlaces = true;
            showListBuilder();
        }
    }

    /**
     * The kept menu tells updateToolbarMenu that a rebuild is possible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.main_activity_actions, menu);
        return true;
    }

    /**
     * The banner exists only when interstitial ads are off.
     */
    @Override
    protected void onDestroy() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * A switch on the item id: default catches every id not listed, whatever its place in the
     * source. Home opens the drawer directly instead of passing through the toggle.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);
            case android.R.id.home:
                drawerLayout.openDrawer(GravityCompat.START);
                return true;
            case R.id.action_annuleren:
                // Cancel: search and place return to the list, and the list goes back unless
                // addingPlace is set. Time zones clears pendingAdd before goBack, and preferences
                // and info go back.
                if (currentMode == 1) {
                    switchFragment(2, 2);
                } else if (currentMode == 2) {
                    if (!addingPlace) {
                        goBack();
                    }
                } else {
                    if (currentMode == 3) {
                        switchFragment(2, 2);
                        return true;
                    }
                    if (currentMode == 4) {
                        pendingAdd = false;
                        goBack();
                        return true;
                    }
                    if ((currentMode == 5) || (currentMode == 6)) {
                        goBack();
                        return true;
                    }
                    return true;
                }
                return true;
            case R.id.action_bevestigen:
                if (currentMode == 1) {
                    if (selectedPlaceIndex < 0) {
                        showWarning(getText(R.string.toast_invoerfout_kop),
                                getText(R.string.toast_geen_plaats_geselecteerd));
                    } else if (placeAddShowing) {
                        showWarning(getText(R.string.toast_invoerfout_kop),
                                getText(R.string.toast_plaats_toevoegen_bezig));
                    } else {
                        // The same checks as confirmAddPlace, except that the screen stays on
                        // search instead of switching to the list.
                        pendingAdd = true;
                        if ((!listBuilderShowing) && (!searchShowing) && (!timeEditShowing)) {
                            ensurePlaceAddDialog();
                        } else {
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ensurePlaceAddDialog();
                                }
                            }, 500L);
                        }
                    }
                }
                // goBack moves currentMode to 0 or 4, so the mode 3 check below cannot also run on
                // this tap. Preferences are saved only when their fragment is found; the time
                // dialog is added without waiting.
                if (currentMode == 5) {
                    preferencesFragment = ((VoorkeurenFragment) getSupportFragmentManager().findFragmentByTag("voorkeuren"));
                    if (preferencesFragment != null) {
                        savePlacesToPreferences();
                    }
                    ensureTimeEditDialog();
                    goBack();
                }
                // The place screen changes its place (the view model's) in place: editedPlace
                // takes it and the place-add dialog persists it. Without placeFragment, only the
                // switch to the list happens.
                if (currentMode == 3) {
                    if (placeFragment != null) {
                        editedPlace = settings.getCurrentEntry();
                        showPlaceAddDialog();
                    }
                    switchFragment(2, 2);
                }
                return true;
            case R.id.action_info:
                switchFragment(6, 2);
                return true;
            case R.id.action_lijst:
                switchFragment(2, 2);
                return true;
            // Add works only on the list: it opens search, with addingPlace set just for the
            // length of the switch.
            case R.id.action_toevoegen:
                if (currentMode == 2) {
                    addingPlace = true;
                    switchFragment(1, 2);
                    addingPlace = false;
                }
                return true;
            case R.id.action_voorkeuren:
                switchFragment(5, 2);
                return true;
        }
    }

    /**
     * Removing every callback and message stops the clock loop until onResume posts it again. The
     * banner is paused first.
     */
    @Override
    public void onPause() {
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
        refreshHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    /**
     * Syncing after restore makes the drawer indicator match whether the drawer was left open.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    /**
     * Only time zones shows list, preferences and info, and only the list shows add. Confirm
     * appears only on place and preferences. With currentMode -1 the inflated visibility is left
     * as is. Preferences are reloaded each time the menu is prepared.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem listItem = menu.findItem(R.id.action_lijst);
        MenuItem addItem = menu.findItem(R.id.action_toevoegen);
        MenuItem confirmItem = menu.findItem(R.id.action_bevestigen);
        MenuItem cancelItem = menu.findItem(R.id.action_annuleren);
        MenuItem preferencesItem = menu.findItem(R.id.action_voorkeuren);
        MenuItem infoItem = menu.findItem(R.id.action_info);
        switch (currentMode) {
            case 1:
                listItem.setVisible(false);
                addItem.setVisible(false);
                confirmItem.setVisible(false);
                cancelItem.setVisible(true);
                preferencesItem.setVisible(false);
                infoItem.setVisible(false);
                break;
            case 2:
                listItem.setVisible(false);
                addItem.setVisible(true);
                confirmItem.setVisible(false);
                cancelItem.setVisible(true);
                preferencesItem.setVisible(false);
                infoItem.setVisible(false);
                break;
            case 3:
                listItem.setVisible(false);
                addItem.setVisible(false);
                confirmItem.setVisible(true);
                cancelItem.setVisible(true);
                preferencesItem.setVisible(false);
                infoItem.setVisible(false);
                break;
            case 5:
                listItem.setVisible(false);
                addItem.setVisible(false);
                confirmItem.setVisible(true);
                cancelItem.setVisible(true);
                preferencesItem.setVisible(false);
                infoItem.setVisible(false);
                break;
            case 6:
                listItem.setVisible(false);
                addItem.setVisible(false);
                confirmItem.setVisible(false);
                cancelItem.setVisible(true);
                preferencesItem.setVisible(false);
                infoItem.setVisible(false);
                break;
            case 4:
                listItem.setVisible(true);
                addItem.setVisible(false);
                confirmItem.setVisible(false);
                cancelItem.setVisible(false);
                preferencesItem.setVisible(true);
                infoItem.setVisible(true);
                break;
            case 0:
                listItem.setVisible(false);
                addItem.setVisible(false);
                confirmItem.setVisible(false);
                cancelItem.setVisible(false);
                preferencesItem.setVisible(false);
                infoItem.setVisible(false);
                break;
        }
        loadPreferences();
        return true;
    }

    /**
     * Preferences are reloaded and the menu rebuilt before the screen shows again. currentTime is
     * reset to now, so updateClock compares against the real clock, while selectedTime keeps its
     * value.
     */
    @Override
    public void onResume() {
        loadPreferences();
        if (supportsHoneycomb) {
            invalidateMenuHoneycomb();
        } else {
            noOpHook();
        }
        super.onResume();
        currentTime = Calendar.getInstance();

        // The first clock tick comes 60 s after resuming, and each later one 5 s after the
        // previous one.
        refreshHandler.postDelayed(refreshTask, 60000L);

        if (bannerAdView != null) {
            bannerAdView.resume();
        }

        // A saved mode of 0 or -1 matches no case, so no switch happens; the state is cleared
        // either way.
        if (restorePending) {
            switch (savedFragment) {
                case 1:
                    switchFragment(1, 2);
                    break;
                case 2:
                    switchFragment(2, 2);
                    break;
                case 3:
                    switchFragment(3, 2);
                    break;
                case 4:
                    switchFragment(4, 2);
                    break;
                case 5:
                    switchFragment(5, 2);
                    break;
                case 6:
                    switchFragment(6, 2);
                    break;
            }
            restorePending = false;
            savedFragment = 4;
        } else if (!stateSaved) {
            goBack();
        }
        // The state saved when the activity was stopped is behind it now, so dialogs can be
        // removed and fragments committed again.
        stateSaved = false;
    }

    /**
     * stateSaved is set before super saves the fragments, so every later remove, and the commit
     * path of showFragment, respects it. currentMode is stored so onResume can restore the screen.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        stateSaved = true;
        outState.putBoolean("volbeeldadvertentie", interstitialShown);
        outState.putInt("Fragment", currentMode);
        outState.putInt("tijdkeuze", selectedTimeType);
        super.onSaveInstanceState(outState);
    }

    /**
     * The activity's own listener entry; it reloads all mirrored fields, as the registered
     * anonymous listener does.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        loadPreferences();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The query is copied into searchQuery before the dialog is added. A second call while a
     * search dialog exists only replaces the query. The loading indicator stays until
     * removeSearchDialog clears it.
     */
    public void openSearchWithQuery(StringBuilder query) {
        searchQuery.setLength(0);
        searchQuery.append(query.toString());
        if ((searchDialog == null) &&
                ((searchDialog = (SearchDialog) getSupportFragmentManager().findFragmentByTag("zoekenonthoofd")) == null)) {
            searchDialog = new SearchDialog();
            getSupportFragmentManager().beginTransaction().add(searchDialog, "zoekenonthoofd").commit();
            searchShowing = true;
            setLoadingIndicator(true);
        }
    }

    public void showMaxVisibleWarning() {
        showWarning(getText(R.string.toast_warning), getText(R.string.toast_maximum_zichtbaar));
    }

    /**
     * These refresh methods first remove the dialog that just finished, then re-attach the visible
     * list or time zones screen.
     */
    public void refreshDateFragment() {
        removeDateDialog();
        notifyFragment(9);
    }

    public void refreshListFragment() {
        removeListDialog();
        notifyFragment(7);
    }

    /**
     * Also clears the selection and persists the view model's places.
     */
    public void refreshPlaceFragment() {
        removePlaceAddDialog();
        notifyFragment(8);
        refreshSearchFragment();
        selectedPlaceIndex = -1;
        savePlacesToPreferences();
    }

    public void refreshTimeFragment() {
        removeTimeDialog();
        notifyFragment(10);
    }

    /**
     * An empty result skips the place screen refresh, but the weather dialog is removed either
     * way.
     */
    public void applyWeatherResult(StringBuilder result) {
        if ((placeFragment != null) && (result.length() > 0)) {
            refresh(placeFragment);
        }
        removeWeatherDialog();
    }

    /**
     * When there were no saved places, the first result persists the view model's places and then
     * leaves. noSavedPlaces is already false by then, so goBack goes to time zones.
     */
    public void refreshSearchResults() {
        removeSearchDialog();
        if (noSavedPlaces) {
            noSavedPlaces = false;
            savePlacesToPreferences();
            goBack();
            return;
        }
        refreshSearchFragment();
    }

    private void noOpHook() {
    }

    public void initPlaceholder()
    {
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * The index is stored before the switch so that it is already set when the place screen opens.
     */
    public void selectPlaceFromList(int index) {
        selectedPlaceIndex = index;
        switchFragment(3, 2);
    }

    /**
     * A negative index is stored and nothing else happens; any other index runs confirmAddPlace,
     * which adds the place and returns to the list.
     */
    public void selectPlaceFromSearch(int index) {
        selectedPlaceIndex = index;
        if (index > -1) {
            searchSelectionPending = false;
            confirmAddPlace();
        }
    }

    /**
     * Unknown item ids fall back to time zones. The drawer is closed after the switch.
     */
    public void handleNavigationItem(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_info:
                switchFragment(6, 2);
                break;
            case R.id.action_lijst:
                switchFragment(2, 2);
                break;
            case R.id.action_tijdzones:
                switchFragment(4, 2);
                break;
            case R.id.action_voorkeuren:
                switchFragment(5, 2);
                break;
            default:
                switchFragment(4, 2);
                break;
        }
        drawerLayout.closeDrawers();
    }

    /**
     * Writes every mirrored field, plus four settings from the view model, under the keys
     * loadPreferences and loadSettings read. commit writes synchronously, and the change listener
     * then reloads the fields.
     */
    public void savePreferences() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("vandaagvoorkeur", todayPreference);
        editor.putString("datumgekozen", selectedDateText.toString());
        editor.putBoolean("cirkeldiagram", showPieChart);
        editor.putBoolean("hoogstetijdzonebovenaan", highestTimeZoneTop);
        editor.putBoolean("vierentwintiguur", use24HourClock);
        editor.putInt("preffontsizeaanpassing", fontSizeAdjust);
        editor.putBoolean("interstitialadvertenties", interstitialAds);
        editor.putString("plaatsenvoorkeur", savedPlaces.toString());
        editor.putString("plaatszichtbaarvoorkeur", visiblePlaces.toString());
        editor.putString("plaatsthuisvoorkeur", homePlaces.toString());
        editor.putString("plaatstijdenvoorkeur", placeTimes.toString());
        editor.putBoolean("nuvoorkeur", nowPreference);
        editor.putString("tijdingesteld", timeSetText.toString());
        editor.putBoolean("overlaptonen", overlapTones);
        editor.putInt("overlapflexibiliteit", overlapFlexibility);
        editor.putBoolean("nietBeschikbaarTonen", showUnavailable);
        editor.putInt("plaatsKleuren", placeColors);
        editor.putInt("etmaalPatroon", dayPattern);
        editor.putInt("overlapKleur", overlapColor);
        editor.putInt("overlapGradatie", overlapGradation);
        editor.putBoolean("celcius", useCelsius);
        editor.putBoolean("internationalenamen", settings.isInternationalNames());
        editor.putInt("werkdagstart", settings.getStartMinute());
        editor.putInt("werkdageinde", settings.getEndMinute());
        editor.putBoolean("donkerthema", settings.isDarkMode());
        editor.commit();
    }

    /**
     * Each warning reuses showWarning with the shared warning title and its own message.
     */
    public void warnCannotUndo() {
        showWarning(getText(R.string.toast_warning), getText(R.string.toast_thuis_niet_ongedaan));
    }

    public void warnCannotHide() {
        showWarning(getText(R.string.toast_warning), getText(R.string.toast_thuis_niet_onzichtbaar));
    }

    public void warnCannotDelete() {
        showWarning(getText(R.string.toast_warning), getText(R.string.toast_thuis_niet_verwijderen));
    }

    /**
     * Clears the edited place first so the place-add dialog starts without one, then queues it
     * with the usual 500 ms wait.
     */
    public void clearEditedPlace() {
        editedPlace = null;
        showPlaceAddDialog();
    }

    /**
     * Replaces the saved places with the view model's (exportStartPlaces' JSON) and persists all
     * fields.
     */
    public void savePlacesToPreferences() {
        savedPlaces.setLength(0);
        savedPlaces.append(settings.exportStartPlaces());
        savePreferences();
    }

    /**
     * Fills the view model: the places saved by savePlacesToPreferences, or with none the start
     * places of the device language (the intro then shows); the settings the screens write, and
     * the activity's own preferences that no screen writes.
     */
    private void loadSettings() {
        settings.setLanguage(Locale.getDefault().getLanguage());
        settings.setUse24Hour(use24HourClock);
        settings.setMetric(useCelsius);
        // The intro counts as done exactly when saved places exist.
        settings.setIntroCompleted(savedPlaces.length() > 0);
        settings.setInternationalNames(preferences.getBoolean("internationalenamen", false));
        settings.setStartMinute(preferences.getInt("werkdagstart", 510));
        settings.setEndMinute(preferences.getInt("werkdageinde", 1020));
        settings.setDarkMode(preferences.getBoolean("donkerthema", false));
        // Example: empty saved places pass the language code, such as "nl", so the view model
        // loads that language's start places; otherwise the saved JSON text is passed.
        settings.loadStartPlaces(savedPlaces.length() > 0 ? savedPlaces.toString() : settings.getLanguage());
    }

    /**
     * The one listener of all six screens. The first argument is the screen that asks (0 intro,
     * 1 time zones, 2 search, 3 place, 4 preferences, 5 info), the second what it asks for.
     * Remove ads (5,6) has no purchase behind it here, so it does nothing.
     */
    @Override
    public void onSelectionChanged(int screen, int request) {
        switch (request) {
            // Back (0), saving the start places (2), the place screen (3), search (4) and
            // restarting the intro (5) are the first requests handled here.
            case 0:
                onBackPressed();
                break;
            case 2:
                noSavedPlaces = false;
                savePlacesToPreferences();
                break;
            case 3:
                switchFragment(3, 2);
                break;
            case 4:
                openSearch();
                break;
            case 5:
                settings.setIntroCompleted(false);
                switchFragment(0, 2);
                break;
            // Requests 7 and 8 persist the places before going back.
            case 7:
            case 8:
                savePlacesToPreferences();
                onBackPressed();
                break;
            case 12:
                goBack();
                break;
            // recreate saves instance state first, so onResume shows the saved mode again on the
            // new instance.
            case 13:
                recreate();
                break;
            case 14:
                showInterstitial();
                break;
            case 15:
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                drawerToggle.syncState();
                break;
        }
    }

    /**
     * The screens read the view model when their view is made, so re-attaching one refreshes it.
     */
    private void refresh(Fragment fragment) {
        // A fragment that is not added, such as the initial placeFragment instance, is skipped.
        // commitAllowingStateLoss keeps a refresh that comes after state was saved from throwing.
        if (fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().detach(fragment).attach(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Adds a new dialog only when neither the field nor the fragment manager has one. Since the
     * field is set before commit runs, two queued 500 ms retries cannot add two copies.
     */
    private void ensurePlaceAddDialog() {
        if (placeAddDialog == null) {
            placeAddDialog = (PlaceAddDialog) getSupportFragmentManager().findFragmentByTag("plaatstoevoegenonthoofd");
        }
        if (placeAddDialog == null) {
            placeAddDialog = new PlaceAddDialog();
            getSupportFragmentManager().beginTransaction().add(placeAddDialog, "plaatstoevoegenonthoofd").commit();
            placeAddShowing = true;
        }
    }

    /**
     * Same single-copy rule as ensurePlaceAddDialog; timeEditShowing is set only when a dialog is
     * actually added.
     */
    private void ensureTimeEditDialog() {
        if ((timeEditDialog == null) &&
                ((timeEditDialog = (TimeEditDialog) getSupportFragmentManager().findFragmentByTag("tijdaanpassenonthoofd")) == null)) {
            timeEditDialog = new TimeEditDialog();
            getSupportFragmentManager().beginTransaction().add(timeEditDialog, "tijdaanpassenonthoofd").commit();
            timeEditShowing = true;
        }
    }

    /**
     * Same single-copy rule, with no showing flag for the weather dialog.
     */
    private void ensureWeatherDialog() {
        if ((weatherDialog == null) &&
                ((weatherDialog = (WeatherDialog) getSupportFragmentManager().findFragmentByTag("weerophalenonthoofd")) == null)) {
            weatherDialog = new WeatherDialog();
            getSupportFragmentManager().beginTransaction().add(weatherDialog, "weerophalenonthoofd").commit();
        }
    }

    /**
     * The date counterpart of showTimeEditDialog: it refreshes the flags, then waits 500 ms once
     * while any dialog, this one included, is up.
     */
    private void showDateEditIfIdle() {
        updateOutOfRangeFlags();
        if ((searchShowing) || (listBuilderShowing) || (placeAddShowing) || (timeEditShowing) ||
                (dateEditShowing)) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showDateEditDialog();
                }
            }, 500L);
            return;
        }
        showDateEditDialog();
    }

    /**
     * Each switch replaces the container's fragment and adds a back stack entry. While stateSaved
     * is set, commitAllowingStateLoss is used, because commit would throw then.
     */
    private void showFragment(Fragment fragment, int containerId, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(containerId, fragment, tag);
        transaction.addToBackStack(null);
        if (stateSaved) {
            transaction.commitAllowingStateLoss();
            return;
        }
        transaction.commit();
    }

    /**
     * The two flags are worked out independently. Example: a later date with the time still at now
     * gives dateOutOfRange true and timeOutOfRange false.
     */
    private void updateOutOfRangeFlags() {
        if (TimeFormat.isSame(todayCalendar, selectedDate, true)) {
            dateOutOfRange = false;
            if (!TimeFormat.isSame(currentTime, selectedTime, false)) {
                timeOutOfRange = true;
                return;
            }
            timeOutOfRange = false;
            return;
        }
        dateOutOfRange = true;
        if (!TimeFormat.isSame(currentTime, selectedTime, false)) {
            timeOutOfRange = true;
            return;
        }
        timeOutOfRange = false;
    }

    /**
     * Only optionsMenu and supportsHoneycomb decide what happens. The menu is rebuilt once it
     * exists, and onPrepareOptionsMenu then sets item visibility from currentMode.
     */
    private void updateToolbarMenu(int menuType, int leftAction, int rightAction, int mode, int transition, Boolean showBack) {
        if (optionsMenu != null) {
            if (supportsHoneycomb) {
                invalidateMenuCompat();
                return;
            }
            updateMenuState();
        }
    }

    /**
     * The adaptive banner width is given in dp. Example: 1080 px at density 2.625 gives 411.4,
     * truncated to 411.
     */
    private AdSize createBannerAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float adWidthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

    }
    /**
     * The size is set before loadAd, because the AdView needs its size and ad unit id before it
     * loads.
     */
    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = createBannerAdSize();
        bannerAdView.setAdSize(adSize);
        bannerAdView.loadAd(adRequest);
    }

    /**
     * Adds the date dialog only when neither the field nor the tag lookup has one, and marks it as
     * showing.
     */
    private void showDateEditDialog() {
        if ((dateEditDialog == null) && ((dateEditDialog = (DateEditDialog) getSupportFragmentManager().findFragmentByTag("datumaanpassenonthoofd")) == null)) {
            dateEditDialog = new DateEditDialog();

            getSupportFragmentManager().beginTransaction().add(dateEditDialog, "datumaanpassenonthoofd").commit();

            dateEditShowing = true;

        }
    }

    /**
     * Every call in switchFragment passes 1 and false, so each switch drops the cached search
     * fragment; findSearchFragment and refreshSearchFragment look it up again by tag.
     */
    private void clearSearchFragment(int menuType, Boolean keepSearch, int mode, int transition)
    {
        if ((menuType == 1) && (!keepSearch)) {
            searchFragment = null;
        }
    }

}
