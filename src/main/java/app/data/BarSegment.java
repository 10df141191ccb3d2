package app.data;

/**
 * One drawn piece of the working-hours bar of row index: offset and length in pixels along the row.
 */
public class BarSegment {
	public final int index;
	public final float offset;
	public final float length;

	public BarSegment(int index, float offset, float length) {
		this.index = index;
		this.offset = offset;
		this.length = length;
	}
}
