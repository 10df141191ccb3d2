package studio.talvatec.horzono.ui;

/**
 * Headless dialog "lijstopbouwenonthoofd": the list of places is the view model's, filled from the
 * saved places in onCreate, so it only refreshes the list screen.
 */
public class ListBuilderDialog extends HeadlessDialog {
    @Override
    void finish(HrznMainActivity activity) {
        activity.refreshListFragment();
    }
}
