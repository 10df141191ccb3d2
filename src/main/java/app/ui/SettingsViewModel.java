/*
 * Holds the app's display settings and a PlaceCollection of start places, grouped by circle, for
 * the UI. Most place queries pass through to the collection with selectedIndex as the circle and
 * offset as the position within it, so those two fields must be set before the current entry is
 * read or removed. Places come in through loadStartPlaces, from JSON text or a bundled asset, and
 * go out as JSON through exportStartPlaces. Colors come from two five-entry palettes chosen by
 * darkMode.
 */
package app.ui;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.time.LocalDate;
import java.util.ArrayList;

import app.data.CircleDetail;
import app.data.Place;
import app.data.PlaceCollection;

import studio.talvatec.horzono.R;
import studio.talvatec.horzono.ui.HrznApplication;

public class SettingsViewModel extends ViewModel {
    private int selectedIndex = 0;
    private PlaceCollection startPlaces = new PlaceCollection();
    private boolean animate = true;
    private int lastIndex = 0;
    private boolean autoSave = true;
    private int counter = 0;
    private boolean internationalNames = false;
    private int startMinute = 510;
    private int endMinute = 1020;
    private boolean darkMode = false;
    private boolean introCompleted = false;
    private boolean use24Hour = false;
    private boolean metric = true;
    private String language = "en";
    private boolean loaded = false;
    /**
     * Both palettes are read from application resources when the view model is constructed, so the
     * application context must already be available then.
     */
    private final int[] lightPalette = {
            HrznApplication.getAppContext().getResources().getColor(R.color.cirkel_1_licht),
            HrznApplication.getAppContext().getResources().getColor(R.color.cirkel_2_licht),
            HrznApplication.getAppContext().getResources().getColor(R.color.cirkel_3_licht),
            HrznApplication.getAppContext().getResources().getColor(R.color.cirkel_4_licht),
            HrznApplication.getAppContext().getResources().getColor(R.color.cirkel_5_licht)
    };

    private final int[] darkPalette = {
            HrznApplication.getAppContext().getResources().getColor(R.color.cirkel_1_donker),
            HrznApplication.getAppContext().getResources().getColor(R.color.cirkel_2_donker),
            HrznApplication.getAppContext().getResources().getColor(R.color.cirkel_3_donker),
            HrznApplication.getAppContext().getResources().getColor(R.color.cirkel_4_donker),
            HrznApplication.getAppContext().getResources().getColor(R.color.cirkel_5_donker)
    };

    private int offset = 0;

    /**
     * Uses the place's own circle number and position to find its neighbour in the given
     * direction.
     */
    public Place nextPlace(Place place, boolean goRight){
        return startPlaces.nextPlace(place.cirkelNummer,place.cirkelPositie,goRight);
    }

    public String getHomeSummerTimeCode(){
        return startPlaces.getHomeSummerTimeCode(selectedIndex);
    }

    public boolean isHomeSummerTime(){
        return startPlaces.isHomeSummerTime(selectedIndex);
    }

    /**
     * Matches on naamInt, provincieCode and landCode, searching only the selected circle.
     */
    public boolean hasPlace(Place place){
        return startPlaces.hasPlace(place.naamInt,place.provincieCode,place.landCode,selectedIndex);
    }

    public void saveStartPlace(Place place) {
        startPlaces.addPlace(place);
    }

    /**
     * Uses the same selectedIndex and offset pair as getCurrentEntry.
     */
    public void removeCurrentPlace(){
        startPlaces.removePlace(selectedIndex,offset);
    }

    public void setLoaded(boolean value){
        loaded = value;
    }

    public void setCircles(CircleDetail[] value){
        startPlaces.copyDetails(value);
    }

    public void setOffset(int value){
        offset = value;
    }

    public void setMetric(boolean value){
        metric = value;
    }

    public void setDarkMode(boolean value){
        darkMode = value;
    }

    public void setSelectedIndex(int value){
        selectedIndex = value;
    }

    public void setIntroCompleted(boolean value){
        introCompleted = value;
    }

    public void setInternationalNames(boolean value){
        internationalNames = value;
    }

    public void setLanguage(String value){
        language = value;
    }

