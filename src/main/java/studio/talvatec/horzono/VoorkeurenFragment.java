package studio.talvatec.horzono;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.slider.LabelFormatter;
import com.google.android.material.slider.RangeSlider;

import java.util.List;

import app.ui.SettingsViewModel;
import studio.talvatec.horzono.ui.WerkdagLengteView;

/**
 * Settings fragment: the local/international place names choice, the workday hours slider and
 * the theme checkbox.
 * All values are saved to {@link SettingsViewModel} immediately (no "Save" button).
 * Callbacks are fired to {@link SettingsListener} so the hosting Activity is notified.
 */
public class VoorkeurenFragment extends Fragment {

    /**
     * The host activity must implement this; onAttach throws otherwise.
     */
    public interface SettingsListener {
        void onSelectionChanged(int screen, int request);
    }

    // ── Views ─────────────────────────────────────────────────────────────────────
    private FrameLayout rootLayout;
    private RelativeLayout headerLayout;
    private RelativeLayout namesLayout;
    private TextView titleView;
    private RadioGroup radioGroup;
    private RadioButton radioOn;
    private RadioButton radioOff;
    private TextView primaryText;
    private TextView summaryText;
    private TextView subtitleText;
    private TextView hintText;
    private WerkdagLengteView lengthView;
    private RangeSlider hoursSlider;
    private CheckBox darkModeCheckBox;

    // ── Settings state ───────────────────────────────────────────────────────────────────────
    private SettingsViewModel viewModel;
    private String language = "en";
    private boolean internationalNames = false;
    /**
     * Minutes of day: 510 is 08:30 and 1020 is 17:00. These apply until onCreateView reads the
     * ViewModel.
     */
    private int startMinute = 510;
    private int endMinute = 1020;
    private boolean darkMode = false;
    /**
     * Replaced by the ViewModel's palette in onCreateView.
     */
    private int[] palette = {0, 0, 0, 0, 0};

    // ── UI state ──────────────────────────────────────────────────────────────────
    public boolean use24Hour = false;
    /**
     * Set while applyTheme runs, so a check change fired during it is dropped.
     */
    private boolean updating = false;
    private SettingsListener listener;

