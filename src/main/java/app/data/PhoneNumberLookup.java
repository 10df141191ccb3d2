/*
 * Resolves search text to a list of Place records, either from a phone number or from a name or
 * three-letter code. lookup clears the shared static state first. For digit input, resolveCountry
 * picks a country code (sometimes a second one) and the local digits, then loadByNumber and
 * searchCity gather candidates. For other text, splitName builds cased variants that searchByCode
 * and searchByName send through a chain of LocationDb queries. Each step collects LocationKey
 * entries in results, and buildResults turns them into Place objects appended to resultList
 * without repeating a place id.
 */
package app.data;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * Every member is static and the class is abstract, so it is used only through its static methods,
 * never as an instance.
 */
public abstract class PhoneNumberLookup {

    private static final StringBuilder buffer = new StringBuilder(1);
    /**
     * Area codes checked after a leading 1; a match among these sets the country to CA, and no
     * Caribbean lookup follows.
     */
    public static final String[] northAmericanAreaCodes = {"204", "226", "236", "249",
        "250", "289", "306", "343", "365", "403", "416", "418", "431", "437", "438", "450", "506",
        "514", "519", "548", "579", "587", "581", "604", "613", "639", "647", "705", "709", "778",
        "780", "782", "807", "819", "825", "867", "873", "902", "905"};
    /**
     * Parallel to countryIsoCodes: the area code at index i maps to the country at the same index,
     * so both arrays must keep the same length and order; the first entry here maps to AG.
     */
    public static final String[] caribbeanAreaCodes = {"268", "264", "684", "246", "441",
        "242", "767", "809", "473", "671", "876", "869", "345", "758", "599", "670", "664", "649",
        "868", "784", "284", "340", "787", "939"};
    /**
     * One country per entry of caribbeanAreaCodes; the last two entries repeat the same country,
     * so two area codes lead to it.
     */
    public static final String[] countryIsoCodes = {"AG", "AI", "AS", "BB", "BM", "BS", "DM",
        "DO", "GD", "GU", "JM", "KN", "KY", "LC", "MF", "MP", "MS", "TC", "TT", "VC", "VG", "VI",
        "PR", "PR"};
    /**
     * Parsing results shared between methods. resolveCountry sets countryCode, secondCountryCode
     * and localNumber, which lookup and loadByNumber then read. landCode and province carry the
     * result of findCountryCode and of the province finders back to searchByName.
     */
    private static String countryCode, secondCountryCode, areaCode, localNumber, prefix, landCode,
        province, upperCaseCode;
    /**
     * Each cursor is opened, walked from first to last row and closed within a single method; the
     * fields only hold the one in use.
     */
    private static Cursor netCursor, landCursor, prefixCursor, cityCursor, landCityCursor, provinceCursor;
    /**
     * Pending LocationKey batch of the current search step; buildResults converts it and clears
     * it. It is a raw list, so entries are cast to LocationKey when read.
     */
    private static ArrayList results;
    private static LocationKey currentCity = null;
    /**
     * Work buffers reused by every lookup; reset empties them because splitName appends to them
     * rather than replacing their content.
     */
    private static StringBuilder englishTitleBuffer = new StringBuilder(50), lowerBuffer = new StringBuilder(50),
        titleBuffer = new StringBuilder(50), lowerTitleBuffer = new StringBuilder(50), inputBuffer = new StringBuilder(50),
        nameBuffer = new StringBuilder(50), firstWordBuffer = new StringBuilder(50),
        secondWordBuffer = new StringBuilder(50), thirdWordBuffer = new StringBuilder(50), tmpBuffer = new StringBuilder(10);
    private static int counter = 0;
    /**
     * prefixMatched reports whether the last accepted matchPrefix call compared at least one
     * character; matchFound stays true once any call did, until reset; multiWord holds what
     * splitName returned.
     */
    private static boolean prefixMatched = false, matchFound = false, multiWord = false;
    /**
     * True while lookup runs; finish leaves done untouched while this is set.
     */
    public static boolean inProgress = false;
    /**
     * Cleared at the start of lookup and set true at its end, after sorting; finish also clears it
     * when no lookup runs.
     */
    public static boolean done = false;
    /**
     * Place objects collected by all search steps of one lookup; only reset clears it, so later
     * steps add to what earlier steps found.
     */
    public static ArrayList resultList = new ArrayList();

    static {
		results = new ArrayList();
    }

