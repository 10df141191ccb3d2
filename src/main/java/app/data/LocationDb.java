/*
 * Looks up places, countries, provinces, islands, airports, synonyms and holidays in the SQLite
 * database held in HrznApplication.database. The search and get methods return an open Cursor that
 * the caller must walk and close. Each find method instead checks its inputs, writes a WHERE
 * clause and calls a private load method. That load method copies the first matching row into
 * public static fields, closes its cursor and returns a found flag. All methods share the static
 * queryWhereClause and currentCursor, so a find method must fill the clause just before its load
 * method runs.
 */
package app.data;

import android.database.Cursor;

import schema.LocationColumns;
import studio.talvatec.horzono.ui.HrznApplication;

/**
 * Declared abstract and holding only static members, so it is used through the class name and all
 * callers share one set of result fields.
 */
public abstract class LocationDb
{
    /**
     * Reference to the cursor of the latest query. A search method returns this same object, and
     * the next call of any method here overwrites the reference, so a caller must keep its own
     * reference to a returned cursor.
     */
    private static Cursor currentCursor;
    /**
     * Shared WHERE builder. Every public query method clears it with setLength(0) before
     * appending, so no condition from an earlier call leaks in. The load methods read it without
     * clearing, which is why they may only run right after a find method has filled it.
     */
    private static StringBuilder queryWhereClause  = new StringBuilder(100);
    private static StringBuilder scratchBuilder  = new StringBuilder(100);
    private static StringBuilder smallBuilder  = new StringBuilder(10);

    /**
     * Filled by loadPlace from the first matching plaatsen row. placeFound is reset to false on
     * every load, but the other fields keep the previous hit's values when nothing matches, so
     * read them only while placeFound is true.
     */
    public static boolean placeFound;
    public static long placeId;
    public static String placeName = "";
    public static String placeProvince = "";
    public static String placeCountryCode;
    public static String placePhoneAreaCode;
    /**
     * Stays -1 until a place has loaded; after that it holds the parsed tijdzone value.
     * placeSummerTime likewise starts true before any load.
     */
    public static int placeTimeZone = -1;
    public static String placeAirport;
    public static boolean placeSummerTime = true;
    public static int placeWeather;
    public static float placeLongitude;
    public static float placeLatitude;

    /**
     * Filled by loadCountry with the same found-flag rule as the place fields; countryCode starts
     * as an empty string.
     */
    public static boolean countryFound;
    public static long countryId;
    public static String countryCode = "";
    public static String countryNameInt;
    public static String countryPhoneCode;
    public static String countrySummerTime;
    public static String countryWeekend;

    /**
     * Filled by loadProvince; the flag is reset on each load, and the other fields keep old values
     * on a miss.
     */
    public static boolean provinceFound;
    public static long provinceId;
    public static String provinceCountryCode;
    public static String provinceName;
    public static String provinceNameInt;

    /**
     * Filled by loadPlaceSynonym from plaatsensynoniem under the same found-flag rule.
     */
    public static boolean placeSynonymFound;
    public static long placeSynonymId;
    public static String synonymPlaceName;
    public static String synonymCountryCode;
    public static String synonymLanguageCode;
    public static String synonymLocalPlaceName;

    /**
     * Filled by loadProvinceSynonym from provinciesynoniem under the same found-flag rule.
     */
    public static boolean provinceSynonymFound;
    public static long provinceSynonymId;
    public static String provinceSynonymCountryCode;
    public static String provinceSynonymProvince;
    public static String provinceSynonymLanguageCode;
    public static String provinceSynonymLocalName;

    /**
     * Filled by loadCountrySynonym from landensynoniem; these fields are separate from the country
     * fields above.
     */
    public static boolean landSynonymFound;
    public static long landSynonymId;
    public static String landSynonymCountryCode;
    public static String landSynonymLanguageCode;
    public static String landSynonymLocalName;