    public void loadStartPlaces(String value){
        // Empty, "dummy" and "json" load nothing and keep the current collection, and a null value
        // throws here. Values longer than five characters are parsed as JSON text like the text
        // exportStartPlaces produces; shorter ones name an asset, so "ab" opens
        // startplaatsen_ab.json.
        if(!value.isEmpty() && !value.equals("dummy") && !value.equals("json")) {
            Gson gson = new Gson();
            if(value.length() > 5) {
                //parse the JSON string
                startPlaces = gson.fromJson(value.trim(), PlaceCollection.class);
            }else{
                //load a file from the assets folder
                // Exceptions from opening or parsing the asset are caught below and leave the
                // previous collection in place.
                try (InputStream is = HrznApplication.getAppContext().getAssets().open("startplaatsen_" + value + ".json");
                     BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
                    startPlaces = gson.fromJson(reader, PlaceCollection.class);
                }catch(Exception e){

                }
            }
        }
        // Runs on every call, even when nothing was loaded, so derived data and the index are
        // rebuilt for whatever collection is current.
        startPlaces.recomputeAll();
        startPlaces.rebuildIndex();
    }

    public void setUse24Hour(boolean value){
        use24Hour = value;
    }

    public void setEndMinute(int value){
        endMinute = value;
    }

    public void setStartMinute(int value){
        startMinute = value;
    }

    public void updateWorkHours(int oldStart, int oldEnd, int start, int end){
        // A null collection is skipped instead of dereferenced.
        if(startPlaces == null) return;
        startPlaces.updateWorkHours(oldStart, oldEnd, start, end);
    }

    public int getPlaceCount(int circle){
        return startPlaces.getPlaceCount(circle);
    }

    public boolean isLoaded(){
        return loaded;
    }

    public CircleDetail[] getCircles() {
        return startPlaces.getDetails();
    }

    public ArrayList getPlacesForCircle(int circle){
        return startPlaces.getPlacesForCircle(circle);
    }

    /**
     * Indexes getCircles() with selectedIndex, so selectedIndex must lie within the circle array.
     */
    public LocalDate getSelectedDate(){
        // The date picked for the selected circle. A circle without a date falls back to today's date.
        LocalDate date = getCircles()[selectedIndex].date;
        if(date == null){
            return LocalDate.now();
        }
        return date;
    }

    public Place getCurrentEntry(){
       return startPlaces.findPlace(selectedIndex, offset);
    }

    /**
     * Out-of-range indices are clamped to the ends: -2 gives entry 0 and 7 gives entry 4 of the
     * palette for the current mode.
     */
    public int getColorForIndex(int index){
        if(darkMode){
            if(index < 0){
                return darkPalette[0];
            }else if(index > 4){
                return darkPalette[4];
            }else{
                return darkPalette[index];
            }
        }else{
            if(index < 0){
                return lightPalette[0];
            }else if(index > 4){
                return lightPalette[4];
            }else{
                return lightPalette[index];
            }
        }
    }

    public int getCurrentColor(){
        // Wraps the combined index modulo 5, so selectedIndex 3 with offset 4 gives 7 % 5 = 2. A
        // negative sum keeps its sign under %, and getColorForIndex then clamps it to 0.
        return getColorForIndex((selectedIndex + offset) % 5);
    }

    public int[] getPalette(){
        if(darkMode){
            return darkPalette;
        }else{
            return lightPalette;
        }
    }

    public boolean isMetric(){
        return metric;
    }

    public boolean isDarkMode(){
        return darkMode;
    }

    public int getSelectedIndex(){
        return selectedIndex;
    }

    public boolean isIntroCompleted(){
        return introCompleted;
    }

    public boolean isInternationalNames(){
        return internationalNames;
    }

    /**
     * Gson serialises the whole collection; loadStartPlaces takes the result back as JSON when it
     * is longer than five characters.
     */
    public String exportStartPlaces(){
        Gson gson = new Gson();
        return gson.toJson(startPlaces);
    }

    public boolean isUse24Hour(){
        return use24Hour;
    }

    public int getEndMinute(){
        return endMinute;
    }

    public int getStartMinute(){
        return startMinute;
    }

    public String getLanguage(){
        return language;
    }

    public int getHomeTimezone(){
        return startPlaces.getHomeTimezone(selectedIndex);
    }

}