    /**
     * Works on the normalized digit string. The leading digit picks a block; most blocks hard-code
     * a few prefixes and otherwise ask LocationDb.findCountryByPhoneCode with a two- or
     * three-digit prefix, where the second digit decides the length. On success it sets
     * countryCode, may set secondCountryCode, and sets localNumber, through setLocal outside the
     * North American branch. Returns false when no block resolves, for example for a leading 0.
     */
    private static boolean resolveCountry(String number) {
        boolean resolved = false;

        // If the number is less than 3 characters, add 3 spaces to pad it.
        if (number.length() < 3) {
            // Padding keeps charAt(1), charAt(2) and substring(0, 3) in range below. The spaces
            // never equal a digit, so "12" becomes "12   ", its area code "2  " matches no list
            // entry, and the country becomes US.
            number += "   ";
        }

        // North America
        if (number.charAt(0) == '1') {
            // Only a three-character number such as "123" reaches the else branch, because shorter
            // ones were padded to at least four; the country then stays open and both US and CA
            // are searched.
            if (number.length() > 3) {

                // Extract area code
                String areaCode = number.substring(1, 4);

                // Check whether area code is a valid
                // Canadian area code.
                for (int i = 0; i < northAmericanAreaCodes.length; i++) {
                    if (northAmericanAreaCodes[i].equals(areaCode)) {
                        countryCode = "CA";
                        resolved = true;
                        break;
                    }
                }

                // Check whether area code is a valid
                // Caribbean area code.
                if (!resolved) {
                    for (int i = 0; i < caribbeanAreaCodes.length; i++) {
                        if (!resolved && caribbeanAreaCodes[i].equals(areaCode)) {
                            countryCode = countryIsoCodes[i];
                            resolved = true;
                            break;
                        }
                    }
                }

                // If not a valid Caribbean or Canadian
                // area code, the number
                // belongs to the United States.
                if (!resolved) {
                    countryCode = "US";
                    resolved = true;
                }

                // Extract local number.
                if (resolved) {
                    // Here localNumber holds only the three area-code digits, for example "416"
                    // for "14165551234"; the digits after them take no part in matching.
                    localNumber = areaCode;
                }
            } else {
                countryCode = "US";
                secondCountryCode = "CA";
                resolved = true;
            }
        }

        //Egypt and South Africa
        if (number.charAt(0) == '2') {
            // The second-digit checks are separate ifs, but at most one can hold; the database
            // fallback runs only when neither did.
            if (number.charAt(1) == '0') {
                countryCode = "EG";
                setLocal(number, 2);
                resolved = true;
            }
            if (number.charAt(1) == '7') {
                countryCode = "ZA";
                setLocal(number, 2);
                resolved = true;
            }
            if (!resolved) {
                // A three-digit prefix, so "212..." asks for "212"; on success LocationDb exposes
                // the found country in its static countryCode field.
                prefix = number.substring(0, 3);
                if (LocationDb.findCountryByPhoneCode(prefix)) {
                    countryCode = LocationDb.countryCode;
                    setLocal(number, 3);
                    resolved = true;
                }
            }
        }

        // Europe (partial)
        if (number.charAt(0) == '3') {
            // 39 and 358 are fixed here, each with a second country searched afterwards. Otherwise
            // 35x, 37x and 38x use a three-digit prefix and other 3x two digits, so "3120..." asks
            // for "31" and "3531..." for "353".
            if (number.charAt(1) == '9') {
                countryCode = "IT";
                secondCountryCode = "VA";
                setLocal(number, 2);
                resolved = true;
            } else if (number.charAt(1) == '5' && number.charAt(2) == '8') {
                countryCode = "FI";
                secondCountryCode = "AX";
                setLocal(number, 3);
                resolved = true;
            } else {
                if (number.charAt(1) == '5' || number.charAt(1) == '7' || number.charAt(1) == '8') {
                    prefix = number.substring(0, 3);
                } else {
                    prefix = number.substring(0, 2);
                }
                if (LocationDb.findCountryByPhoneCode(prefix)) {
                    countryCode = LocationDb.countryCode;
                    setLocal(number, prefix.length());
                    resolved = true;
                }
            }
        }
        // 47 is fixed with a second country; otherwise 42x uses a three-digit prefix and any other
        // 4x a two-digit one.
        if (number.charAt(0) == '4') {
            if (number.charAt(1) == '7') {
                countryCode = "NO";
                secondCountryCode = "SJ";
                setLocal(number, 2);
                resolved = true;
            } else {
                if (number.charAt(1) == '2') {
                    prefix = number.substring(0, 3);
                } else {
                    prefix = number.substring(0, 2);
                }
                if (LocationDb.findCountryByPhoneCode(prefix)) {
                    countryCode = LocationDb.countryCode;
                    setLocal(number, prefix.length());
                    resolved = true;
                }
            }
        }

        // Latin America (partial)
        if (number.charAt(0) == '5') {
            // 590 and 599 are fixed, each with a second country; otherwise 50x and 59x use three
            // digits and the rest of 5x two.
            if (number.charAt(1) == '9' && number.charAt(2) == '0') {
                countryCode = "GP";
                secondCountryCode = "BL";
                setLocal(number, 3);
                resolved = true;
            }
            if (number.charAt(1) == '9' && number.charAt(2) == '9') {
                countryCode = "BQ";
                secondCountryCode = "AN";
                setLocal(number, 3);
                resolved = true;
            }
            if (!resolved) {
                if (number.charAt(1) == '0' || number.charAt(1) == '9') {
                    prefix = number.substring(0, 3);
                } else {
                    prefix = number.substring(0, 2);
                }
                if (LocationDb.findCountryByPhoneCode(prefix)) {
                    countryCode = LocationDb.countryCode;
                    setLocal(number, prefix.length());
                    resolved = true;
                }
            }
        }

        // Oceania and Antarctica (partial)
        if (number.charAt(0) == '6') {
            // 61 and 672 are fixed, each with a second country; otherwise 67x, 68x and 69x use
            // three digits and other 6x two.
            if (number.charAt(1) == '1') {
                countryCode = "AU";
                secondCountryCode = "CC";
                setLocal(number, 2);
                resolved = true;
            }
            if (number.charAt(1) == '7' && number.charAt(2) == '2') {
                countryCode = "AQ";
                secondCountryCode = "NF";
                setLocal(number, 3);
                resolved = true;
            }
            if (!resolved) {
                if (number.charAt(1) == '7' || number.charAt(1) == '8' || number.charAt(1) == '9') {
                    prefix = number.substring(0, 3);
                } else {
                    prefix = number.substring(0, 2);
                }
                if (LocationDb.findCountryByPhoneCode(prefix)) {
                    countryCode = LocationDb.countryCode;
                    setLocal(number, prefix.length());
                    resolved = true;
                }
            }
        }

        // Russia and Kazakhstan
        if (number.charAt(0) == '7') {
            // The whole 7 block has a one-digit code, so the local number starts after the first
            // digit; a second digit of 6 or 7 gives KZ, any other RU.
            if (number.charAt(1) == '6' || number.charAt(1) == '7') {
                countryCode = "KZ";
            } else {
                countryCode = "RU";
            }
            setLocal(number, 1);
            resolved = true;
        }

        // East and Southeast Asia (partial)
        if (number.charAt(0) == '8') {
            // 85x, 87x and 88x use a three-digit prefix, other 8x a two-digit one.
            if (number.charAt(1) == '5' || number.charAt(1) == '7' || number.charAt(1) == '8') {
                prefix = number.substring(0, 3);
            } else {
                prefix = number.substring(0, 2);
            }
            if (LocationDb.findCountryByPhoneCode(prefix)) {
                countryCode = LocationDb.countryCode;
                setLocal(number, prefix.length());
                resolved = true;
            }
        }
        if (number.charAt(0) == '9') {
            // 970 is fixed with a second code; otherwise 96x, 97x and 99x use three digits and
            // other 9x two.
            if (number.charAt(1) == '7' && number.charAt(2) == '0') {
                countryCode = "GZ";
                secondCountryCode = "WB";
                setLocal(number, 3);
                resolved = true;
            }
            if (!resolved) {
                if (number.charAt(1) == '6' || number.charAt(1) == '7' || number.charAt(1) == '9') {
                    prefix = number.substring(0, 3);
                } else {
                    prefix = number.substring(0, 2);
                }
                if (LocationDb.findCountryByPhoneCode(prefix)) {
                    countryCode = LocationDb.countryCode;
                    setLocal(number, prefix.length());
                    resolved = true;
                }
            }
        }
        return resolved;
    }

