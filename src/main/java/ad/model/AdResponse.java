/*
 * Gson maps the reply's results array into this list. A reply without that array leaves it null,
 * which ProxyCallback checks.
 */
package ad.model;

import java.util.ArrayList;

/** The Parse reply to GET classes/proxies: {"results": [rows]}. */
public class AdResponse {
    public ArrayList<AdItem> results;
}
