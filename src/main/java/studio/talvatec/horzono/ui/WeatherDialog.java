package studio.talvatec.horzono.ui;

import app.data.WeatherFetcher;
import app.tasks.NetworkCheckTask;

/**
 * Headless dialog "weerophalenonthoofd": fetches the weather of the activity's weatherTarget (a
 * weather city id) with NetworkCheckTask and hands the temperature, or "" when nothing came, to
 * applyWeatherResult.
 */
public class WeatherDialog extends HeadlessDialog {
    @Override
    void start(HrznMainActivity activity) {
        WeatherFetcher.releaseFetch();
        new NetworkCheckTask(activity.weatherTarget, activity.useCelsius).execute();
    }

    @Override
    boolean isDone() {
        return WeatherFetcher.fetched;
    }

    @Override
    void finish(HrznMainActivity activity) {
        activity.applyWeatherResult(new StringBuilder(WeatherFetcher.ok ? String.valueOf(WeatherFetcher.temperature) : ""));
    }
}