    /**
     * Turns the pending keys into Place objects. A key with a negative keyValue is first resolved
     * through LocationDb.findPlace with its primaryText, an empty string and its secondaryText;
     * keys still negative afterwards are skipped. Each place is loaded in the given language by
     * LocaleCalendar.loadLocation. A non-empty batch always ends with results cleared, and
     * trimResults may then prune resultList.
     */
    private static void buildResults(String language) {

        if (results.size() == 0) {
            return;
        }

        for (int i = 0; i < results.size(); i++) {
            if (((LocationKey) results.get(i)).keyValue < 0) {
                if (LocationDb.findPlace(((LocationKey) results.get(i)).primaryText, "",
                    ((LocationKey) results.get(i)).secondaryText)) {
                    ((LocationKey) results.get(i)).keyValue = LocationDb.placeId;
                }
            }
        }

        for (int i = 0; i < results.size(); i++) {
            // Duplicates are detected by comparing keyValue with each Place's placeId, so a
            // place already added by an earlier search step is not added twice.
            if (!containsId(((LocationKey) results.get(i)).keyValue)) {
                // containsId checks resultList as it grows, so a place that appears twice within
                // this same batch is also added only once.
                if (((LocationKey) results.get(i)).keyValue > -1) {
                    resultList.add(LocaleCalendar.loadLocation((LocationKey) results.get(i),
                        language));
                }
            }
        }

        results.clear();
        trimResults();
    }

