package e.f.b.b.a;

import java.util.List;

/** Stand-in for AdMob's request configuration: the test device ids are kept. */
public class r {
    public final List<String> testDeviceIds;

    public r(int childDirected, int underAgeOfConsent, String maxAdContentRating, List<String> testDeviceIds, String publisherPrivacy) {
        this.testDeviceIds = testDeviceIds;
    }
}
