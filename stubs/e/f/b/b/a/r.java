package e.f.b.b.a;

import java.util.List;

/** Stand-in for AdMob's request configuration: no ad network is asked here, so it carries nothing. */
public class r {
    public r(int childDirected, int underAgeOfConsent, String maxAdContentRating, List<String> testDeviceIds, String publisherPrivacy) {
    }
}