    /**
     * Accepts only ASCII digits 0-9. An empty string, or any string containing a sign, space or
     * letter, gives false, so a lone "+", which normalizeNumber leaves unchanged, goes to the name
     * path.
     */
    private static boolean isDigits(String number) {
        if (number.isEmpty()) {
            return false;
        } else {
            return number.matches("[0-9]+");
        }
    }

    private static void trimResults() {
        // Pruning happens only past 100 entries. It then removes every entry with an empty
        // airport, which can leave fewer than 100.
        if (resultList.size() > 100) {
            int i = 0;
            while (i < resultList.size()) {
                // A kept entry advances i; on removal i stays put, because the next entry shifts
                // into slot i.
                if (((Place) resultList.get(i)).airport.length() > 0) {
                    i++;
                } else {
                    resultList.remove(i);
                }
            }
        }
    }

    /**
     * Called first by lookup. splitName appends to the buffers and the search steps add to the
     * lists, so without this step text and places from the previous lookup would carry over. It
     * leaves inProgress and done alone.
     */
    private static void reset() {
        resultList.clear();
        prefix = "";
        countryCode = "";
        secondCountryCode = "";
        landCode = "";
        province = "";
        localNumber = "";
        results.clear();
        matchFound = false;
        englishTitleBuffer.setLength(0);
        titleBuffer.setLength(0);
        lowerBuffer.setLength(0);
        lowerTitleBuffer.setLength(0);
        inputBuffer.setLength(0);
        nameBuffer.setLength(0);
        firstWordBuffer.setLength(0);
        secondWordBuffer.setLength(0);
        thirdWordBuffer.setLength(0);
        tmpBuffer.setLength(0);
        counter = 0;
        multiWord = false;
    }

    //Check the results so far for this key ID
    //to prevent duplicate results
    private static boolean containsId(long placeId) {
        // A linear scan, so each call costs one comparison per place already in resultList.
        boolean matched = false;
        for (int i = 0; i < resultList.size(); i++) {
            if (((Place) resultList.get(i)).placeId == placeId) {
                //Found a matching key ID
                matched = true;
                break;
            }
        }
        return matched;
    }

    /**
     * Accessor used as the sort key in sortResults.
     */
    private static String getNaamInt(Place p) {
        return p.naamInt;
    }

    /**
     * Clears done only when no lookup is running; while inProgress is true the call has no effect.
     */
    public static void finish() {
        if (!inProgress) {
            done = false;
        }
    }

	/**
	 * Strips one leading '+' and then at most two leading '0' characters, never shortening the
	 * string below one character: "+0031..." becomes "31...", "0049..." becomes "49...", and "0"
	 * stays "0". An empty string is returned unchanged.
	 */
	private static String normalizeNumber(String number) {
        if (number.isEmpty()) {
            return "";
		} // Remove leading + and 0 characters.
		if (number.charAt(0) == '+' && number.length() > 1) {
			number = number.substring(1);
		}
        if (number.charAt(0) == '0' && number.length() > 1) {
            number = number.substring(1);
        }
        if (number.charAt(0) == '0' && number.length() > 1) {
            number = number.substring(1);
        }

        return number;
	}

