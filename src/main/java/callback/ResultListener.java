/*
 * One-method callback that hands a single string result back to whoever registered it.
 */
package callback;

public interface ResultListener {
    void onResult(String result);
}
