/*
 * Runs AppState.syncDates for a place, date and language on the shared HrznApplication executor,
 * and skips the call when AppState.ready is true as the job starts.
 */
package app.tasks;

import java.time.LocalDate;
import java.util.concurrent.Executor;

import app.data.AppState;
import app.data.Place;

import studio.talvatec.horzono.ui.HrznApplication;

public class DateSyncTask {
	private final Executor executor;
	private String language="en";
	private LocalDate date;
	private Place repository;
	public void execute(){
		executor.execute(new Runnable(){
			@Override
			public void run(){
				// The flag is read on the executor thread when the job runs, not when execute is
				// called.
				if(!AppState.ready){
					AppState.syncDates(repository, date,language);
				}

			}
		});
	}
	public DateSyncTask(Place activeRepository, LocalDate activeDate,String lang){
		executor=HrznApplication.executor;
		repository=activeRepository;
		date=activeDate;
		language=lang;
	}
}