	//Search the phone number data
	private static void loadByNumber(String code, String language) {

		// Matches against localNumber as set by resolveCountry, so it must follow that call.
		// results is cleared first, so only this country's rows are counted. Each accepted row
		// from either table becomes a key built with the current prefixMatched value.
		results.clear();

		//Try to match an area code in the city table
		netCursor = LocationDb.getPlacesByCountry(code);
		if (netCursor.getCount() > 0) {
			netCursor.moveToFirst();
			while (!netCursor.isAfterLast()) {
				areaCode = netCursor.getString(netCursor.getColumnIndex("netnummer"));
				if (areaCode != null) {
                    // matchPrefix also accepts a row whose netnummer is empty, because no
                    // character is compared; such a row gets prefixMatched false.
                    if (matchPrefix(areaCode, localNumber)) {
                        results.add(new LocationKey(netCursor.getLong(
                            netCursor.getColumnIndex("_id")),
                            netCursor.getString(netCursor.getColumnIndex("netnummer")),
                            prefixMatched));
                    }
				}
				netCursor.moveToNext();
			}
		}
		netCursor.close();

		//Try to match an area code in the area code table
		prefixCursor = LocationDb.getPhoneAreaCodesByCountry(code);
		if (prefixCursor.getCount() > 0) {
			prefixCursor.moveToFirst();
			while (!prefixCursor.isAfterLast()) {
				areaCode = prefixCursor.getString(prefixCursor.getColumnIndex("netnummer"));
				if (matchPrefix(areaCode, localNumber)) {
                    results.add(new LocationKey (prefixCursor.getString(
                        prefixCursor.getColumnIndex("plaatsint")),
                        code,
                        prefixMatched));
                }
				prefixCursor.moveToNext();
			}
		}
		prefixCursor.close();

		//If a matching area code was found, reduce the list to
		//locations that contain the matching area code as their netnummer
		if (matchFound && results.size() > 0) {
			// A local counter, separate from the static field of the same name. It is refreshed
			// after each removal so the loop bound shrinks with the list, while i advances only
			// past kept entries.
			int counter = results.size();
			int i = 0;
			while (i < counter) {
				if (counter > 0) {
					if (results.get(i) != null) {
						//Keep entries whose area code matched the prefix
						if (((LocationKey) results.get(i)).enabled) {
							i++;
						} else {
							results.remove(i);
							counter = results.size();
						}
					}
				} else {
					i = counter;
				}
			}
		}
		buildResults(language);
	}

    /**
     * Copies input into inputBuffer and builds nameBuffer with the first letter of each word
     * upper-cased and the rest lower-cased, using the default locale. Words are split on single
     * spaces and at most three are used: "new YORK city" gives "New York City", "paris" gives
     * "Paris". Returns true for two or more words; an empty input leaves nameBuffer empty. Every
     * buffer here is appended to, so reset must run first.
     */
    private static boolean splitName(String input) {

        boolean isMultiword = false;

        //Split multiword queries
        inputBuffer.append(input);
        String[] words = inputBuffer.toString().split(" ");
        if (words.length > 1) {
            firstWordBuffer.append(words[0]);
            if (firstWordBuffer.length() > 1) {
                nameBuffer.append(firstWordBuffer.substring(0, 1).toUpperCase());
                nameBuffer.append(firstWordBuffer.substring(1).toLowerCase());
            } else {
                nameBuffer.append(firstWordBuffer.toString());
            }
            secondWordBuffer.append(words[1]);
            nameBuffer.append(" ");
            if (secondWordBuffer.length() > 1) {
                nameBuffer.append(secondWordBuffer.substring(0, 1).toUpperCase());
                nameBuffer.append(secondWordBuffer.substring(1).toLowerCase());
            } else {
                nameBuffer.append(secondWordBuffer.toString());
            }
            if (words.length > 2) {
                thirdWordBuffer.append(words[2]);
                nameBuffer.append(" ");
                if (thirdWordBuffer.length() > 1) {
                    nameBuffer.append(thirdWordBuffer.substring(0, 1).toUpperCase());
                    nameBuffer.append(thirdWordBuffer.substring(1).toLowerCase());
                } else {
                    nameBuffer.append(thirdWordBuffer.toString());
                }
            }
            isMultiword = true;
        } else if (inputBuffer.length() > 0) {
            nameBuffer.append(inputBuffer.substring(0, 1).toUpperCase());
            nameBuffer.append(inputBuffer.substring(1, inputBuffer.length()).toLowerCase());
        }

        return isMultiword;
    }

	/**
	 * Compares code and number one character at a time over their shared length, capped at five,
	 * and returns false at the first difference. "41" against "4165" compares two characters and
	 * returns true; "42" against "4165" fails on the second. If either string is empty nothing is
	 * compared, the result is still true, and prefixMatched stays false. Each equal character also
	 * sets matchFound.
	 */
	private static boolean matchPrefix(String code, String number) {

        prefixMatched = false;
		//Compare up to 5 digits of two strings
		for (int i = 0; i < 5; i++) {
			if (code.length() > i && number.length() > i) {
				if (code.charAt(i) != number.charAt(i)) {
					return false;
				}
				prefixMatched = true;
				matchFound = true;
			}
		}
		return true;
	}

    /**
     * Sorts resultList in place by naamInt in natural String order; a list with fewer than two
     * entries is left as it is.
     */
    private static void sortResults(boolean neverSorted) {
        if (resultList != null) {
            if (resultList.size() != 0) {
                if (resultList.size() > 1) {
                    Collections.sort(resultList, Comparator.comparing((Place p) -> getNaamInt(p)));
                }
            }
        }
    }

