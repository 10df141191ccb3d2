/*
 * Asks WeatherFetcher to fetch weather for a stored id and unit flag on the shared HrznApplication
 * executor. The job does nothing when a fetch is already flagged as running or when the device has
 * no available, connected network. Both checks are made on the executor thread when the job runs.
 */
package app.tasks;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.concurrent.Executor;

import app.data.WeatherFetcher;

import studio.talvatec.horzono.ui.HrznApplication;

public class NetworkCheckTask {
    private final Executor executor;
    private int weatherId;

    private boolean metric;

    public void execute() {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                if(!WeatherFetcher.fetching) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) HrznApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    // getActiveNetworkInfo returns null when there is no default network, so the
                    // null test comes first and short-circuits the other two checks.
                    if(connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected() == true) {
                        WeatherFetcher.fetchWeather(weatherId,metric);
                    }
                }
            }
        });
    }

    /**
     * weatherId and metric are stored and passed unchanged to WeatherFetcher.fetchWeather when the
     * task runs.
     */
    public NetworkCheckTask(int weatherId,boolean metric) {
        this.executor = HrznApplication.executor;
        this.weatherId=weatherId;
        this.metric=metric;

    }


}
