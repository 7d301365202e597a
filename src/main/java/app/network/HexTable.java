/*
 * Every index holds the same entry, filled once when the class first loads. Whichever index a
 * caller picks therefore gives the same split result.
 */
package app.network;

import java.util.Arrays;

/**
 * Stand-in for the app's table of hidden Parse keys: 50 placeholder entries (loadProxies picks one
 * of 50) in the "<application id>>>><REST key>" form it splits, which the Parse stand-in server in
 * stubs/ accepts.
 */
public class HexTable {
    public static final String[] hexKeys = new String[50];

    static {
        Arrays.fill(hexKeys, "placeholder-application-id>>>placeholder-rest-api-key");
    }
}
