/*
 * Main activity that adds nothing to the base activity's creation behaviour.
 */
package com.dorsalix.rifles;

import android.os.Bundle;

import com.dorsalix.mf.MFMainActivity;

public class MyMainActivity extends MFMainActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