    /**
     * Filled by loadHolidaySynonym from feestdagsynoniem under the same found-flag rule.
     */
    public static boolean holidaySynonymFound;
    public static long holidaySynonymId;
    public static String holidaySynonymCode;
    public static String holidaySynonymLanguage;
    public static String holidaySynonymLocalName;

    /**
     * Filled by loadHolidayDate from feestdagendatums; year, month and day are kept as the stored
     * text, not as numbers.
     */
    public static boolean holidayDateFound;
    public static long holidayDateId;
    public static String holidayDateCode;
    public static String holidayDateYear;
    public static String holidayDateMonth;
    public static String holidayDateDay;

    /**
     * Builds a Holiday from the row the cursor points at now, and does not move the cursor, so the
     * caller positions it first, for example inside a moveToNext() loop. It expects the column set
     * that getCountryHolidays returns. getColumnIndex gives -1 for an absent column, and reading
     * index -1 throws.
     */
    public static Holiday mapHoliday(Cursor holidayCursor)
    {
        long id = holidayCursor.getLong(holidayCursor.getColumnIndex("_id"));
        String countryCode = holidayCursor.getString(holidayCursor.getColumnIndex("landcode"));
        // Reads the alias feestdagclnd rather than feestdagcode, matching the AS in the
        // getCountryHolidays query.
        String code = holidayCursor.getString(holidayCursor.getColumnIndex("feestdagclnd"));
        String intName = holidayCursor.getString(holidayCursor.getColumnIndex("feestdagnaamint"));
        String type = holidayCursor.getString(holidayCursor.getColumnIndex("feestdagsleutel"));
        int fixedDay = holidayCursor.getInt(holidayCursor.getColumnIndex("vastdag"));
        String fixedMonth = holidayCursor.getString(holidayCursor.getColumnIndex("vastmaand"));
        int ruleWeek = holidayCursor.getInt(holidayCursor.getColumnIndex("regelweek"));
        String ruleDay = holidayCursor.getString(holidayCursor.getColumnIndex("regeldag"));
        String ruleMonth = holidayCursor.getString(holidayCursor.getColumnIndex("regelmaand"));
        return new Holiday(id, countryCode, code, intName, type, fixedDay, fixedMonth, ruleWeek, ruleDay, ruleMonth);
    }

    /**
     * Returns every landfeestdagen row for one country, joined to its definition in feestdagen.
     * The LEFT JOIN keeps a country holiday whose code has no definition, with the definition
     * columns null for that row. The open cursor belongs to the caller.
     */
    public static Cursor getCountryHolidays(String countryCode)
    {
        String[] args = {countryCode};
        // Both tables have a feestdagcode column, so the country-side one is qualified and aliased
        // to feestdagclnd. The join condition and mapHoliday then refer to it by that single name.
        currentCursor = HrznApplication.database.rawQuery(" SELECT landfeestdagen._id, landcode, landfeestdagen.feestdagcode AS feestdagclnd, "
                + "feestdagnaamint, feestdagsleutel, vastdag, vastmaand, regelweek, regeldag, regelmaand FROM landfeestdagen "
                + "LEFT JOIN feestdagen ON feestdagclnd = feestdagen.feestdagcode WHERE landfeestdagen.landcode = ?", args);
        return currentCursor;
    }

    /**
     * An empty countryCode applies no filter and lists every row of netnummerzoeker. countryCode
     * must not be null, since its length is read.
     */
    public static Cursor getPhoneAreaCodesByCountry(String countryCode)
    {
        String[] args = {""};
        queryWhereClause.setLength(0);

        if (countryCode.length() > 0)
        {
            queryWhereClause.append("landcode = ?");
            args[0] = countryCode;
        }
        // Arguments are passed only when the clause holds a placeholder, because binding a value
        // with no "?" makes the query fail. An empty selection makes Android run the query without
        // any WHERE clause.
        currentCursor =  HrznApplication.database.query("netnummerzoeker", LocationColumns.areaCodeSearchColumns(), queryWhereClause.toString(), queryWhereClause.length() > 0 ? args : null, null, null, null);
        return currentCursor;
    }

