package studio.talvatec.horzono.ui;

/**
 * Headless dialog "datumaanpassenonthoofd": the time zones screen works out the picked date of its
 * circle itself, so it only refreshes that screen.
 */
public class DateEditDialog extends HeadlessDialog {
    @Override
    void finish(HrznMainActivity activity) {
        activity.refreshDateFragment();
    }
}
