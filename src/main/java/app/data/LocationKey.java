/*
 * A plain data holder pairing a numeric key with display texts and an enabled flag; each
 * constructor fills a different subset of these fields.
 */
package app.data;

public class LocationKey {
    public long keyValue;
    public String primaryText;
    public String secondaryText, detail;
    public boolean enabled = false;

    public LocationKey(long key) {
        keyValue = key;
    }
    public LocationKey(String primaryText, String secondaryText) {
        // Both text-only constructors store -1 as keyValue and leave detail null; the numeric
        // constructors leave both texts null.
        keyValue = -1;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        enabled = false;
    }
    public LocationKey(String primaryText, String secondaryText, boolean enabled) {
        keyValue = -1;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.enabled = enabled;
    }

    public LocationKey(long key, String detail, boolean enabled) {
        keyValue = key;
        this.detail = detail;
        this.enabled = enabled;
    }

}
