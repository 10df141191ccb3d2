/*
 * Runs PhoneNumberLookup.lookup with a name, language and neverSorted flag on the shared
 * HrznApplication executor, unless PhoneNumberLookup.inProgress is true when the job starts.
 */
package app.tasks;

import java.util.concurrent.Executor;

import app.data.PhoneNumberLookup;

import studio.talvatec.horzono.ui.HrznApplication;

/**
 * The "" and "en" defaults hold only until the constructor overwrites both fields.
 */
public class SettingsTask  {private String name="";private String language="en";

    private boolean neverSorted=false;
    private final Executor executor;

    public void execute() {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                if(!PhoneNumberLookup.inProgress) {
                    PhoneNumberLookup.lookup(name,language,neverSorted);
                }
            }
        });
    }

    public SettingsTask(String input,String lang,boolean neverSorted) {
        this.executor = HrznApplication.executor;
        name=input;
        language=lang;
        this.neverSorted=neverSorted;
    }


}
