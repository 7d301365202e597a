package e.f.b.b.a.y;

/** Stand-in for AdMob's initialization status. */
public interface b {
}
