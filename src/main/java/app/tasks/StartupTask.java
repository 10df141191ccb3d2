/*
 * Each runStartup call submits one HrznApplication.reload job to the shared HrznApplication
 * executor.
 */
package app.tasks;

import java.util.concurrent.Executor;

import studio.talvatec.horzono.ui.HrznApplication;

public class StartupTask {
    private final Executor executor;

    public void runStartup() {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                HrznApplication.reload();
            }
        });
    }

    public StartupTask() {
        this.executor = HrznApplication.executor;
    }
}