    /**
     * Sets localNumber to the characters after the first len and drops one leading zero, so
     * "390612345" with len 2 gives "612345". When nothing follows the first len characters,
     * localNumber keeps its earlier value, which reset sets to "".
     */
    private static void setLocal(String number, int len) {
        if (number.length() > len) {
            localNumber = number.substring(len);
            if (localNumber.charAt(0) == '0') {
                localNumber = localNumber.substring(1);
            }
        }
    }

	/**
	 * Entry point. Input that is all digits after normalizeNumber goes to the number search, which
	 * also needs the raw input to be at least two characters long; any other input goes to the
	 * name search. Every step adds to resultList, which is sorted once at the end, and done
	 * becomes true only after that sort.
	 */
	public static void lookup(String input, String language, boolean neverSorted) {

        inProgress = true;
        done = false;

        reset();

        String number = normalizeNumber(input);

        if (isDigits(number)) {
            if (input.length() > 1) {
                if (resolveCountry(number)) {
                    // When the number search finds nothing, searchCity lists places of the country
                    // instead.
                    loadByNumber(countryCode, language);
                    if (resultList.size() == 0) {
                        searchCity(countryCode, language);
                    }
                    // secondCountryCode is empty unless resolveCountry set it. Its results join
                    // those of the first country, and its searchCity fallback runs only while
                    // resultList is still empty after both earlier searches.
                    if (secondCountryCode.length() > 0) {
                        loadByNumber(secondCountryCode, language);
                        if (resultList.size() == 0) {
                            searchCity(secondCountryCode, language);
                        }
                    }
                }
            }
        } else {
            multiWord = splitName(input);
            if (multiWord) {
                // The title-cased form is tried first, then the text as typed; single words longer
                // than three characters are searched on their own only while nothing has been
                // found.
                searchByName(nameBuffer, language);
                searchByName(inputBuffer, language);
                if (resultList.size() == 0 && firstWordBuffer.length() > 3) {
                    searchByName(firstWordBuffer, language);
                }
                if (resultList.size() == 0 && secondWordBuffer.length() > 3) {
                    searchByName(secondWordBuffer, language);
                }
                if (resultList.size() == 0 && thirdWordBuffer.length() > 3) {
                    searchByName(thirdWordBuffer, language);
                }
            } else {
                // A three-character single word is also tried as an airport code before the name
                // search; a one-character input gets no search at all.
                if (inputBuffer.length() == 3) {
                    searchByCode(inputBuffer, language);
                }
                if (inputBuffer.length() > 1) {
                    searchByName(inputBuffer, language);
                    searchByName(nameBuffer, language);
                }
            }
        }
        sortResults(neverSorted);

        done = true;
        inProgress = false;
	}

	//Load cities whose names contain a given word
	private static void loadCities(String value, boolean anywhere) {
		// Each row becomes a key of its plaatsint and landcode.
		cityCursor = LocationDb.searchIslands(value, anywhere);
		if (cityCursor.getCount() > 0) {
			cityCursor.moveToFirst();
			while (!cityCursor.isAfterLast()) {
				results.add(new LocationKey(cityCursor.getString(cityCursor.getColumnIndex("plaatsint")), cityCursor.getString(cityCursor.getColumnIndex("landcode"))));
				cityCursor.moveToNext();
			}
		}
		cityCursor.close();
	}

	//Load cities with given name in the current locale
	private static void loadCityNames(String value, boolean anywhere) {
		// Same pattern as loadCities, but over place synonyms.
		landCursor = LocationDb.searchPlaceSynonyms(value, anywhere);
		if (landCursor.getCount() > 0) {
			landCursor.moveToFirst();
			while (!landCursor.isAfterLast()) {
				results.add(new LocationKey(landCursor.getString(landCursor.getColumnIndex("plaatsint")), landCursor.getString(landCursor.getColumnIndex("landcode"))));
				landCursor.moveToNext();
			}
		}
		landCursor.close();
	}

	//Load city IDs whose names contain a given word
	private static void loadIds(String value, boolean anywhere) {
		// Adds one key per row, built from its _id only.
		netCursor = LocationDb.searchPlaces(value, anywhere);
		if (netCursor.getCount() > 0) {
			netCursor.moveToFirst();
			while (!netCursor.isAfterLast()) {
				results.add(new LocationKey(netCursor.getLong(netCursor.getColumnIndex("_id"))));
				netCursor.moveToNext();
			}
		}
		netCursor.close();
	}

