/*
 * Keeps the places of up to five numbered circles (0 to 4) together with one CircleDetail per
 * circle, and derives lookup tables from them. rebuildIndex sorts the list, gives each place its
 * position within its circle, and fills the per-circle counts, the position-to-list-index table
 * and the home positions, copying counts and home positions into the details. addPlace and
 * removePlace each end with a rebuild. getPlaceCount and nextPlace read only those derived tables,
 * so they reflect the list as of the last rebuild, with all counts zero before the first one.
 */
package app.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PlaceCollection {
	@SerializedName("pln")
	public ArrayList<Place> cirkelPlaatsen;
	@SerializedName("dts")
	public ArrayList<CircleDetail> cirkelDetails;
	/**
	 * Number of places per circle, counted during rebuildIndex.
	 */
	private transient int[] placeCounts = new int[5];
    /**
     * Position of the home place within each circle, or -1 when the circle has none.
     */
    private transient int[] homeIndices = {-1, -1, -1, -1, -1};
    /**
     * Maps [circle][position] to an index in cirkelPlaatsen, -1 for an empty slot; its
     * five-by-five size limits circle numbers and positions to 0 to 4.
     */
    private transient int[][] placeIndexTable = new int[5][5];

	public PlaceCollection() {
	    cirkelPlaatsen = new ArrayList<Place>();
	    cirkelDetails = new ArrayList<CircleDetail>();
	}

	/**
	 * Sort keys for rebuildIndex: circle number first, then standard time zone, then international
	 * name.
	 */
	private static int circleNumberKey(Place p) {
		return p.cirkelNummer;
	}

	private static int timezoneKey(Place p) {
		return p.tijdzoneStandaard;
	}

	private static String nameKey(Place p) {
		return p.naamInt;
	}

    /**
     * Only places whose hours still equal the old pair are moved to the new pair, so a place with
     * its own hours keeps them; for example, changing 510–1020 to 540–1080 leaves a place set to
     * 480–1020 untouched.
     */
    public void updateWorkHours(final int OLD_START, final int OLD_END, final int START, final int END)
    {
        if (OLD_START == START && OLD_END == END) return;

        if (cirkelPlaatsen != null && cirkelPlaatsen.size() != 0) {
            final int SZ = cirkelPlaatsen.size();
            for (int i = 0; i < SZ; i++) {
                if (cirkelPlaatsen.get(i).werkdagStart == OLD_START && cirkelPlaatsen.get(i).werkdagEind == OLD_END) {
                    cirkelPlaatsen.get(i).werkdagStart = START;
                    cirkelPlaatsen.get(i).werkdagEind = END;
                }
            }
        }
    }

	/**
	 * Copies only the runtime fields, from array entry i to detail i; cirkelDetails must already
	 * hold at least as many entries as the array, and aantalPlaatsen keeps the value from the last
	 * rebuild.
	 */
	public void copyDetails(CircleDetail[] detailsArray)
	{
		if (detailsArray == null || detailsArray.length == 0) return;
		for (int i = 0, max = detailsArray.length; i < max; i++) {
			cirkelDetails.get(i).thuisPlaatsIndex = detailsArray[i].thuisPlaatsIndex;
			cirkelDetails.get(i).actueleAantalUrenZichtbaar = detailsArray[i].actueleAantalUrenZichtbaar;
			cirkelDetails.get(i).runtimeStatus = detailsArray[i].runtimeStatus;
			cirkelDetails.get(i).runtimeWaarde = detailsArray[i].runtimeWaarde;
		}
	}

    public int getPlaceCount(final int CRK)
    {
        return placeCounts[CRK];
    }

	/**
	 * Returns the stored detail objects themselves, in circle order, so all five must exist, as
	 * rebuildIndex ensures.
	 */
	public CircleDetail[] getDetails()
	{
	    return new CircleDetail[]{cirkelDetails.get(0), cirkelDetails.get(1), cirkelDetails.get(2), cirkelDetails.get(3), cirkelDetails.get(4)};
	}

	/**
	 * Linear search on the positions given by the last rebuild; returns null for an empty list or
	 * when nothing matches.
	 */
	public Place findPlace(int crk, int pos)
	{
		if (cirkelPlaatsen == null || cirkelPlaatsen.size() == 0) return null;

		final int SZ = cirkelPlaatsen.size();
		int ix = -1;
		for (int i = 0; i < SZ; i++) {
			if (cirkelPlaatsen.get(i).cirkelNummer == crk && cirkelPlaatsen.get(i).cirkelPositie == pos) {
                ix = i;
                break;
            }
		}
		return (ix > -1) ? cirkelPlaatsen.get(ix) : null;
	}

    /**
     * Result follows list order, which after a rebuild is sorted by time zone and then by name.
     */
    public ArrayList getPlacesForCircle(final int CRK)
    {
        ArrayList tmpPlaatsen = new ArrayList();

        final int SZ = cirkelPlaatsen.size();
        if (SZ > 0) {
            for (int i = 0; i < SZ; i++) {
                if (cirkelPlaatsen.get(i).cirkelNummer == CRK) {
                    tmpPlaatsen.add(cirkelPlaatsen.get(i));
                }
            }
        }
        return tmpPlaatsen;
	}

	/**
	 * Uses the first home place found in the circle; -1 when the circle has none.
	 */
	public int getHomeTimezone(final int CIRKEL)
	{
        final int SZ = cirkelPlaatsen.size();
        int foundIx = -1;
        for (int i = 0; i < SZ; i++) {
            if (cirkelPlaatsen.get(i).cirkelNummer == CIRKEL && cirkelPlaatsen.get(i).thuisPlaats) {
                foundIx = i;
                break;
            }
        }
		return (foundIx > -1) ? cirkelPlaatsen.get(foundIx).tijdzoneStandaard : -1;
	}

    /**
     * Steps through a circle with wrap-around: with places at positions 0, 1 and 2, going right
     * from 2 gives position 0 and going left from 0 gives position 2. With fewer than two places
     * it returns the place at curPlaceIx itself, so the circle needs at least one place.
     */
    public Place nextPlace(final int CIRKEL, int curPlaceIx, boolean goRight)
    {
        int nextPlaceIx = -1;

        if (placeCounts[CIRKEL] < 2) {
            nextPlaceIx = placeIndexTable[CIRKEL][curPlaceIx];
        }
        else {
            final int SZ = placeCounts[CIRKEL];
            if (goRight) {
                nextPlaceIx = (curPlaceIx < (SZ - 1)) ? placeIndexTable[CIRKEL][(curPlaceIx + 1)] : placeIndexTable[CIRKEL][0];
            }
            else {
                nextPlaceIx = (curPlaceIx == 0) ? placeIndexTable[CIRKEL][(SZ - 1)] : placeIndexTable[CIRKEL][(curPlaceIx - 1)];
            }
        }
        return cirkelPlaatsen.get(nextPlaceIx);
    }

	/**
	 * Falls back to "Z" when the circle has no home place, the same value Place uses when it does
	 * not follow its country's rule.
	 */
	public String getHomeSummerTimeCode(final int CIRKEL)
	{
        final int SZ = cirkelPlaatsen.size();
        int foundIx = -1;
        for (int i = 0; i < SZ; i++) {
            if (cirkelPlaatsen.get(i).cirkelNummer == CIRKEL && cirkelPlaatsen.get(i).thuisPlaats) {
                foundIx = i;
                break;
            }
        }
        return (foundIx > -1) ? cirkelPlaatsen.get(foundIx).zomerTijdLandCode : "Z";
	}

	/**
	 * With no home place in the circle, summer time is assumed.
	 */
	public boolean isHomeSummerTime(final int CIRKEL)
	{
        final int SIZE = cirkelPlaatsen.size();
        int foundIx = -1;
        for (int i = 0; i < SIZE; i++) {
            if (cirkelPlaatsen.get(i).cirkelNummer == CIRKEL && cirkelPlaatsen.get(i).thuisPlaats) {
                foundIx = i;
                break;
            }
        }
        return (foundIx > -1) ? cirkelPlaatsen.get(foundIx).zomertijdLand : true;
	}

	public void recomputeAll()
	{
		if (cirkelPlaatsen.size() > 0) {
            for (Place p: cirkelPlaatsen) {
                p.completeNames();
			}
		}
	}

	/**
	 * A place counts as present only within the given circle; the same name may exist in other
	 * circles.
	 */
	public boolean hasPlace(String naam, String provincieCode, String landCode, int cirkelNr) {
		if (cirkelPlaatsen != null && cirkelPlaatsen.size() != 0) {
            final int SIZE = cirkelPlaatsen.size();
            for (int i = 0; i < SIZE; i++) {
                if (cirkelPlaatsen.get(i).cirkelNummer == cirkelNr && cirkelPlaatsen.get(i).matches(naam, provincieCode, landCode)) {
                    return true;
                }
            }
        }
		return false;
	}

	/**
	 * The count is from the last rebuild, zero before any. The first place of an empty circle
	 * becomes home. Positions may change after the re-sort.
	 */
	public void addPlace(Place p) {
		if (placeCounts[p.cirkelNummer] == 0) p.thuisPlaats = true; //if first one, set home=true
		cirkelPlaatsen.add(p);
		// The rebuild sets this place's position and count, so the next addPlace sees it in
		// placeCounts.
		rebuildIndex();
	}

	/**
	 * Recreates all derived tables from scratch, so it is safe to call after any change to the
	 * place list.
	 */
	public void rebuildIndex() {
        placeCounts = new int[]{0, 0, 0, 0, 0};
        homeIndices = new int[]{-1, -1, -1, -1, -1};
        placeIndexTable = new int[][]{{-1, -1, -1, -1, -1},
                                            {-1, -1, -1, -1, -1},
                                            {-1, -1, -1, -1, -1},
                                            {-1, -1, -1, -1, -1},
                                            {-1, -1, -1, -1, -1}};

		// Creates five details when none exist; otherwise resets their counts so the increments
		// below start at zero.
		if (cirkelDetails == null) {cirkelDetails = new ArrayList<>();}
		if (cirkelDetails.size() == 0) {
            cirkelDetails.add(new CircleDetail(0));
            cirkelDetails.add(new CircleDetail(1));
            cirkelDetails.add(new CircleDetail(2));
            cirkelDetails.add(new CircleDetail(3));
            cirkelDetails.add(new CircleDetail(4));
        }
		else {
		    cirkelDetails.get(0).aantalPlaatsen = 0;
            cirkelDetails.get(1).aantalPlaatsen = 0;
            cirkelDetails.get(2).aantalPlaatsen = 0;
            cirkelDetails.get(3).aantalPlaatsen = 0;
            cirkelDetails.get(4).aantalPlaatsen = 0;
        }

        if (cirkelPlaatsen == null) {cirkelPlaatsen = new ArrayList<Place>();}
		// On an empty list the details keep their previous thuisPlaatsIndex, because the copy at
		// the end is not reached.
		if (cirkelPlaatsen.size() == 0) {return;}// niets te doen
		
		// For example, two places in circle 0 with zones 60 and -300 end up as -300 first; places
		// with equal zones are ordered by name.
		Collections.sort(cirkelPlaatsen, Comparator
				.comparingInt((Place place) -> circleNumberKey(place))
				.thenComparingInt(place -> timezoneKey(place))
				.thenComparing(place -> nameKey(place))
		);
		
		int curCrk = -1;
		final int SZ = cirkelPlaatsen.size();
		
		boolean homeFnd = false;
		int plIx = -1;
		// The list is grouped by circle after sorting; on each change of circle, a previous circle
		// without a home gets its position-0 place as home.
		for (int p = 0; p < SZ; p++) {
			if (curCrk != cirkelPlaatsen.get(p).cirkelNummer) {
				if (!homeFnd && curCrk > -1) {
					cirkelPlaatsen.get(placeIndexTable[curCrk][0]).thuisPlaats = true; //maak de eerst oude de thuisplaats
                   homeIndices[curCrk] = 0;
					cirkelDetails.get(curCrk).thuisPlaatsIndex = 0;
				}
				curCrk = cirkelPlaatsen.get(p).cirkelNummer;
				homeFnd = false;
				plIx = -1;
			}
			// Positions restart at 0 per circle: sorted circles 0, 0, 1 get positions 0, 1, 0, and
			// the table holds [0][0]=0, [0][1]=1, [1][0]=2.
			plIx++;
			cirkelPlaatsen.get(p).cirkelPositie = plIx; //kenmerkt de positie in de cirkel
			placeIndexTable[cirkelPlaatsen.get(p).cirkelNummer][cirkelPlaatsen.get(p).cirkelPositie] = p;//en nu andersom wijst naar de index in pln
			placeCounts[cirkelPlaatsen.get(p).cirkelNummer]++;
			cirkelDetails.get(cirkelPlaatsen.get(p).cirkelNummer).aantalPlaatsen++;
			// If several places in a circle are flagged home, all keep the flag but the last one's
			// position is stored.
			if (cirkelPlaatsen.get(p).thuisPlaats) {
				homeIndices[cirkelPlaatsen.get(p).cirkelNummer] = cirkelPlaatsen.get(p).cirkelPositie;
				homeFnd = true;
			}
		}
		// The last circle is never followed by a change of circle inside the loop, so its missing
		// home is handled here.
		if (!homeFnd && placeCounts[curCrk] > 0 && homeIndices[curCrk] < 0) {
            cirkelPlaatsen.get(placeIndexTable[curCrk][0]).thuisPlaats = true;
            homeIndices[curCrk] = 0;
        }
		// Circles without places keep -1; this also overwrites the value set inside the loop.
		for (int c = 0; c < 5; c++) cirkelDetails.get(c).thuisPlaatsIndex = homeIndices[c];
	}

	/**
	 * Positions come from the last rebuild; an empty slot removes nothing but still rebuilds, and
	 * removing the home place makes position 0 the new home.
	 */
	public void removePlace(int CRK, int POS) {
		if (cirkelPlaatsen == null || cirkelPlaatsen.size() == 0) return;
        int ix = placeIndexTable[CRK][POS];
        if (ix > -1) cirkelPlaatsen.remove(ix);
		rebuildIndex();
	}
}
