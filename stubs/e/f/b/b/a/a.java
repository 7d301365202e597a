package e.f.b.b.a;

/** Stand-in for AdMob's ad error: a code and a message. */
public class a {
    public final int code;
    public final String message;

    public a(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
