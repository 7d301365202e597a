/*
 * Holds one proxy row as plain fields. Serializable lets a list of rows travel in an Intent extra
 * from the splash to the list screen.
 */
package ad.model;

import java.io.Serializable;

/**
 * One proxy row, as Gson reads it from the Parse server and as Records.db stores it. type is "new"
 * for a row to mark, and never null.
 */
public class AdItem implements Serializable {
    public String type;
    public String label;
    private String country;
    private String link;
    private String confRange;
    /**
     * objectId has no constructor argument, so it stays null unless setObjectId or Gson fills it.
     */
    private String objectId;

    public AdItem(boolean isNew, String country, String link, String label, String confRange) {
        this.type = isNew ? "new" : "normal";
        this.country = country;
        this.link = link;
        this.label = label;
        this.confRange = confRange;
    }

    public String getCountry() {
        return country;
    }

    public String getLink() {
        return link;
    }

    public String getConfRange() {
        return confRange;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
