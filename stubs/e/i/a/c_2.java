/*
 * The fields keep Java's defaults, so with d at 0 the b runner sends no pings and reports 0.
 */
package e.i.a;

/** Stand-in for the ping library's settings: host a, timeout c in ms, count d; its listener a hears the result. */
public class c_2 {
    public String a;
    public int c;
    public int d;

    public interface a {
        void a(e.i.a.d.a result);
    }
}
