/*
 * Holds process-wide static state for the app: a fixed thread pool sized to the number of cores,
 * the open SQLite database, the current date and time, and the language code. onCreate stores the
 * application context and then runs StartupTask. reload re-reads the locale's language, prepares,
 * creates and opens the database through DatabaseHelper, and refreshes the date and time.
 * initDatabase reads appContext, so reload only works once onCreate has set it. A configuration
 * change updates just the language.
 */
package studio.talvatec.horzono.ui;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.db.DatabaseHelper;

import app.tasks.StartupTask;

public class HrznApplication extends Application {

    /**
     * Used as both the core and the maximum pool size, so the executor never grows beyond this
     * many threads.
     */
    private static int cpuCount = Runtime.getRuntime().availableProcessors(); // Amount of cores available
    // Keep alive time unit:
    private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;

    // Public static fields
    public static ThreadPoolExecutor executor;
    public static SQLiteDatabase database;
    /**
     * Set when the class loads and refreshed only by reload.
     */
    public static LocalDate today = LocalDate.now();
    public static LocalTime currentTime= LocalTime.now();
    public static String language = "en";

    private final BlockingQueue taskQueue = new LinkedBlockingQueue();

    private static DatabaseHelper databaseHelper;

    /**
     * Null until onCreate runs; getAppContext returns this value.
     */
    private static Context appContext;

    private StartupTask appInitializer;

    public static String getLanguage(){return language;}
    public static Context getAppContext(){
        return HrznApplication.appContext;
    }

    static {
        // Pool size equals amount of available cores, the wait time (keepAliveTime) is for clearing the threads from the pool
        executor = new ThreadPoolExecutor(cpuCount, cpuCount, 1, keepAliveUnit, new LinkedBlockingQueue<Runnable>());
    }

    /**
     * The steps run in order: get the helper, prepare, create, open, then fetch a readable handle.
     * An IOException from createDatabase becomes an Error, which ends the process instead of
     * leaving database unset.
     */
    private static void initDatabase(){
        databaseHelper = DatabaseHelper.getInstance(HrznApplication.appContext);
        databaseHelper.prepareDatabase();
        try {
            databaseHelper.createDatabase();
        } catch (IOException ioEx) {
            throw new Error("Unable to create database");
        }

        databaseHelper.openDatabase();
        database = databaseHelper.getReadableDatabase();
    }

    public static void reload(){
        // Language code of the default locale, for example "nl" or "en".
        language = Locale.getDefault().getLanguage();
        initDatabase();
        today = LocalDate.now();
        currentTime = LocalTime.now();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration){
        super.onConfigurationChanged(configuration);
        // Only the language field changes here; the database and the date and time are left as
        // they are until reload.
        HrznApplication.language = configuration.locale.getLanguage();
    }

    @Override
    public void onCreate(){
        try {
            // Class.forName with one argument initialises the class, so AsyncTask's static state
            // is set up on the thread running onCreate; any failure is ignored.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore){
        }
        super.onCreate();
        // Set before StartupTask runs, so code started from there can use getAppContext.
        HrznApplication.appContext = getApplicationContext();
        appInitializer = new StartupTask();
        appInitializer.runStartup();
    }
}
