package studio.talvatec.horzono.ui;

/**
 * Headless dialog "tijdaanpassenonthoofd": the time zones screen works out the times of its
 * circle itself, so it only refreshes that screen.
 */
public class TimeEditDialog extends HeadlessDialog {
    @Override
    void finish(HrznMainActivity activity) {
        activity.refreshTimeFragment();
    }
}