    /**
     * Searches local country names in landensynoniem. An empty name lists the whole table.
     * anywhere is unboxed only when the name is non-empty, and it must not be null then. A % or _
     * typed into the name also acts as a LIKE wildcard.
     */
    public static Cursor searchCountrySynonyms( String countryName, Boolean anywhere)
    {
        String[] args = {""};
        queryWhereClause.setLength(0);

        if (countryName.length() > 0)
        {
            queryWhereClause.append("landnaamlocaal LIKE ?");
            // When anywhere is true the text may appear anywhere in the name. When it is false the
            // name must begin with it: "Amster" gives "%Amster%" or "Amster%". The other search
            // methods use the same switch. SQLite LIKE ignores ASCII case by default.
            if (anywhere)
            {
                args[0] = "%" + countryName + "%";
            }
            else
            {
                args[0] = countryName + "%";
            }
        }

        currentCursor = HrznApplication.database.query("landensynoniem", LocationColumns.countrySynonymColumns(), queryWhereClause.toString(), queryWhereClause.length() > 0 ? args : null, null, null, null);

        return currentCursor;
    }

    /**
     * Unlike the search methods, this always filters. An empty code is bound as is and matches
     * only rows whose landcode is the empty string.
     */
    public static Cursor getPlacesByCountry( String countryCode)
    {
        String[] args = {""};
        queryWhereClause.setLength(0);
        queryWhereClause.append("landcode = ?");
        args[0] = countryCode;

        currentCursor = HrznApplication.database.query("plaatsen", LocationColumns.placeColumns(), queryWhereClause.toString(), args, null, null, null);

        return currentCursor;
    }

    /**
     * Matches the international name plaatsint, with the same empty-name and anywhere rules as
     * searchCountrySynonyms. The parameter hides the static placeName field, so that field is left
     * untouched.
     */
    public static Cursor searchPlaces( String placeName, Boolean anywhere)
    {
        String[] args = {""};
        queryWhereClause.setLength(0);

        if (placeName.length() > 0)
        {
            queryWhereClause.append("plaatsint LIKE ?");
            if (anywhere)
            {
                args[0] = "%" + placeName + "%";
            }
            else
            {
                args[0] = placeName + "%";
            }
        }

        currentCursor = HrznApplication.database.query("plaatsen", LocationColumns.placeColumns(), queryWhereClause.toString(), queryWhereClause.length() > 0 ? args : null, null, null, null);

        return currentCursor;
    }

    /**
     * Works like getPhoneAreaCodesByCountry, against eilandzoeker: an empty code lists every
     * island row.
     */
    public static Cursor getIslandsByCountry( String countryCode)
    {
        String[] args = {""};
        queryWhereClause.setLength(0);

        if (countryCode.length() > 0)
        {
            queryWhereClause.append("landcode = ?");
            args[0] = countryCode;
        }

        currentCursor =  HrznApplication.database.query("eilandzoeker", LocationColumns.islandSearchColumns(), queryWhereClause.toString(), queryWhereClause.length() > 0 ? args : null, null, null, null);
        return currentCursor;
    }

    /**
     * Prefix or substring match on eilandint; an empty name lists all of eilandzoeker.
     */
    public static Cursor searchIslands( String islandName, Boolean anywhere)
    {
        String[] args = {""};
        queryWhereClause.setLength(0);

        if (islandName.length() > 0)
        {
            queryWhereClause.append("eilandint LIKE ?");
            if (anywhere)
            {
                args[0] = "%" + islandName + "%";
            }
            else
            {
                args[0] = islandName + "%";
            }
        }

        currentCursor =  HrznApplication.database.query("eilandzoeker", LocationColumns.islandSearchColumns(), queryWhereClause.toString(), queryWhereClause.length() > 0 ? args : null, null, null, null);

        return currentCursor;
    }

