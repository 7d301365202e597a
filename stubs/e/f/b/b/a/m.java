package e.f.b.b.a;

/** Stand-in for AdMob's full-screen content callback: a() dismissed, b(error) failed to show, c() shown. */
public interface m {
    void a();

    void b(a adError);

    void c();
}
