package app.data;

/**
 * keyValue is -1 when the key is built from texts only. enabled defaults to false.
 */
public class LocationKey {
    public long keyValue;
    public String primaryText;
    public String secondaryText, detail;
    public boolean enabled = false;

    public LocationKey(long key) {
        keyValue = key;
    }
    public LocationKey(String m, String s) {
        keyValue = -1;
        primaryText = m;
        secondaryText = s;
        enabled = false;
    }
    public LocationKey(String m, String s, boolean e) {
        keyValue = -1;
        primaryText = m;
        secondaryText = s;
        enabled = e;
    }

    public LocationKey(long key, String d, boolean e) {
        keyValue = key;
        detail = d;
        enabled = e;
    }

}
