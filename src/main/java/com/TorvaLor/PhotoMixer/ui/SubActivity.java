/*
 * Hosts one screen per launch. onCreate sets the shared main layout and toolbar, then builds the
 * fragment whose class name arrives under FRAGMENT, with the bundle under ARGS, and adds it to the
 * container tagged with that name.
 */
package com.TorvaLor.PhotoMixer.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.TorvaLor.PhotoMixer.R;
import com.TorvaLor.PhotoMixer.base.ActivityCallback;

/**
 * Hosts one screen, started for a result by showFragmentForResult: the screen's class name and
 * arguments come in the intent; the screen ends it with setResult and supportFinishAfterTransition.
 */
public class SubActivity extends ActivityCallback {

    public static final String FRAGMENT = "fragment";
    public static final String ARGS = "args";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // This runs only on a first start. After recreation the fragment manager restores the
        // fragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            String name = getIntent().getStringExtra(FRAGMENT);
            Fragment fragment = Fragment.instantiate(this, name, getIntent().getBundleExtra(ARGS));
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, name).commit();
        }
    }
}