    /**
     * Prefix or substring match on the international province name; an empty name returns every
     * province.
     */
    public static Cursor searchProvinces( String provinceName, Boolean anywhere)
    {
        String[] args = {""};
        queryWhereClause.setLength(0);

        if (provinceName.length() > 0)
        {
            queryWhereClause.append("provincienaamint LIKE ?");
            if (anywhere)
            {
                args[0] = "%" + provinceName + "%";
            }
            else
            {
                args[0] = provinceName + "%";
            }
        }

        currentCursor =  HrznApplication.database.query("provincies", LocationColumns.provinceColumns(), queryWhereClause.toString(), queryWhereClause.length() > 0 ? args : null, null, null, null);

        return currentCursor;
    }

    /**
     * Same as searchProvinces, but on the local names in provinciesynoniem.
     */
    public static Cursor searchProvinceSynonyms( String provinceName, Boolean anywhere)
    {
        String[] args = {""};
        queryWhereClause.setLength(0);

        if (provinceName.length() > 0)
        {
            queryWhereClause.append("provincienaamlocaal LIKE ?");
            if (anywhere)
            {
                args[0] = "%" + provinceName + "%";
            }
            else
            {
                args[0] = provinceName + "%";
            }
        }

        currentCursor = HrznApplication.database.query("provinciesynoniem", LocationColumns.provinceSynonymColumns(), queryWhereClause.toString(), queryWhereClause.length() > 0 ? args : null, null, null, null);

        return currentCursor;
    }

    /**
     * Uses equality, not LIKE, so a partial code finds nothing; for example "AM" does not match a
     * longer code that begins with it. An empty code lists all of vliegveldzoeker.
     */
    public static Cursor searchAirports( String airportCode)
    {
        String[] args = {""};
        queryWhereClause.setLength(0);

        if (airportCode.length() > 0)
        {
            queryWhereClause.append("vliegveld = ?");
            args[0] = airportCode;
        }

        currentCursor = HrznApplication.database.query("vliegveldzoeker", LocationColumns.airportSearchColumns(), queryWhereClause.toString(), queryWhereClause.length() > 0 ? args : null, null, null, null);

        return currentCursor;
    }


    /**
     * Always filters on vliegveld. An empty argument matches only empty strings, not NULL values,
     * because = never matches NULL in SQL; the null-to-empty mapping in loadPlace happens only in
     * memory.
     */
    public static Cursor getPlacesByAirport(String airportCode)
    {
        String[] args = {""};
        queryWhereClause.setLength(0);
        queryWhereClause.append("vliegveld = ?");
        args[0] = airportCode;
        currentCursor = HrznApplication.database.query("plaatsen", LocationColumns.placeColumns(), queryWhereClause.toString(), args, null, null, null);

        return currentCursor;
    }

    /**
     * Filters on the province name alone, with no country condition, so same-named provinces in
     * different countries all appear in the result.
     */
    public static Cursor getPlacesByProvince(String provinceName)
    {
        String[] args = {""};
        queryWhereClause.setLength(0);
        queryWhereClause.append("provincie = ?");
        args[0] = provinceName;

        currentCursor = HrznApplication.database.query("plaatsen", LocationColumns.placeColumns(), queryWhereClause.toString(), args, null, null, null);

        return currentCursor;
    }

    /**
     * Prefix or substring match on the local name plaatslocaal, the reverse direction of
     * findPlaceSynonym, which takes the international name.
     */
    public static Cursor searchPlaceSynonyms( String placeName, Boolean anywhere)
    {
        String[] args = {""};
        queryWhereClause.setLength(0);

        if (placeName.length() > 0)
        {
            queryWhereClause.append("plaatslocaal LIKE ?");
            if (anywhere)
            {
                args[0] = "%" + placeName + "%";
            }
            else
            {
                args[0] = placeName + "%";
            }
        }

        currentCursor = HrznApplication.database.query("plaatsensynoniem", LocationColumns.placeSynonymColumns(), queryWhereClause.toString(), queryWhereClause.length() > 0 ? args : null, null, null, null);

        return currentCursor;
    }

    //// Interne en diversen methoden

