/*
 * Hosts the React Native screen; every behaviour comes from ReactActivity.
 */
package com.dravinex.idol;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {
}
