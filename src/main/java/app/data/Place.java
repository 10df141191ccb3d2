package app.data;

import com.google.gson.annotations.SerializedName;

/**
 * Persisted fields use short Gson keys. Transient fields are computed at runtime and Gson does not
 * serialize them.
 */
public class Place {

    // Persistente velden
    @SerializedName("ni")
    public String naamInt; //internationale naam, alleen het pure stadsnaam
    @SerializedName("nl")
    public String naamLocaal = ""; //lokale naam, dit is meestal gelijk aan naamInt, maar bj Gujurat=Gujarat, Istanboel=İstanbul
    @SerializedName("crk")
    public int cirkelNummer;
    @SerializedName("pos")
    public int cirkelPositie;
	@SerializedName("lgd")
	public float lengteGraad;
	@SerializedName("bgd")
	public float breedteGraad;
	@SerializedName("pni")
	public String provincieNaamInt = ""; //Gemeente/district/provincie, naam in het Engels
	@SerializedName("pnl")
	public String provincieNaamLocaal = ""; //Gemeente/district/provincie, lokale naam
	@SerializedName("pcd")
	public String provincieCode; //Gemeente/district/provincie code DH.
	@SerializedName("lni")
	public String landNaamInt = ""; //landnaam in het Engels
	@SerializedName("lnl")
	public String landNaamLocaal = ""; //lokale landnaam
	@SerializedName("lcd")
	public String landCode; //NL 	(land, ISO, 2-letter country name)
	@SerializedName("tzs")
	public int tijdzoneStandaard = -1;
	@SerializedName("ztpls")
	public boolean zomertijdPlaats = true;
	@SerializedName("ztrg")
	public String zomerTijdLandCode = "Z"; //tekens voor de verschillende landen die zomertijd gebruiken.
	@SerializedName("wknd")
	public String weekendLandCode = "B";
	@SerializedName("ztlnd")
	public boolean zomertijdLand = true;
	@SerializedName("wdst")
	public int werkdagStart = 8 * 60 + 30; // 8:30 in minuten
	@SerializedName("wdnd")
	public int werkdagEind = 17 * 60; // 17:00 in minuten
	@SerializedName("thpls")
	public boolean thuisPlaats = false;
	@SerializedName("weer")
	public int weerId = 0;

	// Tijdelijke waarden die tijdens het runnen worden berekend
	public transient boolean checked = false;
	public transient boolean isActive = true;
	public transient boolean isHidden = false;
	public transient boolean daylightSaving = true; //is de stad nu in zomertijd of niet
	public transient int offsetMinutes = -1; //is tijdzoneStandaard plus dstOffset

    public transient int delta = 0;
	public transient int minuteOfDay = 0;
	public transient int dayShift = 0;

	public transient String shortNameInt;
	public transient String fullNameInt;

	public transient int lastComputed = 0;
	public transient int dstOffset = 0; //offset als zomertijd is geactiveerd
	public transient boolean computed = false; //wordt gezet zodra de namen zijn aangevuld
	public transient boolean isOpen = false;
	public transient boolean isSelected = false;

	public transient String fullNameLocal;
	public transient String shortNameLocal;
	public transient String codeNameInt;
	public transient String codeNameLocal;

	public transient long placeId = -1; //_id in plaatsen
	public transient String phoneAreaCode; //netnummer
	public transient String airport; //vliegveld

	public Place() {}

	/**
	 * true always gives naamInt. false gives naamLocaal, falling back to naamInt when it is empty.
	 */
	public String getDisplayName(boolean international) {
		if (international == true) {
			return naamInt;
		}
		return (naamLocaal.isEmpty() == false) ? naamLocaal : naamInt;
	}

	/**
	 * Both labels stay null until completeNames has run.
	 */
	public String getLabel(boolean international) {
		return international ? this.fullNameInt : this.fullNameLocal;
	}

	public String getSummerTimeCode() {
		return (this.zomertijdPlaats) ?  this.zomerTijdLandCode : "Z";
	}

