/*
 * Launches MainActivity under Robolectric and compares the exact sets of native module and view
 * manager names React Native registered. Adding or dropping a module or view in any package breaks
 * it.
 */
package com.dravinex.idol;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The start: Android launches MainActivity, and React Native knows the app's modules and views. */
    @Test
    public void launchingMainActivityStartsReactNativeWithTheAppsModulesAndViews() {
        ReactApplicationContext react = Robolectric.buildActivity(MainActivity.class).setup().get().getReactContext();
        // Printing the names shows what was actually registered when a set comparison fails.
        System.out.println("React Native modules: " + react.nativeModules.keySet());
        System.out.println("React Native views: " + react.viewManagers.keySet());
        assertEquals(Set.of("XG", "PayModule"), react.nativeModules.keySet());
        assertEquals(Set.of("RCTFrameAnimationView", "Live2DView"), react.viewManagers.keySet());
    }
}
