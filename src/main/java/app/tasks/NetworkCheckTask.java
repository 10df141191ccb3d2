package app.tasks;

import android.net.ConnectivityManager;

import java.util.concurrent.Executor;

import app.data.WeatherFetcher;

import studio.talvatec.horzono.ui.HrznApplication;

public class NetworkCheckTask {
    private final Executor executor;
    private int retryCount;

    private boolean forced;

    public void execute() {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                if(!WeatherFetcher.fetching) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) HrznApplication.getAppContext().getSystemService("connectivity");
                    // A fetch starts only when an active network exists, is available and is
                    // connected. Otherwise the task ends without retrying.
                    if(connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected() == true) {
                        WeatherFetcher.fetchWeather(retryCount,forced);
                    }
                }
            }
        });
    }

    /**
     * retries and force are stored and passed unchanged to WeatherFetcher.fetchWeather when the
     * task runs.
     */
    public NetworkCheckTask(int retries,boolean force) {
        this.executor = HrznApplication.executor;
        retryCount=retries;
        forced=force;

    }


}
