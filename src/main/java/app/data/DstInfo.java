package app.data;

import java.time.LocalDate;

/**
 * Daylight saving of one date at a place: offset is 60 while summer time is on, else 0. offDate is
 * the first day of summer time (the day the off period ends) and onDate its last day.
 */
public class DstInfo {
	public final boolean hasDst;
	public final int offset;
	public final LocalDate offDate;
	public final LocalDate onDate;

	public DstInfo(boolean hasDst, int offset, LocalDate offDate, LocalDate onDate) {
		this.hasDst = hasDst;
		this.offset = offset;
		this.offDate = offDate;
		this.onDate = onDate;
	}
}
