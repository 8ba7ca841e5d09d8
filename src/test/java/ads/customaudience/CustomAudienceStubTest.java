package ads.customaudience;

import static org.junit.Assert.*;

import androidx.privacysandbox.ads.adservices.customaudience.f_2;
import androidx.privacysandbox.ads.adservices.customaudience.h_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomAudienceStubTest {
    @Test
    public void stubClientGivesNoFutureForAnyRequest() {
        CustomAudienceClient client = new CustomAudienceStub();
        assertThrows(NullPointerException.class, () -> ((CustomAudienceStub) client).joinCustomAudience(new f_2()));
        assertThrows(NullPointerException.class, () -> ((CustomAudienceStub) client).leaveCustomAudience(new h_2()));
    }
}
