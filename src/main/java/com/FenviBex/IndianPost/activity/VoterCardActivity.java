/*
 * Puts one VoterCardFragment into the window's content view on first creation.
 */
package com.FenviBex.IndianPost.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The launcher activity: it only hosts VoterCardFragment.
 */
public class VoterCardActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, where the fragment manager restores the existing fragment and
        // adding would give a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new VoterCardFragment()).commit();
        }
    }
}