    public static boolean findPlaceById( long id)
    {
        // Any id from 0 upward queries plaatsen by _id. A negative id returns false without
        // running loadPlace, so placeFound and the other place fields keep their last values.
        if (id > -1)
        {
            queryWhereClause.setLength(0);
            queryWhereClause.append("_id = ?");

            String[] args = {Long.toString(id)};
            return loadPlace(args);
        }

        return false;
    }

    /**
     * Needs a non-empty place name and country code, or it returns false without querying.
     * provinceName must be non-null, because isEmpty() is called on it.
     */
    public static boolean findPlace( String placeName, String provinceName, String countryCode)
    {
        if (placeName.length() > 0 && countryCode.length() > 0)
        {
            queryWhereClause.setLength(0);

            String[] args;
            // With no province, the lookup matches on name and country only. If several places in
            // that country share the name, loadPlace keeps the first row SQLite returns, so give
            // the province to pick one.
            if (provinceName.isEmpty())
            {
                queryWhereClause.append("plaatsint = ? AND landcode = ?");
                args = new String[]
                        {placeName, countryCode};
            }
            else
            {
                queryWhereClause.append("plaatsint = ? AND provincie = ?");
                queryWhereClause.append(" AND landcode = ?");

                args = new String[]
                        {placeName, provinceName, countryCode};
            }

            return loadPlace(args);
        }

        return false;
    }

    /**
     * Runs the clause that the calling find method left in queryWhereClause, with args in the
     * order of its placeholders. It copies only the first row into the place fields, closes the
     * cursor and returns placeFound.
     */
    private static boolean loadPlace( String[] args)
    {
        placeFound = false;
        currentCursor = HrznApplication.database.query("plaatsen", LocationColumns.placeColumns(), queryWhereClause.toString(), args, null, null, null);
        if (currentCursor.getCount() > 0)
        {
            placeFound = true;
            currentCursor.moveToFirst();
            placeId = currentCursor.getInt(currentCursor.getColumnIndex("_id"));
            placeName = currentCursor.getString(currentCursor.getColumnIndex("plaatsint"));
            placeProvince = currentCursor.getString(currentCursor.getColumnIndex("provincie"));
            // Both SQL NULL and the stored text "null" become "", so callers can test the
            // province, area code and airport with isEmpty().
            if (placeProvince == null || placeProvince.equals("null"))
            {
                placeProvince = "";
            }
            placeCountryCode = currentCursor.getString(currentCursor.getColumnIndex("landcode"));
            placePhoneAreaCode = currentCursor.getString(currentCursor.getColumnIndex("netnummer"));
            if (placePhoneAreaCode == null || placePhoneAreaCode.equals("null"))
            {
                placePhoneAreaCode = "";
            }
            // tijdzone is read as text and parsed. A NULL or non-numeric value throws
            // NumberFormatException out of the find call.
            placeTimeZone = Integer.parseInt(currentCursor.getString(currentCursor.getColumnIndex("tijdzone")));
            placeAirport = currentCursor.getString(currentCursor.getColumnIndex("vliegveld"));
            if (placeAirport == null || placeAirport.equals("null"))
            {
                placeAirport = "";
            }
            // True only when the stored text is exactly "true"; values such as "TRUE" or "1" give
            // false.
            placeSummerTime = currentCursor.getString(currentCursor.getColumnIndex("zomertijdland")).equals("true");
            // Parsed from text like tijdzone, with the same exception on NULL or non-numeric
            // input.
            placeWeather = Integer.parseInt(currentCursor.getString(currentCursor.getColumnIndex("weer")));

            placeLongitude = currentCursor.getFloat(currentCursor.getColumnIndex("lengte"));
            placeLatitude = currentCursor.getFloat(currentCursor.getColumnIndex("breedte"));

        }
        // Closing here means currentCursor refers to a closed cursor after any find call. The next
        // query replaces it, so do not read it after a find.
        if (currentCursor != null)
        {
            currentCursor.close();
        }
        return placeFound;
    }

