/*
 * Exposes one SQLite database as a content provider, routing each content URI to one table for
 * queries, inserts, updates and deletes. A static UriMatcher turns each request URI into an
 * integer code, which every method switches on to pick the table name. Each table has two URI
 * forms: the bare path, meaning the whole table, and the path followed by a numeric id, which
 * limits the operation to the row with that _id. Every method gets its database from the helper
 * set in onCreate, so onCreate must run before any request. Queries check the requested columns
 * against the list for the table, and writes call notifyChange on the request URI, which reaches
 * cursors that queries have registered on that URI.
 */
package studio.talvatec.horzono.cp;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import app.db.DatabaseHelper;
import schema.LocationColumns;

import java.util.Arrays;
import java.util.HashSet;

/**
 * All four data methods repeat the same table mapping in their own switch, so adding a table means
 * adding its path, its URI, two codes, two matcher entries and a case in each of delete, insert,
 * query and update.
 */
public class HrznContentProvider extends ContentProvider
{
	/**
	 * Assigned once in onCreate and read by every data method; each call asks it for the writable
	 * database, including query.
	 */
	private DatabaseHelper dbHelper;

	//@formatter:off
	// Authority
	public static final String AUTHORITY 			= "studio.talvatec.horzono.contentprovider";

	// Paths
	public static final String PATH_PLACES							 		= "plaatsen";
	/**
	 * Each path is both a matcher pattern and part of a content URI. It is not always the table
	 * name: the switches map "landenfeestdagen" to table "landfeestdagen", and each synonyms path
	 * maps to its own table name, for example "plaatsensynoniemen" to "plaatsensynoniem".
	 */
	public static final String PATH_ISLANDSEARCH							= "eilandzoeker";
	public static final String PATH_AIRPORTSEARCH							= "vliegveldzoeker";
	public static final String PATH_AREACODESEARCH							= "netnummerzoeker";
	public static final String PATH_COUNTRIES								= "landen";
	public static final String PATH_PROVINCES								= "provincies";
	public static final String PATH_PLACESYNONYMS							= "plaatsensynoniemen";
	public static final String PATH_COUNTRYSYNONYMS							= "landensynoniemen";
	public static final String PATH_PROVINCESYNONYMS						= "provinciesynoniemen";
	public static final String PATH_COUNTRYHOLIDAYS							= "landenfeestdagen";
	public static final String PATH_HOLIDAYS								= "feestdagen";
	public static final String PATH_HOLIDAYDATES							= "feestdagendatums";
	public static final String PATH_HOLIDAYSYNONYMS							= "feestdagensyoniemen";
	
	// Content URI's
	public static final Uri placesUri 				= Uri.parse("content://" + AUTHORITY + "/" + PATH_PLACES);
	/**
	 * These URIs are only used as the base that insert appends the new row id to; the request URI
	 * itself can differ from them only in form the matcher accepts.
	 */
	public static final Uri islandSearchUri 		= Uri.parse("content://" + AUTHORITY + "/" + PATH_ISLANDSEARCH);
	public static final Uri airportSearchUri 		= Uri.parse("content://" + AUTHORITY + "/" + PATH_AIRPORTSEARCH);
	public static final Uri areaCodeSearchUri 		= Uri.parse("content://" + AUTHORITY + "/" + PATH_AREACODESEARCH);
	public static final Uri countriesUri 			= Uri.parse("content://" + AUTHORITY + "/" + PATH_COUNTRIES);
	public static final Uri provincesUri 			= Uri.parse("content://" + AUTHORITY + "/" + PATH_PROVINCES);
	public static final Uri placeSynonymsUri 		= Uri.parse("content://" + AUTHORITY + "/" + PATH_PLACESYNONYMS);
	public static final Uri countrySynonymsUri 		= Uri.parse("content://" + AUTHORITY + "/" + PATH_COUNTRYSYNONYMS);
	public static final Uri provinceSynonymsUri		= Uri.parse("content://" + AUTHORITY + "/" + PATH_PROVINCESYNONYMS);
	public static final Uri countryHolidaysUri		= Uri.parse("content://" + AUTHORITY + "/" + PATH_COUNTRYHOLIDAYS);
	public static final Uri holidaysUri				= Uri.parse("content://" + AUTHORITY + "/" + PATH_HOLIDAYS);
	public static final Uri holidayDatesUri			= Uri.parse("content://" + AUTHORITY + "/" + PATH_HOLIDAYDATES);
	public static final Uri holidaySynonymsUri		= Uri.parse("content://" + AUTHORITY + "/" + PATH_HOLIDAYSYNONYMS);
	
	//@formatter:on

