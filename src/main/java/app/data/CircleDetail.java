package app.data;

import java.time.LocalDate;
import java.time.LocalTime;

/**
 * The state of one circle (0..4), saved with the places by Gson under "dts". The chosen date and
 * time are transient: a null time means "now" and a null date "today".
 */
public class CircleDetail {
	public int cirkelNummer;
	public int aantalPlaatsen = 0;
	public int thuisPlaatsIndex = -1;
	public int actueleAantalUrenZichtbaar = 12;
	public int runtimeStatus = 0;
	public int runtimeWaarde = 0;
	public transient LocalDate date;
	public transient LocalTime time;
	public transient boolean manualTime = false;

	public CircleDetail(int cirkelNummer) {
		this.cirkelNummer = cirkelNummer;
	}
}
