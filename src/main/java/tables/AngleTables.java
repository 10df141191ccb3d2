package tables;

import java.time.LocalDate;

/**
 * Fixed tables: English day and month names as the holiday tables store them, the daylight saving
 * rules per landen.zomertijd code, and the drawing constants of TijdzonesView.
 */
public abstract class AngleTables {

	public static final LocalDate START_DATE = LocalDate.of(2000, 1, 1);

	// Monday first.
	public static final String[] dayNames = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};

	public static final String[] monthNames = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};

	/*
	 * Summer time rules, indexed by the code's place in "ABCDEFGHIJKLMNOPQ": the week-th day of the
	 * month (week 1 to 5, 6 = the last one; day 0 = Saturday, 1 = Sunday, 2 = Monday .. 6 = Friday).
	 * Start is the first day of summer time, end the first day after it. H has fixed dates (21 March
	 * to 22 September) and no entry of its own.
	 *  A Europe                      last Sunday March     - last Sunday October
	 *  B North America               2nd Sunday March      - 1st Sunday November
	 *  C South-east Australia        1st Sunday October    - 1st Sunday April
	 *  D New Zealand                 last Sunday September - 1st Sunday April
	 *  E Paraguay (until 2024)       1st Sunday October    - 4th Sunday March
	 *  F Egypt                       last Friday April     - last Thursday October
	 *  G Mexico (until 2022)         1st Sunday April      - last Sunday October
	 *  I Brazil (until 2019)         1st Sunday November   - 3rd Sunday February
	 *  J Syria (until 2022)          last Friday March     - last Friday October
	 *  K Mongolia (2015-2016)        last Saturday March   - last Saturday September
	 *  L Uruguay (until 2015)        1st Sunday October    - 2nd Sunday March
	 *  M Falklands (until 2010)      1st Sunday September  - 3rd Sunday April
	 *  N Tonga (2016-2017)           1st Sunday November   - 3rd Sunday January
	 *  O Argentina (2008-2009)       3rd Sunday October    - 3rd Sunday March
	 *  P Europe (1981-1995)          last Sunday March     - last Sunday September
	 *  Q United States (1987-2006)   1st Sunday April      - last Sunday October
	 */
	//                                            A   B   C   D   E   F   G   H   I   J   K   L   M   N   O   P   Q
	public static final int[] summerStartWeek  = { 6,  2,  1,  6,  1,  6,  1,  0,  1,  6,  6,  1,  1,  1,  3,  6,  1};
	public static final int[] summerStartDay   = { 1,  1,  1,  1,  1,  6,  1,  0,  1,  6,  0,  1,  1,  1,  1,  1,  1};
	public static final int[] summerStartMonth = { 3,  3, 10,  9, 10,  4,  4,  0, 11,  3,  3, 10,  9, 11, 10,  3,  4};
	public static final int[] summerEndWeek    = { 6,  1,  1,  1,  4,  6,  6,  0,  3,  6,  6,  2,  3,  3,  3,  6,  6};
	public static final int[] summerEndDay     = { 1,  1,  1,  1,  1,  5,  1,  0,  1,  6,  0,  1,  1,  1,  1,  1,  1};
	public static final int[] summerEndMonth   = {10, 11,  4,  4,  3, 10, 10,  0,  2, 10,  9,  3,  4,  1,  3,  9, 10};

	// Start and end angles of the five arcs of a circle, clockwise from 3 o'clock, starting at the top.
	public static final float[] segmentAngles = {270f, 342f, 54f, 126f, 198f, 270f};

	// Hour tick widths in dp for an hour, a 3-hour, a 6-hour and a 12-hour mark.
	public static final float[] tickScales = {1f, 1.5f, 2f, 3f};
}
