package studio.talvatec.horzono.ui;

import java.util.Locale;

import app.data.PhoneNumberLookup;
import app.tasks.SettingsTask;

/**
 * Headless dialog "zoekenonthoofd": looks the activity's search query up (SettingsTask) and hands
 * over to refreshSearchResults when the lookup is done.
 */
public class SearchDialog extends HeadlessDialog {
    @Override
    void start(HrznMainActivity activity) {
        new SettingsTask(activity.searchQuery.toString(), Locale.getDefault().getLanguage(), false).execute();
    }

    @Override
    boolean isDone() {
        return PhoneNumberLookup.done;
    }

    @Override
    void finish(HrznMainActivity activity) {
        activity.refreshSearchResults();
    }
}
