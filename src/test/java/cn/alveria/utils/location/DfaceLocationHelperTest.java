package cn.alveria.utils.location;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The helper that logs the phone's serving and neighbouring cells when it is built.
 */
@RunWith(RobolectricTestRunner.class)
public class DfaceLocationHelperTest {

    @Test
    public void isBuiltOnAPhoneWhoseCellIsNotKnown() {
        Context app = RuntimeEnvironment.getApplication();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setNetworkOperator("46000"); // China Mobile, but no cell location yet
        new DfaceLocationHelper(app); // threw NullPointerException
    }

    @Test
    public void isBuiltOnAPhoneWithNoService() {
        new DfaceLocationHelper(RuntimeEnvironment.getApplication()); // no operator: threw StringIndexOutOfBoundsException
    }

    @Test
    public void isBuiltOnACdmaPhone() {
        Context app = RuntimeEnvironment.getApplication();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setNetworkOperator("46003"); // China Telecom
        shadowOf(phone).setCellLocation(new CdmaCellLocation());
        new DfaceLocationHelper(app); // threw ClassCastException
    }
}