    /**
     * Inflates the settings layout, reads the settings from the ViewModel
     * and applies the theme.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_settings, container, false);
        bindViews(root);

        // get the settings view model reference
        viewModel = new ViewModelProvider(requireActivity()).get(SettingsViewModel.class);
        //get settings preferences from viewmodel
        if (viewModel != null) {
            // The ViewModel is activity-scoped, the same instance TijdzonesFragment reads.
            internationalNames = viewModel.isInternationalNames();
            startMinute  = viewModel.getStartMinute();
            endMinute    = viewModel.getEndMinute();
            use24Hour    = viewModel.isUse24Hour();
            language     = viewModel.getLanguage();
            darkMode     = viewModel.isDarkMode();
            palette      = viewModel.getPalette();
        }
        // Needs bindViews and the values above first, because updateSliderColor draws with
        // startMinute and endMinute.
        applyTheme(darkMode);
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

    /** Detaches the slider listeners that {@link #bindSettings()} attaches again on resume. */
    @Override
    public void onPause() {
        hoursSlider.removeOnSliderTouchListener(sliderTouchListener);
        hoursSlider.removeOnChangeListener(sliderChangeListener);
        super.onPause();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** Syncs the views with the current settings and notifies the activity. */
    @Override
    public void onResume() {
        super.onResume();

        // set the display and checkbox widgets
        bindSettings();
        // notify the main activity
        listener.onSelectionChanged(4, 15);
        listener.onSelectionChanged(4, 14);
    }

    /**
     * Syncs all toggle/slider views with the current settings and attaches their listeners.
     * Called in {@link #onResume()}.
     */
    private void bindSettings() {
        // With language "en" the place names section is hidden and its labels are never set.
        if (language.equals("en")) {
            namesLayout.setVisibility(View.GONE);
        } else  {
            namesLayout.setVisibility(View.VISIBLE);
            updateLabels(internationalNames);
        }
        // set the place names setting
        radioOn.setChecked(internationalNames);
        // re-activate
        radioGroup.setOnCheckedChangeListener(radioChangeListener);
        // set the slider values
        hoursSlider.setMinSeparationValue(4.0f);
        // Example: 510 → step 30 and 1020 → step 64.
        hoursSlider.setValues(minutesToSlider(startMinute), minutesToSlider(endMinute));
        hoursSlider.setLabelBehavior(LabelFormatter.LABEL_GONE);
        // attach listeners
        hoursSlider.addOnSliderTouchListener(sliderTouchListener);
        hoursSlider.addOnChangeListener(sliderChangeListener);
        // set the checkboxes
        darkModeCheckBox.setChecked(darkMode);
        // reactivate listeners
        darkModeCheckBox.setOnCheckedChangeListener(checkChangeListener);
    }

    // ── Slider / range helpers ────────────────────────────────────────────────────

    /** Converts wall-clock minutes to a slider step value (0 = 01:00, one step per 15 minutes). */
    private float minutesToSlider(int minutes) {
        // Step 0 is 01:00, one step per 15 minutes. Example: (510 − 60) / 15 = 30.
        return (minutes - 60) / 15f;
    }

    /**
     * Saves the current values to the ViewModel and fires a preference-change event to the activity;
     * with {@code themeChanged} a second event is sent as well.
     */
    public void saveSettings(boolean themeChanged){
        // Writes all four settings, then always fires value 2. themeChanged adds value 13.
        viewModel.setInternationalNames(internationalNames);
        viewModel.setStartMinute(startMinute);
        viewModel.setEndMinute(endMinute);
        viewModel.setDarkMode(darkMode);
        //fire message to main activity
        listener.onSelectionChanged(4, 2);
        if (themeChanged) {
            listener.onSelectionChanged(4, 13);
        }
    }

    /** Throws if the host Activity does not implement {@link SettingsListener}. */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SettingsListener) {
            listener = (SettingsListener) context;
        } else {
            throw new RuntimeException(
                    context.toString() + "Settings fragment must implement SettingsListener");
        }
    }

    /** Caches view references to avoid repeated {@code findViewById} calls in callbacks. */
    private void bindViews(View v) {
        rootLayout = v.findViewById(R.id.settings_rootlayout);
        headerLayout = v.findViewById(R.id.settings_headerlayout);
        namesLayout = v.findViewById(R.id.settings_hoursupport);
        titleView = v.findViewById(R.id.header_1);
        primaryText = v.findViewById(R.id.header_2);
        summaryText = v.findViewById(R.id.timeframe_display);
        subtitleText = v.findViewById(R.id.header_3);
        radioGroup = v.findViewById(R.id.timeframe_selector);
        radioOff = v.findViewById(R.id.timeframe_off);
        radioOn = v.findViewById(R.id.timeframe_on);
        hintText = v.findViewById(R.id.header_message);
        lengthView = v.findViewById(R.id.workday_length);
        hoursSlider = v.findViewById(R.id.hours_slider);
        darkModeCheckBox = v.findViewById(R.id.home_place);

    }

    /** Converts a slider step value back to wall-clock minutes. */
    private int sliderToMinutes(float step) {
        // The cast applies to step before the multiply, so fractions are dropped. 30.7 → 30 × 15 +
        // 60 = 510. Whole steps round-trip with minutesToSlider.
        return (int) step * 15 + 60;
    }

    /** Recalculates start/end from the current slider state and saves the settings if {@code fromUser}. */
    private void onSliderChanged(RangeSlider slider, boolean fromUser) {
        // get new slider values
        List<Float> values = slider.getValues();
        // set day view start and end
        int newStartMinute = sliderToMinutes(values.get(0));
        // values holds exactly two thumbs: index 0 is start, index 1 is end.
        int newEndMinute = sliderToMinutes(values.get(1));
        // pass the old and new values to the view model
        if (viewModel != null) {
            // Gets the old start and end before the fields are overwritten below.
            viewModel.updateWorkHours(startMinute, endMinute, newStartMinute, newEndMinute);
        }
        startMinute = newStartMinute;
        endMinute = newEndMinute;
        // save the settings
        if (fromUser) saveSettings(false);
        // redraw the workday bar
        updateSliderColor(darkMode);
    }

    /** Swaps the section header and summary labels between the local and international names texts. */
    private void updateLabels(boolean internationalNames) {
        // With international names both texts show the international title. Otherwise the summary
        // shows the local title with the international title in parentheses.
        String titlePrimary = requireContext().getResources().getString(R.string.main_settings_24);
        String titleSecondary = requireContext().getResources().getString(R.string.main_settings_range);
        if (internationalNames) {
            primaryText.setText(titleSecondary);
            summaryText.setText(titleSecondary);
        }
        else {
            primaryText.setText(titlePrimary);
            summaryText.setText(titlePrimary + "\n(" + titleSecondary + ")");
        }
    }

    // ── Visual update helpers ─────────────────────────────────────────────────────

    /** Re-draws the workday bar in the colour for the light or dark theme. */
    private void updateSliderColor(boolean useDarkColor) {
        final int lightColor = getResources().getColor(R.color.midnight);
        final int darkColor = getResources().getColor(R.color.tijdzonesftag);
        int primary = useDarkColor ? darkColor : lightColor;
        // Dark uses tijdzonesftag, light uses midnight, drawn over the current start and end.
        lengthView.update(startMinute, endMinute, primary, use24Hour, useDarkColor);
    }

    /** Swaps background and text colors between the light and dark theme pairs. */
    private void applyTheme(boolean dark) {
        // The workday bar is redrawn first, with the same dark flag as the colours below.
        updateSliderColor(dark);
        if (dark) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.zonnewende));
            headerLayout.setBackgroundColor(getResources().getColor(R.color.middernacht));
            titleView.setTextColor(getResources().getColor(R.color.sneeuwstorm));
            primaryText.setTextColor(getResources().getColor(R.color.cellen_achtergrond));
            summaryText.setTextColor(getResources().getColor(R.color.sneeuwstorm));
            subtitleText.setTextColor(getResources().getColor(R.color.sneeuwstorm));
            radioOff.setTextColor(getResources().getColor(R.color.sneeuwstorm));
            radioOn.setTextColor(getResources().getColor(R.color.sneeuwstorm));
            hintText.setTextColor(getResources().getColor(R.color.sneeuwstorm));
            darkModeCheckBox.setTextColor(getResources().getColor(R.color.sneeuwstorm));
        } else {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.zones_achtergrond));
            headerLayout.setBackgroundColor(getResources().getColor(R.color.lolit));
            titleView.setTextColor(getResources().getColor(R.color.midnight_zwart));
            primaryText.setTextColor(getResources().getColor(R.color.samoerai));
            summaryText.setTextColor(getResources().getColor(R.color.midnight_zwart));
            subtitleText.setTextColor(getResources().getColor(R.color.midnight_zwart));
            radioOff.setTextColor(getResources().getColor(R.color.midnight_zwart));
            radioOn.setTextColor(getResources().getColor(R.color.midnight_zwart));
            hintText.setTextColor(getResources().getColor(R.color.midnight_zwart));
            darkModeCheckBox.setTextColor(getResources().getColor(R.color.midnight_zwart));
        }
    }

    // ── Event listeners ───────────────────────────────────────────────────────────

    /** Switches between local and international place names and saves the choice. */
    private RadioGroup.OnCheckedChangeListener radioChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Any other id is ignored and nothing is saved.
            if (checkedId == R.id.timeframe_on) {
                internationalNames = true;
                saveSettings(false);
            }
            else if (checkedId == R.id.timeframe_off) {
                internationalNames = false;
                saveSettings(false);
            }
        }
    };

    /** Updates start/end while the slider moves, without saving. */
    private RangeSlider.OnChangeListener sliderChangeListener = new RangeSlider.OnChangeListener() {
        @Override
        public void onValueChange(RangeSlider slider, float value, boolean fromUser) {
            // Runs on every value change, whatever fromUser says, and never saves. The save waits
            // for onStopTrackingTouch.
            onSliderChanged(slider,false);
        }
    };

    /** Updates start/end and saves the settings when the user releases the slider. */
    private RangeSlider.OnSliderTouchListener sliderTouchListener = new RangeSlider.OnSliderTouchListener() {
        @Override
        public void onStartTrackingTouch(RangeSlider slider) {
        }

        @Override
        public void onStopTrackingTouch(RangeSlider slider) {
            // Saves once per drag, when the thumb is released.
            onSliderChanged(slider,true);
        }
    };

    private CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.getId() == R.id.home_place) {
                // Guard against re-entry while the theme is applied
                if (updating) return;
                // darkMode is stored through setDarkMode and drives the theme.
                darkMode = isChecked;
                // apply theme
                updating = true;
                applyTheme(darkMode);
                updating = false;
                // save setting
                saveSettings(true);
            }
        }
    };
}
