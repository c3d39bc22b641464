/*
 * Shows the frame library as tabs over a ViewPager whose pages come from FramesPagerAdapter, and
 * passes the user's chosen frame group to the hosting activity. After onCreateView binds the
 * views, onViewCreated sets the header (back icon, hidden done button, library title) and wires
 * pager and tabs; each tab gets a custom text view coloured with the accent colour when selected
 * and black otherwise. setFrameCategory records the chosen ShapeGroup and tells MainActivity;
 * selectCurrentTab and openEditor both read that stored group, so they depend on setFrameCategory
 * having run first.
 */
package com.TorvaLor.PhotoMixer.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.PhotoMixer.R;
import com.TorvaLor.PhotoMixer.adapter.FramesPagerAdapter;
import com.TorvaLor.PhotoMixer.base.ActivityCallback;
import com.TorvaLor.PhotoMixer.utils.AppHelper;
import com.TorvaLor.PhotoMixer.shapes.ShapeGroup;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import java.util.ArrayList;

public class PhotoMagezinePagerFrag extends Fragment {

    @BindView(R.id.tlFramesCat)
    TabLayout tlFramesCat;
    @BindView(R.id.vpFrames)
    ViewPager vpFrames;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    protected final int colorAccentRes = R.color.colorAccent;
    protected final int blackRes = R.color.black;
    private FramesPagerAdapter pagerAdapter;
    private AppHelper photoUtils;
    private ShapeGroup frameCategory;

    /**
     * Both buttons just leave the screen; done is hidden in onViewCreated, so in practice only
     * back reaches here.
     */
    @OnClick({R.id.fabBack, R.id.fabDone})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabBack:
            case R.id.fabDone:
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * Only valid after configureTabs has given the tab a custom view containing tvTab.
     */
    private void setTabTextColor(TabLayout.Tab tab, int color) {
        TextView tvTab = tab.getCustomView().findViewById(R.id.tvTab);
        tvTab.setTextColor(color);
    }

    /**
     * Resolves the colour resource to a colour value against the activity, then applies it to the
     * tab's text.
     */
    private void updateTabColor(boolean isSelected, TabLayout.Tab tab) {
        int color;
        if (isSelected) {
            color = ContextCompat.getColor(getActivity(), colorAccentRes);
        } else {
            color = ContextCompat.getColor(getActivity(), blackRes);
        }
        setTabTextColor(tab, color);
    }

    private void setupViewPager() {
        // The adapter is created once and reused if the view is rebuilt while the fragment lives;
        // its pages belong to the child fragment manager.
        if (pagerAdapter == null) {
            pagerAdapter = new FramesPagerAdapter(getChildFragmentManager(), getActivity());
        }
        vpFrames.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so configureTabs must follow it
        // or its custom views would be lost.
        tlFramesCat.setupWithViewPager(vpFrames);
        configureTabs();
        // Added after the initial colouring, this listener keeps the colours in step as the
        // selection moves.
        tlFramesCat.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab makes the pager visible again if it had been hidden.
                if (vpFrames.getVisibility() != View.VISIBLE) {
                    vpFrames.setVisibility(View.VISIBLE);
                }
                updateTabColor(true, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabColor(false, tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (vpFrames.getVisibility() != View.VISIBLE)
                    vpFrames.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Gives every tab view_tab_item with its page title, coloured for its selection.
     */
    private void configureTabs() {
        for (int i = 0; i < tlFramesCat.getTabCount(); i++) {
            TabLayout.Tab tab = tlFramesCat.getTabAt(i);
            tab.setCustomView(R.layout.view_tab_item);
            // Tabs show text only; the icon view of the shared tab layout is hidden.
            tab.getCustomView().findViewById(R.id.ivTab).setVisibility(View.GONE);
            ((TextView) tab.getCustomView().findViewById(R.id.tvTab)).setText(pagerAdapter.getPageTitle(i));
            updateTabColor(tab.isSelected(), tab);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host is either MainActivity or cast to SubActivity; any other activity would throw
        // ClassCastException here.
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).setAdVisible(true);
        else
            ((SubActivity) getActivity()).setAdVisible(true);
        View view = inflater.inflate(R.layout.frag_photo_mag_pager, container, false);
        // Bound fields are null until this call, so onViewCreated relies on it having run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoUtils = AppHelper.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fabBack.setImageResource(R.mipmap.back);
        fabDone.setImageResource(R.mipmap.done1);
        tvTitle.setText(R.string.library);
        // Done has no role on this screen; only back is offered.
        fabDone.setVisibility(View.GONE);
        setupViewPager();
        OverScrollDecoratorHelper.setUpOverScroll(vpFrames);

    }


    /**
     * The group is stored before MainActivity is told, so it is already set if the activity calls
     * back into selectCurrentTab or openEditor.
     */
    public void setFrameCategory(ShapeGroup frameCat) {
        frameCategory = frameCat;
        ((MainActivity) getActivity()).onAction("MAGEZINE");
    }

    /**
     * Opens PhotoMagezineFrag with the picked paths and the stored frame group as its arguments,
     * passing HomeFrag's name as the second argument.
     */
    public void openEditor(ArrayList<String> paths) {
        ((ActivityCallback) getActivity()).addFragment(PhotoMagezineFrag.class.getName(), HomeFrag.class.getName(), PhotoMagezineFrag.createArguments(paths, frameCategory));
    }

    /**
     * Passes the stored group's type to the picker; the third argument is true for every type
     * except 1.
     */
    public void selectCurrentTab() {
        ((MainActivity) getActivity()).launchPicker(frameCategory.type, true, frameCategory.type != 1);
    }
}
