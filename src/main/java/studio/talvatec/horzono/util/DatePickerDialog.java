/*
 * Every setting sits in a field until onCreate reads it once to build the Material picker as a
 * child fragment, so the setters must run before show. LocalDate values cross to the picker as
 * UTC-midnight milliseconds and come back the same way. On dismissal the fragment removes itself
 * from its parent manager. After recreation the fields are back at their defaults and the listener
 * is null until setOnDateSetListener is called again; only the listeners are attached to the
 * restored picker.
 */
package studio.talvatec.horzono.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.google.android.material.datepicker.MaterialDatePicker;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;

/**
 * The activity's date picker: a headless fragment, found again by its tag, that opens a Material
 * date picker and reports the picked date to its listener (month 0..11, as Calendar counts).
 */
public class DatePickerDialog extends Fragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog dialog, int year, int month, int dayOfMonth);
    }

    private OnDateSetListener listener;
    private LocalDate date;
    private boolean textInput;
    /**
     * The default range spans 1 January 1900 to 31 December 2100.
     */
    private int minYear = 1900;
    private int maxYear = 2100;
    private boolean allowPastDates = true;

    /** The Material picker does not vibrate, so vibrate has no effect. */
    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int month, int dayOfMonth, boolean vibrate) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        // month + 1 turns the Calendar month into a java.time month: 0 gives January. An
        // impossible day, such as 30 with month 1, makes LocalDate.of throw.
        dialog.date = LocalDate.of(year, month + 1, dayOfMonth);
        return dialog;
    }

    /** true: typed date entry, false: calendar. */
    public void applyPickerMode(boolean textInput) {
        this.textInput = textInput;
    }

    public void setYearRange(int minYear, int maxYear) {
        this.minYear = minYear;
        this.maxYear = maxYear;
    }

    public void setAllowPastDates(boolean allowPastDates) {
        this.allowPastDates = allowPastDates;
    }

    public void setOnDateSetListener(OnDateSetListener listener) {
        this.listener = listener;
    }

    public void show(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commit();
    }

    /**
     * The picker counts UTC-midnight milliseconds: 1970-01-02 gives 86400000.
     */
    private static long utcMillis(LocalDate day) {
        return day.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MaterialDatePicker<Long> picker;
        // A saved state means the child picker is restored by the framework, so a new one must not
        // be shown again.
        if (savedInstanceState == null) {
            CalendarConstraints.Builder constraints = new CalendarConstraints.Builder()
                    .setStart(utcMillis(LocalDate.of(minYear, 1, 1)))
                    .setEnd(utcMillis(LocalDate.of(maxYear, 12, 31)));
            // The validator starts at today's UTC midnight, so today stays selectable and only
            // earlier days are blocked.
            if (!allowPastDates) {
                constraints.setValidator(DateValidatorPointForward.from(utcMillis(LocalDate.now())));
            }
            picker = MaterialDatePicker.Builder.datePicker()
                    .setSelection(utcMillis(date))
                    .setCalendarConstraints(constraints.build())
                    .setInputMode(textInput ? MaterialDatePicker.INPUT_MODE_TEXT : MaterialDatePicker.INPUT_MODE_CALENDAR)
                    .build();
            picker.show(getChildFragmentManager(), "picker");
        } else {
            // A restored picker has lost its listeners.
            picker = (MaterialDatePicker<Long>) getChildFragmentManager().findFragmentByTag("picker");
            if (picker == null) {
                return;
            }
        }
        picker.addOnPositiveButtonClickListener(selection -> {
            // Reading the selection back in UTC keeps the same calendar day whatever the device's
            // zone is.
            LocalDate picked = Instant.ofEpochMilli(selection).atZone(ZoneOffset.UTC).toLocalDate();
            if (listener != null) {
                listener.onDateSet(this, picked.getYear(), picked.getMonthValue() - 1, picked.getDayOfMonth());
            }
        });
        // commitAllowingStateLoss still removes the fragment when the dismissal comes after the
        // state has been saved.
        picker.addOnDismissListener(dialog -> getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss());
    }
}