	/**
	 * All three arguments must be non-null. An empty provincieCode matches only a place whose own
	 * provincieCode is empty.
	 */
	public boolean matches(String naam, String provincieCode, String landCode) {
		return naam.equals(this.naamInt) && landCode.equals(this.landCode)
				&& (provincieCode.isEmpty() && this.provincieCode.isEmpty() || provincieCode.equals(this.provincieCode));
	}

	/**
	 * Order matters: landNaamInt is filled before landNaamLocaal, so the local name can fall back
	 * to the code. provincieCode must be non-null, since it has no default. Example: naamInt
	 * "Utrecht", provincieCode "UT", landCode "NL" with all names empty gives fullNameInt
	 * "Utrecht, UT, NL".
	 */
	public void completeNames() {
		//ontbrekende namen aanvullen met de codes of de internationale namen
		if (this.landNaamInt.isEmpty()) {this.landNaamInt = this.landCode;}
		if (this.landNaamLocaal.isEmpty()) {this.landNaamLocaal = this.landNaamInt;}
		if (this.provincieCode.isEmpty() == false) {
			if (this.provincieNaamInt.isEmpty()) {this.provincieNaamInt = this.provincieCode;}
			if (this.provincieNaamLocaal.isEmpty()) {this.provincieNaamLocaal = this.provincieNaamInt;}
		}
		if (this.naamLocaal.isEmpty()) {this.naamLocaal = this.naamInt;}

		// Without a province, the full and short names come out identical.
		if (this.provincieCode.isEmpty()) {
			this.fullNameInt = this.naamInt + ", " + this.landNaamInt;
			this.fullNameLocal = this.naamLocaal + ", " + this.landNaamLocaal;
            this.shortNameInt = this.naamInt + ", " + this.landNaamInt;
            this.shortNameLocal = this.naamLocaal + ", " + this.landNaamLocaal;
            this.codeNameInt = this.naamInt + ", " + this.landCode;
            this.codeNameLocal = this.naamLocaal + ", " + this.landCode;
		}
		else {
			this.fullNameInt = this.naamInt + ", " + this.provincieNaamInt + ", " + this.landNaamInt;
			this.fullNameLocal = this.naamLocaal + ", " + this.provincieNaamLocaal + ", " + this.landNaamLocaal;
            this.shortNameInt = this.naamInt + ", " + this.provincieCode + ", " + this.landNaamInt;
            this.shortNameLocal = this.naamLocaal + ", " + this.provincieCode + ", " + this.landNaamLocaal;
            this.codeNameInt = this.naamInt + ", " + this.provincieCode + ", " + this.landCode;
            this.codeNameLocal = this.naamLocaal + ", " + this.provincieCode + ", " + this.landCode;
		}
		this.computed = true;
	}

	/**
	 * A null argument throws when unboxed. Example: tijdzoneStandaard 60 with DST gives
	 * offsetMinutes 120.
	 */
	public void setDaylightSaving(Boolean daylightSaving) {
		this.daylightSaving = daylightSaving;
		this.dstOffset = (this.daylightSaving)? 60 : 0;
		this.offsetMinutes = this.tijdzoneStandaard + this.dstOffset;
	}

	/**
	 * Wraps once into 0..1439. dayShift 1 means the previous day, 2 the next day, 0 the same day.
	 * Example: RESTMINUTEN 60, offsetMinutes 0, LOKALE_OFFSET 120 gives delta -120, minuteOfDay
	 * 1380 and dayShift 1.
	 */
	public void computeMinuteOfDay(final int LOKALE_OFFSET, final int RESTMINUTEN)
	{
		this.delta = this.offsetMinutes - LOKALE_OFFSET; //deze heeft nu al 60 min dstOffset verschil meegekregen
		int tempMinuteOfDay = RESTMINUTEN + delta;
		if (tempMinuteOfDay < 0) {
			this.minuteOfDay = tempMinuteOfDay + 1440;
			this.dayShift = 1;
		}
		else if (tempMinuteOfDay > 1439) {
			this.minuteOfDay = tempMinuteOfDay - 1440;
			this.dayShift = 2;
		}
		else {
			this.minuteOfDay = tempMinuteOfDay;
			this.dayShift = 0;
		}
	}
}
