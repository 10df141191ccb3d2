/*
 * Each method builds and returns a new string array on every call, so a caller may change what it
 * gets without affecting later calls; every list begins with "_id", and the lists keep no shared
 * state.
 */
package schema;

/**
 * The columns of each table of the location database, as LocationDb reads them and as the content
 * provider accepts them in a projection.
 */
public abstract class LocationColumns {

	/**
	 * Eleven names; a query with this projection yields its columns in this order, so any code
	 * reading them by index depends on it.
	 */
	public static String[] placeColumns() {
		return new String[]{"_id", "plaatsint", "provincie", "landcode", "netnummer", "tijdzone", "vliegveld", "zomertijdland", "weer", "lengte", "breedte"};
	}

	public static String[] countryColumns() {
		return new String[]{"_id", "landcode", "landnaamint", "telefooncode", "zomertijd", "weekeinde"};
	}

	public static String[] provinceColumns() {
		return new String[]{"_id", "landcode", "provincie", "provincienaamint"};
	}

	public static String[] placeSynonymColumns() {
		return new String[]{"_id", "plaatsint", "landcode", "taalcode", "plaatslocaal"};
	}

	public static String[] countrySynonymColumns() {
		return new String[]{"_id", "landcode", "taalcode", "landnaamlocaal"};
	}

	public static String[] provinceSynonymColumns() {
		return new String[]{"_id", "landcode", "provincie", "taalcode", "provincienaamlocaal"};
	}

	/**
	 * The three search lists each carry plaatsint and landcode beside their own key column.
	 */
	public static String[] islandSearchColumns() {
		return new String[]{"_id", "eilandint", "plaatsint", "landcode"};
	}

	public static String[] airportSearchColumns() {
		return new String[]{"_id", "vliegveld", "plaatsint", "landcode"};
	}

	public static String[] areaCodeSearchColumns() {
		return new String[]{"_id", "landcode", "netnummer", "plaatsint"};
	}

	/**
	 * feestdagcode is the column this list shares with the holiday, date and synonym lists below.
	 */
	public static String[] countryHolidayColumns() {
		return new String[]{"_id", "landcode", "feestdagcode"};
	}

	public static String[] holidayColumns() {
		return new String[]{"_id", "feestdagcode", "feestdagnaamint", "feestdagsleutel", "vastdag", "vastmaand", "regelweek", "regeldag", "regelmaand"};
	}

	public static String[] holidayDateColumns() {
		return new String[]{"_id", "feestdagcode", "jaar", "maand", "dag"};
	}

	public static String[] holidaySynonymColumns() {
		return new String[]{"_id", "feestdagcode", "taalcode", "feestdagnaamlocaal"};
	}
}