	//Look up the country code matching a given name
    private static boolean findCountryCode(String value, boolean anywhere) {
        // landCode is cleared first, so a failed search leaves it empty; on success only the first
        // row's landcode is kept.
        boolean found = false;
        landCode = "";
		landCursor = LocationDb.searchCountrySynonyms(value, anywhere);
		if (landCursor.getCount() > 0) {
			landCursor.moveToFirst();
			landCode = landCursor.getString(landCursor.getColumnIndex("landcode"));
            found = true;
		}
		landCursor.close();
        return found;
	}

	//Search the name data
	private static void searchByName(StringBuilder input, String language) {

		// Inputs shorter than two characters are skipped; every later step needs more than two or
		// more than three characters.
		if (input.length() < 2) {
			return;
		}

		results.clear();

        // Rebuilt on each call, because lookup can call this method several times with different
        // input.
        englishTitleBuffer.setLength(0);
        lowerBuffer.setLength(0);
        titleBuffer.setLength(0);
		lowerTitleBuffer.setLength(0);

		// englishTitleBuffer and lowerBuffer are cased with Locale.ENGLISH, while titleBuffer and
		// lowerTitleBuffer use the default locale. The two pairs can therefore differ under
		// locales with special casing rules, such as the Turkish dotted and dotless i.
		englishTitleBuffer.append(input.toString().substring(0, 1).toUpperCase(Locale.ENGLISH));
		englishTitleBuffer.append(input.toString().substring(1).toLowerCase(Locale.ENGLISH));
		lowerBuffer.append(input.toString().toLowerCase(Locale.ENGLISH));
		titleBuffer.append(input.toString().substring(0, 1).toUpperCase());
		titleBuffer.append(input.toString().substring(1).toLowerCase());
		lowerTitleBuffer.append(input.toString().toLowerCase());

		//Try to match a place name that includes the input
		netCursor = LocationDb.searchPlaces(englishTitleBuffer.toString(), false);
		if (netCursor.getCount() > 0) {
			netCursor.moveToFirst();
            // addRecord starts true and is reassigned only for two-character input, so longer
            // input keeps every row.
            boolean addRecord = true;
            while (!netCursor.isAfterLast()) {
				//if this is a two-letter search, only add
				//two-letter results (state/province codes etc.)
				if (input.length() == 2) {
					if (netCursor.getString(netCursor.getColumnIndex("plaatsint")).length() == 2) {
						addRecord = true;
					} else {
						addRecord = false;
					}
				}
				if (addRecord) {
					results.add(new LocationKey(netCursor.getLong(netCursor.getColumnIndex("_id"))));
				}
				netCursor.moveToNext();
			}
		}
		netCursor.close();

		// From here each step runs only while fewer than four keys are pending. Steps allowed for
		// more than two characters pass false as the anywhere flag; steps that need more than
		// three pass true. The titleBuffer synonym search just below runs whatever the count.
		if (results.size() < 4 && input.length() > 2) {
			loadIds(input.toString(), false);
		}

		//Try to match a name that includes the input
		if (input.length() > 2) {
			loadCityNames(titleBuffer.toString(), false);
		}

		if (results.size() < 4 && input.length() > 3) {
			loadIds(lowerBuffer.toString(), true);
		}

		if (results.size() < 4 && input.length() > 3) {
			loadIds(englishTitleBuffer.toString(), true);
		}

		if (results.size() < 4 && input.length() > 3) {
			loadCityNames(lowerTitleBuffer.toString(), true);
		}

		if (results.size() < 4 && input.length() > 3) {
			loadCityNames(titleBuffer.toString(), true);
		}

        if (results.size() < 4 && input.length() > 2) {
            loadCities(englishTitleBuffer.toString(), false);
        }

        if (results.size() < 4 && input.length() > 3) {
            loadCities(lowerBuffer.toString(), true);
        }

        // searchCity ends by calling buildResults, which moves pending keys into resultList and
        // clears results; this is why the following checks add resultList.size() to the count.
        if (results.size() < 4 && input.length() > 2) {
            if (findCountryCode(titleBuffer.toString(), false)) {
                searchCity(landCode, language);
            }
        }

        if (results.size() + resultList.size() < 4 && input.length() > 3) {
            if (findCountryCode(lowerTitleBuffer.toString(), true)) {
                searchCity(landCode, language);
            }
        }

        //If only provinces and states were entered in the search box,
        //load the cities within each one and display them in the
        //results list
        if (results.size() + resultList.size() < 4 && input.length() > 2) {
            if (findProvince(englishTitleBuffer.toString(), false)) {
                // loadIdsByProvince reads province as set by the findProvince call just before it.
                loadIdsByProvince(province);
            }
        }

        if (results.size() + resultList.size() < 4 && input.length() > 3) {
            if (findProvince(lowerBuffer.toString(), true)) {
                loadIdsByProvince(province);
            }
        }

        if (results.size() + resultList.size() < 4 && input.length() > 2) {
            if (findProvinceAlt(titleBuffer.toString(), false)) {
                loadIdsByProvince(province);
            }
        }

        if (results.size() + resultList.size() < 4 && input.length() > 3) {
            if (findProvinceAlt(lowerTitleBuffer.toString(), true)) {
                loadIdsByProvince(province);
            }
        }

		// Converts whatever the chain left pending; keys already moved by searchCity are not in
		// results any more.
		buildResults(language);
	}