	// UriMatcher code's
	private static final int PLACES                  = 10;
	/**
	 * Codes come in pairs, with the row form at the bare form plus 10, for example PLACES 10 and
	 * PLACE_ID 20. Every value must stay unique and must differ from UriMatcher.NO_MATCH (-1),
	 * which every switch sends to its default case.
	 */
	private static final int PLACE_ID                = 20;
	private static final int ISLANDSEARCH            = 30;
	private static final int ISLANDSEARCH_ID         = 40;
	private static final int AIRPORTSEARCH           = 50;
	private static final int AIRPORTSEARCH_ID        = 60;
	private static final int AREACODESEARCH          = 70;
	private static final int AREACODESEARCH_ID       = 80;
	private static final int COUNTRIES               = 90;
	private static final int COUNTRIES_ID            = 100;
	private static final int PROVINCES               = 110;
	private static final int PROVINCES_ID            = 120;
	private static final int PLACESYNONYMS           = 130;
	private static final int PLACESYNONYMS_ID        = 140;
	private static final int COUNTRYSYNONYMS         = 150;
	private static final int COUNTRYSYNONYMS_ID      = 160;
	private static final int PROVINCESYNONYMS        = 170;
	private static final int PROVINCESYNONYMS_ID     = 180;
	private static final int COUNTRYHOLIDAYS         = 190;
	private static final int COUNTRYHOLIDAYS_ID      = 200;
	private static final int HOLIDAYS                = 210;
	private static final int HOLIDAYS_ID             = 220;
	private static final int HOLIDAYDATES            = 230;
	private static final int HOLIDAYDATES_ID         = 240;
	private static final int HOLIDAYSYNONYMS         = 250;
	private static final int HOLIDAYSYNONYMS_ID      = 260;
	/**
	 * Built once in the static block and only read afterwards, so all provider instances share one
	 * matcher.
	 */
	private static final UriMatcher uriMatcher;

	static
	{
		// The "#" wildcard matches a segment made only of digits, so ".../landen/12" gives
		// COUNTRIES_ID while ".../landen/abc" or ".../landen/12/x" gives NO_MATCH and is rejected
		// by the data methods. An id taken from the last segment of a matched row URI is therefore
		// a digit string.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(AUTHORITY, PATH_PLACES, PLACES);
		uriMatcher.addURI(AUTHORITY, PATH_PLACES + "/#", PLACE_ID);
		uriMatcher.addURI(AUTHORITY, PATH_ISLANDSEARCH, ISLANDSEARCH);
		uriMatcher.addURI(AUTHORITY, PATH_ISLANDSEARCH + "/#", ISLANDSEARCH_ID);
		uriMatcher.addURI(AUTHORITY, PATH_AIRPORTSEARCH, AIRPORTSEARCH);
		uriMatcher.addURI(AUTHORITY, PATH_AIRPORTSEARCH + "/#", AIRPORTSEARCH_ID);
		uriMatcher.addURI(AUTHORITY, PATH_AREACODESEARCH, AREACODESEARCH);
		uriMatcher.addURI(AUTHORITY, PATH_AREACODESEARCH + "/#", AREACODESEARCH_ID);
		uriMatcher.addURI(AUTHORITY, PATH_COUNTRIES, COUNTRIES);
		uriMatcher.addURI(AUTHORITY, PATH_COUNTRIES + "/#", COUNTRIES_ID);
		uriMatcher.addURI(AUTHORITY, PATH_PROVINCES, PROVINCES);
		uriMatcher.addURI(AUTHORITY, PATH_PROVINCES + "/#", PROVINCES_ID);
		uriMatcher.addURI(AUTHORITY, PATH_PLACESYNONYMS, PLACESYNONYMS);
		uriMatcher.addURI(AUTHORITY, PATH_PLACESYNONYMS + "/#", PLACESYNONYMS_ID);
		uriMatcher.addURI(AUTHORITY, PATH_COUNTRYSYNONYMS, COUNTRYSYNONYMS);
		uriMatcher.addURI(AUTHORITY, PATH_COUNTRYSYNONYMS + "/#", COUNTRYSYNONYMS_ID);
		uriMatcher.addURI(AUTHORITY, PATH_PROVINCESYNONYMS, PROVINCESYNONYMS);
		uriMatcher.addURI(AUTHORITY, PATH_PROVINCESYNONYMS + "/#", PROVINCESYNONYMS_ID);
		uriMatcher.addURI(AUTHORITY, PATH_COUNTRYHOLIDAYS, COUNTRYHOLIDAYS);
		uriMatcher.addURI(AUTHORITY, PATH_COUNTRYHOLIDAYS + "/#", COUNTRYHOLIDAYS_ID);
		uriMatcher.addURI(AUTHORITY, PATH_HOLIDAYS, HOLIDAYS);
		uriMatcher.addURI(AUTHORITY, PATH_HOLIDAYS + "/#", HOLIDAYS_ID);
		uriMatcher.addURI(AUTHORITY, PATH_HOLIDAYDATES, HOLIDAYDATES);
		uriMatcher.addURI(AUTHORITY, PATH_HOLIDAYDATES + "/#", HOLIDAYDATES_ID);
		uriMatcher.addURI(AUTHORITY, PATH_HOLIDAYSYNONYMS, HOLIDAYSYNONYMS);
		uriMatcher.addURI(AUTHORITY, PATH_HOLIDAYSYNONYMS + "/#", HOLIDAYSYNONYMS_ID);
	}