    /**
     * An empty code returns false without querying and leaves the country fields as they were.
     */
    public static Boolean findCountry( String countryCode)
    {
        if (countryCode.length() > 0)
        {
            queryWhereClause.setLength(0);
            queryWhereClause.append("landcode = ?");
            String[] args = {countryCode};
            return loadCountry(args);
        }

        return false;
    }

    /**
     * Reads the first landen row for the current clause into the country fields, then closes the
     * cursor.
     */
    private static Boolean loadCountry( String[] args)
    {
        countryFound = false;

        currentCursor = HrznApplication.database.query("landen", LocationColumns.countryColumns(), queryWhereClause.toString(), args, null, null, null);
        if (currentCursor.getCount() > 0)
        {
            countryFound = true;
            currentCursor.moveToFirst();
            countryId = currentCursor.getInt(currentCursor.getColumnIndex("_id"));
            // This writes the static countryCode field, because loadCountry has no parameter of
            // that name; in findCountry the same name refers to the argument.
            countryCode = currentCursor.getString(currentCursor.getColumnIndex("landcode"));
            countryNameInt = currentCursor.getString(currentCursor.getColumnIndex("landnaamint"));
            countryPhoneCode = currentCursor.getString(currentCursor.getColumnIndex("telefooncode"));
            countrySummerTime = currentCursor.getString(currentCursor.getColumnIndex("zomertijd"));
            countryWeekend = currentCursor.getString(currentCursor.getColumnIndex("weekeinde"));
        }

        if (currentCursor != null)
        {
            currentCursor.close();
        }

        return countryFound;
    }

    /**
     * Matches the stored phone code either exactly or with one trailing space. For example, "31"
     * matches both "31" and "31 ". If several countries share a code, only the first row's values
     * are kept.
     */
    public static Boolean findCountryByPhoneCode(String phoneCode)
    {
        if (phoneCode.length() > 0)
        {
            queryWhereClause.setLength(0);
            queryWhereClause.append("telefooncode = ? OR telefooncode = ?");
            String[] args = { phoneCode,  phoneCode + " "};
            return loadCountry(args);
        }

        return false;
    }

    /**
     * Both country code and province name must be non-empty, or the method returns false without
     * querying.
     */
    public static Boolean findProvince( String countryCode, String provinceName)
    {
        if (countryCode.length() > 0 && provinceName.length() > 0)
        {
            queryWhereClause.setLength(0);
            queryWhereClause.append("landcode = ? AND provincie = ?");
            String[] args = new String[]
                    {countryCode, provinceName};
            return loadProvince(args);
        }

        return false;
    }

    /**
     * Reads the first provincies row for the current clause into the province fields, then closes
     * the cursor.
     */
    private static Boolean loadProvince( String[] args)
    {
        provinceFound = false;

        currentCursor = HrznApplication.database.query("provincies", LocationColumns.provinceColumns(), queryWhereClause.toString(), args, null, null, null);
        if (currentCursor.getCount() > 0)
        {
            provinceFound = true;
            currentCursor.moveToFirst();
            provinceId = currentCursor.getInt(currentCursor.getColumnIndex("_id"));
            provinceCountryCode = currentCursor.getString(currentCursor.getColumnIndex("landcode"));
            // Assigns the static provinceName field, since loadProvince has no parameter of that
            // name.
            provinceName = currentCursor.getString(currentCursor.getColumnIndex("provincie"));
            provinceNameInt = currentCursor.getString(currentCursor.getColumnIndex("provincienaamint"));
        }

        if (currentCursor != null)
        {
            currentCursor.close();
        }

        return provinceFound;
    }

    //// Synoniemen en andere locatie gerelateerde zaken

    public static Boolean findCountrySynonym( String countryCode, String languageCode)
    {
        // Needs both codes. The local country name goes into the landSynonym fields, not into
        // countryNameInt.
        if (countryCode.length() > 0 && languageCode.length() > 0)
        {
            queryWhereClause.setLength(0);
            queryWhereClause.append("landcode = ? AND taalcode = ?");
            String[] args = new String[]
                    {countryCode, languageCode};
            return loadCountrySynonym(args);
        }

        return false;
    }

