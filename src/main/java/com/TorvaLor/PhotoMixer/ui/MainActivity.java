package com.TorvaLor.PhotoMixer.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import com.TorvaLor.PhotoMixer.R;
import com.TorvaLor.PhotoMixer.base.ActivityCallback;

public class MainActivity extends ActivityCallback {

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new HomeFrag(), HomeFrag.class.getName())
                    .commit();
        }
    }
}