	/*
	Controleert de aangevraagde kolommen op consistentie
	*/
	private void checkProjection(String[] projection, String[] allowedColumns, String tableName)
	{
		// A null projection means all columns and is accepted without any check. An empty array
		// passes too, since an empty set is contained in any set.
		if ( projection != null )
		{
			// Sets ignore order and duplicates, so {"_id", "_id"} is checked like {"_id"}. The
			// comparison is exact and case-sensitive: "_ID" does not match "_id".
			HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
			HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(allowedColumns));
			// Controleer aangevraagde kolommen welke  niet aanwezig zijn
			if ( !availableColumns.containsAll(requestedColumns) )
			{
				// One unknown column fails the whole request. For example, {"_id", "x"} against
				// allowed {"_id", "naam"} throws before any database access.
				throw new IllegalArgumentException("Unknown columns in projection Horzono table:" + tableName);
			}
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		// The writable database is opened before the switch, so an unmatched URI still opens it
		// before the default case throws.
		int uriType = uriMatcher.match(uri);
		SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();
		int rowsDeleted = 0;
		// Read for every URI but used only by the _ID cases; for a bare path such as
		// ".../plaatsen" it is just "plaatsen" and is ignored.
		String id = uri.getLastPathSegment();

		switch (uriType)
		{
			// The caller's selection and arguments go straight to SQLiteDatabase.delete; with a
			// null selection every row of the table is deleted and the count of those rows is
			// returned.
			case PLACES:
				rowsDeleted = sqlDB.delete("plaatsen", selection, selectionArgs);
			break;

			case PLACE_ID:
				// With no selection, only the row id is used. Otherwise the selection is appended
				// after the id in parentheses, so an OR in it stays within the row. For example, id
				// 42 with "naam=?" gives "_id=42 and (naam=?)", and selectionArgs fill the "?" in the
				// selection only.
				if ( TextUtils.isEmpty(selection) )
				{
					rowsDeleted = sqlDB.delete("plaatsen", "_id=" + id, null);
				}
				else
				{
					rowsDeleted = sqlDB.delete("plaatsen", "_id=" + id
																	+ " and (" + selection + ")", selectionArgs);
				}
			break;

			// The remaining pairs follow the PLACES and PLACE_ID pattern exactly, differing only
			// in table name.
			case ISLANDSEARCH:
				rowsDeleted = sqlDB.delete("eilandzoeker", selection, selectionArgs);
			break;

			case ISLANDSEARCH_ID:
				if ( TextUtils.isEmpty(selection) )
				{
					rowsDeleted = sqlDB.delete("eilandzoeker", "_id=" + id, null);
				}
				else
				{
					rowsDeleted = sqlDB.delete("eilandzoeker", "_id=" + id
																	+ " and (" + selection + ")", selectionArgs);
				}
			break;

			case AIRPORTSEARCH:
				rowsDeleted = sqlDB.delete("vliegveldzoeker", selection, selectionArgs);
			break;

			case AIRPORTSEARCH_ID:
				if ( TextUtils.isEmpty(selection) )
				{
					rowsDeleted = sqlDB.delete("vliegveldzoeker", "_id=" + id, null);
				}
				else
				{
					rowsDeleted = sqlDB.delete("vliegveldzoeker", "_id=" + id
																	+ " and (" + selection + ")", selectionArgs);
				}
			break;

			case AREACODESEARCH:
				rowsDeleted = sqlDB.delete("netnummerzoeker", selection, selectionArgs);
			break;

			case AREACODESEARCH_ID:
				if ( TextUtils.isEmpty(selection) )
				{
					rowsDeleted = sqlDB.delete("netnummerzoeker", "_id=" + id, null);
				}
				else
				{
					rowsDeleted = sqlDB.delete("netnummerzoeker", "_id=" + id
																	+ " and (" + selection + ")", selectionArgs);
				}
			break;

			case COUNTRIES:
				rowsDeleted = sqlDB.delete("landen", selection, selectionArgs);
			break;

			case COUNTRIES_ID:
				if ( TextUtils.isEmpty(selection) )
				{
					rowsDeleted = sqlDB.delete("landen", "_id=" + id, null);
				}
				else
				{
					rowsDeleted = sqlDB.delete("landen", "_id=" + id
																	+ " and (" + selection + ")", selectionArgs);
				}
			break;

			case PROVINCES:
				rowsDeleted = sqlDB.delete("provincies", selection, selectionArgs);
			break;

			case PROVINCES_ID:
				if ( TextUtils.isEmpty(selection) )
				{
					rowsDeleted = sqlDB.delete("provincies", "_id=" + id, null);
				}
				else
				{
					rowsDeleted = sqlDB.delete("provincies", "_id=" + id
																	+ " and (" + selection + ")", selectionArgs);
				}
			break;

			case PLACESYNONYMS:
				// The table is "plaatsensynoniem", not the path name "plaatsensynoniemen"; the
				// same path-to-table difference applies to the other synonym cases.
				rowsDeleted = sqlDB.delete("plaatsensynoniem", selection, selectionArgs);
			break;

			case PLACESYNONYMS_ID:
				if ( TextUtils.isEmpty(selection) )
				{
					rowsDeleted = sqlDB.delete("plaatsensynoniem", "_id=" + id, null);
				}
				else
				{
					rowsDeleted = sqlDB.delete("plaatsensynoniem", "_id=" + id
																	+ " and (" + selection + ")", selectionArgs);
				}
			break;

			case COUNTRYSYNONYMS:
				rowsDeleted = sqlDB.delete("landensynoniem", selection, selectionArgs);
			break;

			case COUNTRYSYNONYMS_ID:
				if ( TextUtils.isEmpty(selection) )
				{
					rowsDeleted = sqlDB.delete("landensynoniem", "_id=" + id, null);
				}
				else
				{
					rowsDeleted = sqlDB.delete("landensynoniem", "_id=" + id
																	+ " and (" + selection + ")", selectionArgs);
				}
			break;

			case PROVINCESYNONYMS:
				rowsDeleted = sqlDB.delete("provinciesynoniem", selection, selectionArgs);
			break;

			case PROVINCESYNONYMS_ID:
				if ( TextUtils.isEmpty(selection) )
				{
					rowsDeleted = sqlDB.delete("provinciesynoniem", "_id=" + id, null);
				}
				else
				{
					rowsDeleted = sqlDB.delete("provinciesynoniem", "_id=" + id
																	+ " and (" + selection + ")", selectionArgs);
				}
			break;

			case COUNTRYHOLIDAYS:
				// The path "landenfeestdagen" maps to table "landfeestdagen" here and in insert,
				// query and update.
				rowsDeleted = sqlDB.delete("landfeestdagen", selection, selectionArgs);
			break;

			case COUNTRYHOLIDAYS_ID:
				if ( TextUtils.isEmpty(selection) )
				{
					rowsDeleted = sqlDB.delete("landfeestdagen", "_id=" + id, null);
				}
				else
				{
					rowsDeleted = sqlDB.delete("landfeestdagen", "_id=" + id
																		+ " and (" + selection + ")", selectionArgs);
				}
			break;

			case HOLIDAYS:
				rowsDeleted = sqlDB.delete("feestdagen", selection, selectionArgs);
			break;

			case HOLIDAYS_ID:
				if ( TextUtils.isEmpty(selection) )
				{
					rowsDeleted = sqlDB.delete("feestdagen", "_id=" + id, null);
				}
				else
				{
					rowsDeleted = sqlDB.delete("feestdagen", "_id=" + id
																	+ " and (" + selection + ")", selectionArgs);
				}
			break;

			case HOLIDAYDATES:
				rowsDeleted = sqlDB.delete("feestdagendatums", selection, selectionArgs);
			break;

			case HOLIDAYDATES_ID:
				if ( TextUtils.isEmpty(selection) )
				{
					rowsDeleted = sqlDB.delete("feestdagendatums", "_id=" + id, null);
				}
				else
				{
					rowsDeleted = sqlDB.delete("feestdagendatums", "_id=" + id
																		+ " and (" + selection + ")", selectionArgs);
				}
			break;

			case HOLIDAYSYNONYMS:
				// The table "feestdagsynoniem" is used for the holiday synonyms path in all four
				// methods.
				rowsDeleted = sqlDB.delete("feestdagsynoniem", selection, selectionArgs);
			break;

			case HOLIDAYSYNONYMS_ID:
				if ( TextUtils.isEmpty(selection) )
				{
					rowsDeleted = sqlDB.delete("feestdagsynoniem", "_id=" + id, null);
				}
				else
				{
					rowsDeleted = sqlDB.delete("feestdagsynoniem", "_id=" + id
																		+ " and (" + selection + ")", selectionArgs);
				}
			break;

			default:
				// Throwing here skips notifyChange, so observers are only told about URIs that
				// matched.
				throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		// Runs after every matched delete, even when rowsDeleted is 0, and notifies the request
		// URI exactly as given, row form or bare form.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsDeleted;
	}

	@Override
	public String getType(Uri uri)
	{
		// Returns null for every URI, so no MIME type is reported for any table or row.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		// Only bare-path codes are handled; a row URI such as ".../landen/3" has no case here and
		// reaches the default throw.
		Uri returnUri;
		int uriType = uriMatcher.match(uri);
		SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();
		long id = 0;

		switch (uriType)
		{
			case PLACES:
				// SQLiteDatabase.insert returns -1 when the row cannot be inserted, and that value
				// is used as is: notifyChange still runs and the returned URI ends in "/-1".
				id = sqlDB.insert("plaatsen", null, values);
				// The notified URI is the request URI, not the new row's URI, so observers of the
				// whole table hear about the insert.
				getContext().getContentResolver().notifyChange(uri, null);
				// The returned URI is the row's content URI. For example, id 5 gives
				// "content://studio.talvatec.horzono.contentprovider/plaatsen/5".
				returnUri = ContentUris.withAppendedId(placesUri, id);
				break;

			case ISLANDSEARCH:
				id = sqlDB.insert("eilandzoeker", null, values);
				getContext().getContentResolver().notifyChange(uri, null);
				returnUri = ContentUris.withAppendedId(islandSearchUri, id);
				break;

			case AIRPORTSEARCH:
				id = sqlDB.insert("vliegveldzoeker", null, values);
				getContext().getContentResolver().notifyChange(uri, null);
				returnUri = ContentUris.withAppendedId(airportSearchUri, id);
				break;

			case AREACODESEARCH:
				id = sqlDB.insert("netnummerzoeker", null, values);
				getContext().getContentResolver().notifyChange(uri, null);
				returnUri = ContentUris.withAppendedId(areaCodeSearchUri, id);
				break;

			case COUNTRIES:
				id = sqlDB.insert("landen", null, values);
				getContext().getContentResolver().notifyChange(uri, null);
				returnUri = ContentUris.withAppendedId(countriesUri, id);
				break;

			case PROVINCES:
				id = sqlDB.insert("provincies", null, values);
				getContext().getContentResolver().notifyChange(uri, null);
				returnUri = ContentUris.withAppendedId(provincesUri, id);
				break;

			case PLACESYNONYMS:
				// As in delete, this path writes to table "plaatsensynoniem".
				id = sqlDB.insert("plaatsensynoniem", null, values);
				getContext().getContentResolver().notifyChange(uri, null);
				returnUri = ContentUris.withAppendedId(placeSynonymsUri, id);
				break;

			case COUNTRYSYNONYMS:
				id = sqlDB.insert("landensynoniem", null, values);
				getContext().getContentResolver().notifyChange(uri, null);
				returnUri = ContentUris.withAppendedId(countrySynonymsUri, id);
				break;

			case PROVINCESYNONYMS:
				id = sqlDB.insert("provinciesynoniem", null, values);
				getContext().getContentResolver().notifyChange(uri, null);
				returnUri = ContentUris.withAppendedId(provinceSynonymsUri, id);
				break;

			case COUNTRYHOLIDAYS:
				// Inserts into table "landfeestdagen", while the returned URI is built on
				// countryHolidaysUri with path "landenfeestdagen", so the two names differ.
				id = sqlDB.insert("landfeestdagen", null, values);
				getContext().getContentResolver().notifyChange(uri, null);
				returnUri = ContentUris.withAppendedId(countryHolidaysUri, id);
				break;

			case HOLIDAYS:
				id = sqlDB.insert("feestdagen", null, values);
				getContext().getContentResolver().notifyChange(uri, null);
				returnUri = ContentUris.withAppendedId(holidaysUri, id);
				break;

			case HOLIDAYDATES:
				id = sqlDB.insert("feestdagendatums", null, values);
				getContext().getContentResolver().notifyChange(uri, null);
				returnUri = ContentUris.withAppendedId(holidayDatesUri, id);
				break;

			case HOLIDAYSYNONYMS:
				id = sqlDB.insert("feestdagsynoniem", null, values);
				getContext().getContentResolver().notifyChange(uri, null);
				returnUri = ContentUris.withAppendedId(holidaySynonymsUri, id);
				break;

			default:
				// An unmatched URI throws before any insert or notification; the writable database
				// has already been opened above.
				throw new IllegalArgumentException("Insert failed of URI: " + uri);

		}

		return returnUri;
	}

	@Override
	public boolean onCreate()
	{
		// Every data method dereferences dbHelper, so this assignment must happen before the first
		// request; nothing in this class resets it.
		dbHelper = DatabaseHelper.getInstance(getContext());
		return false;
	}

	/**
	 * The method is synchronized on the provider instance, so two queries on it run one after the
	 * other; insert, update and delete are not synchronized and can run alongside a query.
	 */
	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		// Two passes over the same code: the first chooses the table and validates the projection,
		// the second adds the row restriction or rejects the URI.
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		int uriType = uriMatcher.match(uri);
		Cursor cursor;

		switch (uriType)
		{
			// Bare and row forms share a case, since both read the same table and accept the same
			// columns.
			case PLACES:
			case PLACE_ID:
				queryBuilder.setTables("plaatsen");
				checkProjection(projection, LocationColumns.placeColumns(), "plaatsen");
				break;

			case ISLANDSEARCH:
			case ISLANDSEARCH_ID:
				queryBuilder.setTables("eilandzoeker");
				checkProjection(projection, LocationColumns.islandSearchColumns(), "eilandzoeker");
				break;

			case AIRPORTSEARCH:
			case AIRPORTSEARCH_ID:
				queryBuilder.setTables("vliegveldzoeker");
				checkProjection(projection, LocationColumns.airportSearchColumns(), "vliegveldzoeker");
				break;

			case AREACODESEARCH:
			case AREACODESEARCH_ID:
				queryBuilder.setTables("netnummerzoeker");
				checkProjection(projection, LocationColumns.areaCodeSearchColumns(), "netnummerzoeker");
				break;

			case COUNTRIES:
			case COUNTRIES_ID:
				queryBuilder.setTables("landen");
				checkProjection(projection, LocationColumns.countryColumns(), "landen");
				break;

			case PROVINCES:
			case PROVINCES_ID:
				queryBuilder.setTables("provincies");
				checkProjection(projection, LocationColumns.provinceColumns(), "provincies");
				break;

			case PLACESYNONYMS:
			case PLACESYNONYMS_ID:
				queryBuilder.setTables("plaatsensynoniem");
				checkProjection(projection, LocationColumns.placeSynonymColumns(), "plaatsensynoniem");
				break;

			case COUNTRYSYNONYMS:
			case COUNTRYSYNONYMS_ID:
				queryBuilder.setTables("landensynoniem");
				checkProjection(projection, LocationColumns.countrySynonymColumns(), "landensynoniem");
				break;

			case PROVINCESYNONYMS:
			case PROVINCESYNONYMS_ID:
				queryBuilder.setTables("provinciesynoniem");
				checkProjection(projection, LocationColumns.provinceSynonymColumns(), "provinciesynoniem");
				break;

			case COUNTRYHOLIDAYS:
			case COUNTRYHOLIDAYS_ID:
				queryBuilder.setTables("landfeestdagen");
				checkProjection(projection, LocationColumns.countryHolidayColumns(), "landfeestdagen");
				break;

			case HOLIDAYS:
			case HOLIDAYS_ID:
				queryBuilder.setTables("feestdagen");
				checkProjection(projection, LocationColumns.holidayColumns(), "feestdagen");
				break;

			case HOLIDAYDATES:
			case HOLIDAYDATES_ID:
				queryBuilder.setTables("feestdagendatums");
				checkProjection(projection, LocationColumns.holidayDateColumns(), "feestdagendatums");
				break;

			case HOLIDAYSYNONYMS:
			case HOLIDAYSYNONYMS_ID:
				queryBuilder.setTables("feestdagsynoniem");
				checkProjection(projection, LocationColumns.holidaySynonymColumns(), "feestdagsynoniem");
				break;

			// An unmatched URI gets no table and no projection check here; the second switch
			// throws for it before the database is touched.
			default:
				break;
		}

		// Bare-path codes need nothing further, so the caller's selection alone filters the table.
		switch (uriType)
		{
			case PLACES:
			case ISLANDSEARCH:
			case AIRPORTSEARCH:
			case AREACODESEARCH:
			case COUNTRIES:
			case PROVINCES:
			case PLACESYNONYMS:
			case COUNTRYSYNONYMS:
			case PROVINCESYNONYMS:
			case COUNTRYHOLIDAYS:
			case HOLIDAYS:
			case HOLIDAYDATES:
			case HOLIDAYSYNONYMS:
			break;

			case PLACE_ID:
				// SQLiteQueryBuilder combines the appended clause with the caller's selection by
				// AND, so id 7 with selection "naam=?" queries rows where "(_id=7) AND (naam=?)",
				// and selectionArgs fill only the caller's "?" marks.
				queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
			break;

			case ISLANDSEARCH_ID:
				queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
			break;

			case AIRPORTSEARCH_ID:
				queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
			break;

			case AREACODESEARCH_ID:
				queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
			break;

			case COUNTRIES_ID:
				queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
			break;

			case PROVINCES_ID:
				queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
			break;

			case PLACESYNONYMS_ID:
				queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
			break;

			case COUNTRYSYNONYMS_ID:
				queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
			break;

			case PROVINCESYNONYMS_ID:
				queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
			break;

			case COUNTRYHOLIDAYS_ID:
				queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
			break;

			case HOLIDAYS_ID:
				queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
			break;

			case HOLIDAYDATES_ID:
				queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
			break;

			case HOLIDAYSYNONYMS_ID:
				queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
			break;

			default:
				throw new IllegalArgumentException("Query failed of URI: " + uri);
		}

		// The writable database is also used for reading; the query itself makes no changes.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// No grouping or having clause is applied; sortOrder is passed through, and null leaves
		// the order to SQLite.
		cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
		// Registers the cursor on the request URI, so the notifyChange calls made by delete,
		// insert and update for that URI tell cursor observers to reload.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		// The structure matches delete: the match, the writable database and the id are taken
		// before the switch, and an unmatched URI throws before notifyChange.
		int uriType = uriMatcher.match(uri);
		SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();
		int rowsUpdated = 0;
		// Only the _ID cases use this value; for a bare path it holds the path name and is
		// ignored.
		String id = uri.getLastPathSegment();

		switch (uriType)
		{
			case PLACES:
				// A null selection updates every row of the table with values, and the count of
				// changed rows is returned.
				rowsUpdated = sqlDB.update("plaatsen", values, selection, selectionArgs);
				break;

			case PLACE_ID:
				// Same rule as in delete: the id alone, or the id followed by " and " and the
				// caller's selection in parentheses, with selectionArgs used only in the second form.
				if ( TextUtils.isEmpty(selection) )
				{
					rowsUpdated = sqlDB.update("plaatsen", values, "_id=" + id, null);
				}
				else
				{
					rowsUpdated = sqlDB.update("plaatsen", values, "_id=" + id
																			+ " and (" + selection + ")", selectionArgs);
				}
				break;

			case ISLANDSEARCH:
				// The remaining bare-path cases pass the caller's selection unchanged, and each
				// row case applies the same id rule as PLACE_ID.
				rowsUpdated = sqlDB.update("eilandzoeker", values, selection, selectionArgs);
				break;

			case ISLANDSEARCH_ID:
				if ( TextUtils.isEmpty(selection) )
				{
					rowsUpdated = sqlDB.update("eilandzoeker", values, "_id=" + id, null);
				}
				else
				{
					rowsUpdated = sqlDB.update("eilandzoeker", values, "_id=" + id
																			+ " and (" + selection + ")", selectionArgs);
				}
				break;

			case AIRPORTSEARCH:
				rowsUpdated = sqlDB.update("vliegveldzoeker", values, selection, selectionArgs);
				break;

			case AIRPORTSEARCH_ID:
				if ( TextUtils.isEmpty(selection) )
				{
					rowsUpdated = sqlDB.update("vliegveldzoeker", values, "_id=" + id, null);
				}
				else
				{
					rowsUpdated = sqlDB.update("vliegveldzoeker", values, "_id=" + id
																			+ " and (" + selection + ")", selectionArgs);
				}
				break;

			case AREACODESEARCH:
				rowsUpdated = sqlDB.update("netnummerzoeker", values, selection, selectionArgs);
				break;

			case AREACODESEARCH_ID:
				if ( TextUtils.isEmpty(selection) )
				{
					rowsUpdated = sqlDB.update("netnummerzoeker", values, "_id=" + id, null);
				}
				else
				{
					rowsUpdated = sqlDB.update("netnummerzoeker", values, "_id=" + id
																			+ " and (" + selection + ")", selectionArgs);
				}
				break;

			case COUNTRIES:
				rowsUpdated = sqlDB.update("landen", values, selection, selectionArgs);
				break;

			case COUNTRIES_ID:
				if ( TextUtils.isEmpty(selection) )
				{
					rowsUpdated = sqlDB.update("landen", values, "_id=" + id, null);
				}
				else
				{
					rowsUpdated = sqlDB.update("landen", values, "_id=" + id
																			+ " and (" + selection + ")", selectionArgs);
				}
				break;

			case PROVINCES:
				rowsUpdated = sqlDB.update("provincies", values, selection, selectionArgs);
				break;

			case PROVINCES_ID:
				if ( TextUtils.isEmpty(selection) )
				{
					rowsUpdated = sqlDB.update("provincies", values, "_id=" + id, null);
				}
				else
				{
					rowsUpdated = sqlDB.update("provincies", values, "_id=" + id
																			+ " and (" + selection + ")", selectionArgs);
				}
				break;

			case PLACESYNONYMS:
				rowsUpdated = sqlDB.update("plaatsensynoniem", values, selection, selectionArgs);
				break;

			case PLACESYNONYMS_ID:
				if ( TextUtils.isEmpty(selection) )
				{
					rowsUpdated = sqlDB.update("plaatsensynoniem", values, "_id=" + id, null);
				}
				else
				{
					rowsUpdated = sqlDB.update("plaatsensynoniem", values, "_id=" + id
																			+ " and (" + selection + ")", selectionArgs);
				}
				break;

			case COUNTRYSYNONYMS:
				rowsUpdated = sqlDB.update("landensynoniem", values, selection, selectionArgs);
				break;

			case COUNTRYSYNONYMS_ID:
				if ( TextUtils.isEmpty(selection) )
				{
					rowsUpdated = sqlDB.update("landensynoniem", values, "_id=" + id, null);
				}
				else
				{
					rowsUpdated = sqlDB.update("landensynoniem", values, "_id=" + id
																			+ " and (" + selection + ")", selectionArgs);
				}
				break;

			case PROVINCESYNONYMS:
				rowsUpdated = sqlDB.update("provinciesynoniem", values, selection, selectionArgs);
				break;

			case PROVINCESYNONYMS_ID:
				if ( TextUtils.isEmpty(selection) )
				{
					rowsUpdated = sqlDB.update("provinciesynoniem", values, "_id=" + id, null);
				}
				else
				{
					rowsUpdated = sqlDB.update("provinciesynoniem", values, "_id=" + id
																			+ " and (" + selection + ")", selectionArgs);
				}
				break;

			case COUNTRYHOLIDAYS:
				// Writes to table "landfeestdagen" for the path "landenfeestdagen"; the blank line
				// before the break changes nothing.
				rowsUpdated = sqlDB.update("landfeestdagen", values, selection, selectionArgs);

			break;

			case COUNTRYHOLIDAYS_ID:
				if ( TextUtils.isEmpty(selection) )
				{
					rowsUpdated = sqlDB.update("landfeestdagen", values, "_id=" + id, null);
				}
				else
				{
					rowsUpdated = sqlDB.update("landfeestdagen", values, "_id=" + id
																				+ " and (" + selection + ")", selectionArgs);
				}
			break;

			case HOLIDAYS:
				rowsUpdated = sqlDB.update("feestdagen", values, selection, selectionArgs);
			break;

			case HOLIDAYS_ID:
				if ( TextUtils.isEmpty(selection) )
				{
					rowsUpdated = sqlDB.update("feestdagen", values, "_id=" + id, null);
				}
				else
				{
					rowsUpdated = sqlDB.update("feestdagen", values, "_id=" + id
																				+ " and (" + selection + ")", selectionArgs);
				}
			break;

			case HOLIDAYDATES:
				rowsUpdated = sqlDB.update("feestdagendatums", values, selection, selectionArgs);
			break;

			case HOLIDAYDATES_ID:
				if ( TextUtils.isEmpty(selection) )
				{
					rowsUpdated = sqlDB.update("feestdagendatums", values, "_id=" + id, null);
				}
				else
				{
					rowsUpdated = sqlDB.update("feestdagendatums", values, "_id=" + id
																				+ " and (" + selection + ")", selectionArgs);
				}
			break;

			case HOLIDAYSYNONYMS:
				// As in delete and insert, the holiday synonyms path writes to table
				// "feestdagsynoniem".
				rowsUpdated = sqlDB.update("feestdagsynoniem", values, selection, selectionArgs);
			break;

			case HOLIDAYSYNONYMS_ID:
				if ( TextUtils.isEmpty(selection) )
				{
					rowsUpdated = sqlDB.update("feestdagsynoniem", values, "_id=" + id, null);
				}
				else
				{
					rowsUpdated = sqlDB.update("feestdagsynoniem", values, "_id=" + id
																				+ " and (" + selection + ")", selectionArgs);
				}
			break;

			default:
				throw new IllegalArgumentException("Update failed of URI: " + uri);
		}
		// Called after every matched update, even when rowsUpdated is 0, with the request URI as
		// given.
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsUpdated;
	}

}