    /**
     * Reads the first landensynoniem row for the current clause, then closes the cursor.
     */
    private static Boolean loadCountrySynonym( String[] args)
    {
        landSynonymFound = false;

        currentCursor = HrznApplication.database.query("landensynoniem", LocationColumns.countrySynonymColumns(), queryWhereClause.toString(), args, null, null, null);
        if (currentCursor.getCount() > 0)
        {
            landSynonymFound = true;
            currentCursor.moveToFirst();
            landSynonymId = currentCursor.getInt(currentCursor.getColumnIndex("_id"));
            landSynonymCountryCode = currentCursor.getString(currentCursor.getColumnIndex("landcode"));
            landSynonymLanguageCode = currentCursor.getString(currentCursor.getColumnIndex("taalcode"));
            landSynonymLocalName = currentCursor.getString(currentCursor.getColumnIndex("landnaamlocaal"));
        }

        if (currentCursor != null)
        {
            currentCursor.close();
        }

        return landSynonymFound;
    }

    /**
     * All three arguments must be non-empty; the country and province names must match
     * provinciesynoniem exactly.
     */
    public static Boolean findProvinceSynonym( String countryCode, String provinceName, String languageCode)
    {
        if (countryCode.length() > 0 && provinceName.length() > 0 && languageCode.length() > 0)
        {
            queryWhereClause.setLength(0);
            queryWhereClause.append("landcode = ? AND provincie = ?");
            queryWhereClause.append(" AND taalcode = ?");
            String[] args = new String[]
                    {countryCode, provinceName, languageCode};
            return loadProvinceSynonym(args);
        }

        return false;
    }

    /**
     * Reads the first provinciesynoniem row into the province synonym fields, then closes the
     * cursor.
     */
    private static Boolean loadProvinceSynonym( String[] args)
    {
        provinceSynonymFound = false;

        currentCursor = HrznApplication.database.query("provinciesynoniem", LocationColumns.provinceSynonymColumns(), queryWhereClause.toString(), args, null, null, null);
        if (currentCursor.getCount() > 0)
        {
            provinceSynonymFound = true;
            currentCursor.moveToFirst();
            provinceSynonymId = currentCursor.getInt(currentCursor.getColumnIndex("_id"));
            provinceSynonymCountryCode = currentCursor.getString(currentCursor.getColumnIndex("landcode"));
            provinceSynonymProvince = currentCursor.getString(currentCursor.getColumnIndex("provincie"));
            provinceSynonymLanguageCode = currentCursor.getString(currentCursor.getColumnIndex("taalcode"));
            provinceSynonymLocalName = currentCursor.getString(currentCursor.getColumnIndex("provincienaamlocaal"));
        }

        if (currentCursor != null)
        {
            currentCursor.close();
        }

        return provinceSynonymFound;
    }

    /**
     * Takes the international name plaatsint, exactly, and gives the local name plaatslocaal in
     * the requested language.
     */
    public static Boolean findPlaceSynonym( String placeName, String countryCode, String languageCode)
    {
        if (placeName.length() > 0 && countryCode.length() > 0 && languageCode.length() > 0)
        {
            queryWhereClause.setLength(0);

            queryWhereClause.append("plaatsint = ? AND landcode = ?");
            queryWhereClause.append(" AND taalcode = ?");
            String[] args = new String[]
                    {placeName, countryCode, languageCode};
            return loadPlaceSynonym(args);
        }

        return false;
    }

