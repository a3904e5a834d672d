/*
 * Checks that XG's registerNotXG and unregister go to the vendor push SDK chosen by Build.BRAND.
 * Each case fakes the brand with ShadowBuild and installs the vendor's push service package where
 * a row names one. It then calls the method through the React context as JS would and idles the
 * main looper so posted work runs. Tokens are compared with what each vendor SDK itself holds.
 * Within one test the same application serves every row, so packages installed for earlier rows
 * stay installed.
 */
package com.dravinex.idol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.coloros.mcssdk.PushManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.huawei.android.hms.agent.HMSAgent;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrandPushTest {
    /** Build.BRAND, the push service app it needs, and the brand XG reports. */
    private static final String[][] BRANDS = {
        {"Xiaomi", null, "xiaomi"},
        {"HUAWEI", null, "huawei"},
        {"HONOR", null, "huawei"},
        {"OPPO", "com.coloros.mcs", "oppo"},
        {"vivo", "com.vivo.pushservice", "vivo"},
    };
    /**
     * The application whose package manager receives the service packages.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ReactApplicationContext react;

    @Before
    public void startApp() {
        // Each test launches a fresh MainActivity and calls native methods through its React
        // context.
        react = Robolectric.buildActivity(MainActivity.class).setup().get().getReactContext();
    }

    private List<Object[]> registerNotXG(String brand, String servicePackage) throws Exception {
        // Brands are set as devices report them, in mixed case; "HONOR", for one, must still map
        // to huawei.
        ShadowBuild.setBrand(brand);
        if (servicePackage != null) {
            PackageInfo service = new PackageInfo();
            service.packageName = servicePackage;
            shadowOf(app.getPackageManager()).installPackage(service);
        }
        List<Object[]> results = new ArrayList<>();
        // The method reference collects every callback invocation, so a test can tell one result
        // from none or several.
        react.callNativeMethod("XG", "registerNotXG", (Callback) results::add);
        // Idling runs whatever the call posted to the main looper, so results delivered later are
        // in the list before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return results;
    }

    /**
     * The third column of BRANDS picks the SDK; vivo and any other value fall to the default
     * branch.
     */
    private String vendorToken(String brand) {
        switch (brand) {
            case "xiaomi":
                return MiPushClient.getRegId(app);
            case "huawei":
                return HMSAgent.Push.token;
            case "oppo":
                return PushManager.getInstance().getRegisterID();
            default:
                return PushClient.getInstance(app).getRegId();
        }
    }

    @Test
    public void registerNotXGGivesTheBrandsOwnToken() throws Exception {
        for (String[] brand : BRANDS) {
            List<Object[]> results = registerNotXG(brand[0], brand[1]);
            // Exactly one result, with the brand as the failure message.
            assertEquals(brand[0], 1, results.size());
            assertNotNull(results.get(0)[0]);
            // The token handed to JS must be the vendor's own.
            assertEquals(vendorToken(brand[2]), results.get(0)[0]);
            assertEquals(0, results.get(0)[1]);
            // Together with 0, the lower-case brand completes the (token, 0, brand) triple.
            assertEquals(brand[2], results.get(0)[2]);
        }
    }

    @Test
    public void registerNotXGRegistersNothingForOppoWithoutItsServiceOrAnUnlistedBrand() throws Exception {
        // OPPO without its service app gets no callback, and the OPPO SDK stays unregistered.
        assertTrue(registerNotXG("OPPO", null).isEmpty());
        assertNull(PushManager.getInstance().getRegisterID());
        // samsung is in no row, so registerNotXG answers nothing.
        assertTrue(registerNotXG("samsung", null).isEmpty());
    }

    @Test
    public void unregisterUnregistersTheBrandsPush() throws Exception {
        for (String[] brand : BRANDS) {
            registerNotXG(brand[0], brand[1]);
            // Called without a callback; the check is that the vendor SDK no longer holds a token.
            react.callNativeMethod("XG", "unregister");
            assertNull(brand[0], vendorToken(brand[2]));
        }
    }
}