    /**
     * Collects keys for the country's island rows. Only if results is still empty at that point,
     * counting keys the caller had left pending, does it add every place of the country by id. It
     * then calls buildResults, so results is empty on return.
     */
    private static void searchCity(String country, String language) {
        cityCursor = LocationDb.getIslandsByCountry(country);
        if (cityCursor.getCount() > 0) {
            cityCursor.moveToFirst();
            while (!cityCursor.isAfterLast()) {
                results.add(new LocationKey(cityCursor.getString(cityCursor.getColumnIndex("plaatsint")), cityCursor.getString(cityCursor.getColumnIndex("landcode"))));
                cityCursor.moveToNext();
            }
        }
        cityCursor.close();
        if (results.size() == 0) {
            netCursor = LocationDb.getPlacesByCountry(country);
            if (netCursor.getCount() > 0) {
                netCursor.moveToFirst();
                while (!netCursor.isAfterLast()) {
                    results.add(new LocationKey(netCursor.getLong(netCursor.getColumnIndex("_id"))));
                    netCursor.moveToNext();
                }
            }
            netCursor.close();
        }
        buildResults(language);
    }

    //Load city IDs in a given state/province
    private static void loadIdsByProvince(String value) {
        // Adds one key per place in the province, by _id; callers pass the province just set by
        // findProvince or findProvinceAlt.
        netCursor = LocationDb.getPlacesByProvince(value);
        if (netCursor.getCount() > 0) {
            netCursor.moveToFirst();
            while (!netCursor.isAfterLast()) {
                results.add(new LocationKey(netCursor.getLong(netCursor.getColumnIndex("_id"))));
                netCursor.moveToNext();
            }
        }
        netCursor.close();
    }

    //Look up the state/province matching a given name
    private static boolean findProvince(String name, boolean anywhere) {
        boolean found = false;
        // province is cleared first, so a failed search leaves it empty; on success only the first
        // row's provincie is kept.
        province = "";
        provinceCursor = LocationDb.searchProvinces(name, anywhere);
        if (provinceCursor.getCount() > 0) {
            provinceCursor.moveToFirst();
            province = provinceCursor.getString(provinceCursor.getColumnIndex("provincie"));
            found = true;
        }
        provinceCursor.close();
        return found;
    }

    //Look up the state/province matching a given name (alt)
    private static boolean findProvinceAlt(String name, boolean anywhere) {
        boolean found = false;
        province = "";
        // Same pattern as findProvince, but over province synonyms.
        landCursor = LocationDb.searchProvinceSynonyms(name, anywhere);
        if (landCursor.getCount() > 0) {
            landCursor.moveToFirst();
            province = landCursor.getString(landCursor.getColumnIndex("provincie"));
            found = true;
        }

        landCursor.close();
        return found;
    }

    //Search the code data
	private static void searchByCode(StringBuilder input, String language) {

		// Upper-cased with Locale.ENGLISH so the result does not depend on the default locale;
		// "abc" becomes "ABC".
		upperCaseCode = input.toString().toUpperCase(Locale.ENGLISH);

		// Places whose airport code matches are added by id, then airport rows by name and
		// country; both sets form one batch for buildResults.
		results.clear();
		netCursor = LocationDb.getPlacesByAirport(upperCaseCode);
		if (netCursor.getCount() > 0) {
			netCursor.moveToFirst();
			while (!netCursor.isAfterLast()) {
				results.add(new LocationKey(netCursor.getLong(netCursor.getColumnIndex("_id"))));
				netCursor.moveToNext();
			}
		}
		netCursor.close();

		//Try to match a three-letter airport code
		landCityCursor = LocationDb.searchAirports(upperCaseCode);
		if (landCityCursor.getCount() > 0) {
			landCityCursor.moveToFirst();
			while (!landCityCursor.isAfterLast()) {
				results.add(new LocationKey(landCityCursor.getString(landCityCursor.getColumnIndex("plaatsint")), landCityCursor.getString(landCityCursor.getColumnIndex("landcode"))));
				landCityCursor.moveToNext();
			}
		}
		landCityCursor.close();
		buildResults(language);

	}

}
