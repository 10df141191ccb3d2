package studio.talvatec.horzono.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;

import java.time.LocalTime;

/**
 * The activity's time picker: a headless fragment, found again by its tag, that opens a Material
 * time picker and reports the picked hour and minute to its listener.
 */
public class TimePickerDialog extends Fragment {

    public interface OnTimeSetListener {
        void onTimeSet(MaterialTimePicker view, int hourOfDay, int minute);
    }

    private OnTimeSetListener listener;
    private int hourOfDay;
    private int minute;
    private boolean is24HourMode;
    private boolean keyboardInput;
    private boolean allowPastTimes = true;

    /** The Material picker does not vibrate, so vibrate has no effect. */
    public static TimePickerDialog newInstance(OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourMode, boolean vibrate) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.listener = listener;
        dialog.hourOfDay = hourOfDay;
        dialog.minute = minute;
        dialog.is24HourMode = is24HourMode;
        return dialog;
    }

    /** true: typed time entry, false: clock face. */
    public void applyPickerMode(boolean keyboardInput) {
        this.keyboardInput = keyboardInput;
    }

    /** When false, a time before now is reported as now. */
    public void setAllowPastTimes(boolean allowPastTimes) {
        this.allowPastTimes = allowPastTimes;
    }

    public void setOnTimeSetListener(OnTimeSetListener listener) {
        this.listener = listener;
    }

    public void show(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MaterialTimePicker picker;
        if (savedInstanceState == null) {
            picker = new MaterialTimePicker.Builder()
                    .setTimeFormat(is24HourMode ? TimeFormat.CLOCK_24H : TimeFormat.CLOCK_12H)
                    .setHour(hourOfDay)
                    .setMinute(minute)
                    .setInputMode(keyboardInput ? MaterialTimePicker.INPUT_MODE_KEYBOARD : MaterialTimePicker.INPUT_MODE_CLOCK)
                    .build();
            picker.show(getChildFragmentManager(), "picker");
        } else {
            // A restored picker has lost its listeners.
            picker = (MaterialTimePicker) getChildFragmentManager().findFragmentByTag("picker");
            if (picker == null) {
                return;
            }
        }
        picker.addOnPositiveButtonClickListener(view -> {
            LocalTime picked = LocalTime.of(picker.getHour(), picker.getMinute());
            if (!allowPastTimes && picked.isBefore(LocalTime.now())) {
                picked = LocalTime.now();
            }
            if (listener != null) {
                listener.onTimeSet(picker, picked.getHour(), picked.getMinute());
            }
        });
        picker.addOnDismissListener(dialog -> getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss());
    }
}
