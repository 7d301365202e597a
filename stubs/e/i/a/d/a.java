/*
 * The b runner writes only d, so it stays 0 unless a ping is answered.
 */
package e.i.a.d;

/** Stand-in for the ping library's result: d is the round trip in whole milliseconds, rounded up; 0 means no answer. */
public class a {
    public long d;
}
