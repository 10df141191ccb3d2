package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The one helper of the location database (places, countries, synonyms, phone and airport codes,
 * holidays). The database is built on first start from the SQL script in the assets.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "horzono.db";
	private static final int DATABASE_VERSION = 1;
	private static final String SCRIPT_ASSET = "horzono.sql";

	private static DatabaseHelper instance;
	private final Context context;

	/** One helper per application context. */
	public static synchronized DatabaseHelper getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	/** Makes the folder that holds the database file. */
	public void prepareDatabase() {
		context.getDatabasePath(DATABASE_NAME).getParentFile().mkdirs();
	}

	/** Builds the database from the script (onCreate) when it has not been built yet. */
	public void createDatabase() throws IOException {
		getWritableDatabase();
	}

	public void openDatabase() {
		getWritableDatabase();
	}

	/** Runs when the database file has no version yet, whichever caller opens it first. */
	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			runScript(db);
		} catch (IOException e) {
			throw new SQLiteException("Unable to create database", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Runs the script's statements, each ending with ";" at the end of a line, in one exclusive
	 * transaction, unless another connection to the file has built the database already.
	 */
	private void runScript(SQLiteDatabase db) throws IOException {
		db.beginTransaction();
		try {
			if (db.getVersion() == 0) {
				try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(SCRIPT_ASSET), StandardCharsets.UTF_8))) {
					StringBuilder statement = new StringBuilder();
					for (String line = reader.readLine(); line != null; line = reader.readLine()) {
						if (line.startsWith("--")) continue;
						statement.append(line).append('\n');
						if (line.trim().endsWith(";")) {
							db.execSQL(statement.toString());
							statement.setLength(0);
						}
					}
				}
				db.setVersion(DATABASE_VERSION);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
