/*
 * Preferences screen that relies entirely on the base preference activity's creation logic.
 */
package com.dorsalix.rifles;

import android.os.Bundle;

import com.dorsalix.mf.MFPreferenceActivity;

public class MyPreferencesActivity extends MFPreferenceActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
