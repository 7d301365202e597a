package e.f.b.b.a.y;

/** Stand-in for AdMob's initialization listener. */
public interface c_2 {
    void a(b initializationStatus);
}
