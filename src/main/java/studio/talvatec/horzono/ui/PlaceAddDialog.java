package studio.talvatec.horzono.ui;

/**
 * Headless dialog "plaatstoevoegenonthoofd": the place is already in the view model, so it only
 * has the activity persist it and refresh the screens.
 */
public class PlaceAddDialog extends HeadlessDialog {
    @Override
    void finish(HrznMainActivity activity) {
        activity.refreshPlaceFragment();
    }
}