    /**
     * Reads the first plaatsensynoniem row into the place synonym fields, then closes the cursor.
     */
    private static Boolean loadPlaceSynonym( String[] args)
    {
        placeSynonymFound = false;

        currentCursor = HrznApplication.database.query("plaatsensynoniem", LocationColumns.placeSynonymColumns(), queryWhereClause.toString(), args, null, null, null);
        if (currentCursor.getCount() > 0)
        {
            placeSynonymFound = true;
            currentCursor.moveToFirst();
            placeSynonymId = currentCursor.getInt(currentCursor.getColumnIndex("_id"));
            synonymPlaceName = currentCursor.getString(currentCursor.getColumnIndex("plaatsint"));
            synonymCountryCode = currentCursor.getString(currentCursor.getColumnIndex("landcode"));
            synonymLanguageCode = currentCursor.getString(currentCursor.getColumnIndex("taalcode"));
            synonymLocalPlaceName = currentCursor.getString(currentCursor.getColumnIndex("plaatslocaal"));

        }

        if (currentCursor != null)
        {
            currentCursor.close();
        }

        return placeSynonymFound;
    }

    //// Datums gerelateerd

    public static Boolean findHolidayDate( String holidayCode, String yearString)
    {
        // Only holidayCode is checked. yearString is bound as given, so it must equal the stored
        // jaar text; an empty year matches only rows whose jaar is empty.
        if (holidayCode.length() > 0)
        {
            queryWhereClause.setLength(0);
            queryWhereClause.append("feestdagcode = ? AND jaar = ?");
            String[] args = new String[]
                    {holidayCode, yearString};
            return loadHolidayDate(args);
        }

        return false;
    }

    /**
     * Reads the first feestdagendatums row, keeping month and day as text, then closes the cursor.
     */
    private static Boolean loadHolidayDate( String[] args)
    {
        holidayDateFound = false;

        currentCursor = HrznApplication.database.query("feestdagendatums", LocationColumns.holidayDateColumns(), queryWhereClause.toString(), args, null, null, null);
        if (currentCursor.getCount() > 0)
        {
            holidayDateFound = true;
            currentCursor.moveToFirst();
            holidayDateId = currentCursor.getInt(currentCursor.getColumnIndex("_id"));
            holidayDateCode = currentCursor.getString(currentCursor.getColumnIndex("feestdagcode"));
            holidayDateYear = currentCursor.getString(currentCursor.getColumnIndex("jaar"));
            holidayDateMonth = currentCursor.getString(currentCursor.getColumnIndex("maand"));
            holidayDateDay = currentCursor.getString(currentCursor.getColumnIndex("dag"));
        }

        if (currentCursor != null)
        {
            currentCursor.close();
        }

        return holidayDateFound;
    }

    /**
     * Both the holiday code and the language code must be non-empty, or the method returns false
     * without querying.
     */
    public static Boolean findHolidaySynonym( String holidayCode, String languageCode)
    {
        if (holidayCode.length() > 0 && languageCode.length() > 0)
        {
            queryWhereClause.setLength(0);
            queryWhereClause.append("feestdagcode = ? AND taalcode = ?");
            String[] args = new String[]
                    {holidayCode, languageCode};
            return loadHolidaySynonym(args);
        }

        return false;
    }

    /**
     * Reads the first feestdagsynoniem row into the holiday synonym fields, then closes the
     * cursor.
     */
    private static Boolean loadHolidaySynonym( String[] args)
    {
        holidaySynonymFound = false;

        currentCursor = HrznApplication.database.query("feestdagsynoniem", LocationColumns.holidaySynonymColumns(), queryWhereClause.toString(), args, null, null, null);
        if (currentCursor.getCount() > 0)
        {
            holidaySynonymFound = true;
            currentCursor.moveToFirst();
            holidaySynonymId = currentCursor.getInt(currentCursor.getColumnIndex("_id"));
            holidaySynonymCode = currentCursor.getString(currentCursor.getColumnIndex("feestdagcode"));
            holidaySynonymLanguage = currentCursor.getString(currentCursor.getColumnIndex("taalcode"));
            holidaySynonymLocalName = currentCursor.getString(currentCursor.getColumnIndex("feestdagnaamlocaal"));
        }

        if (currentCursor != null)
        {
            currentCursor.close();
        }
        return holidaySynonymFound;
    }

}
