/*
 * Shows a saved image whose file path arrives through the fragment arguments, and turns taps on
 * the share, back and home buttons into actions. createArguments builds the arguments, and
 * onCreate reads the path back along with the shared helper and dispatcher singletons.
 * onCreateView then prepares the host activity, inflates and binds the layout, and starts loading
 * an interstitial ad. onViewCreated fills the bound views, so it depends on both earlier steps.
 * Button taps go through onClick, which drops them while the dispatcher is busy, then through
 * handleClick, which passes the chosen action to the dispatcher.
 */
package com.TorvaLor.PhotoMixer.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.TorvaLor.PhotoMixer.R;
import com.TorvaLor.PhotoMixer.base.ActivityCallback;
import com.TorvaLor.PhotoMixer.utils.AppHelper;
import com.TorvaLor.PhotoMixer.utils.ClickDispatcher;
import com.TorvaLor.PhotoMixer.utils.ConfigHelper;
import com.TorvaLor.PhotoMixer.utils.ItemClickListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class DoneFragment extends Fragment {
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.bottomlayout)
    HorizontalScrollView bottomlayout;
    /**
     * Each new view replaces it, and the share click shows the most recently created one.
     */
    InterstitialAd interstitialAd;
    @BindView(R.id.tvPath)
    TextView tvPath;
    private ClickDispatcher clickDispatcher;
    private AppHelper shareHelper;
    /**
     * Set once in onCreate and read by onViewCreated for display and by every share branch.
     */
    private String imagePath;

    /**
     * The key "frameLayout" holds the saved image's file path, not a layout; onCreate(Bundle)
     * reads it back under the same key.
     */
    public static Bundle createArguments(String imagePath) {
        Bundle bundle = new Bundle();
        bundle.putString("frameLayout", imagePath);
        return bundle;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // getArguments() must be non-null, so the fragment has to be built with createArguments;
        // if the key is absent, imagePath becomes null.
        imagePath = getArguments().getString("frameLayout");
        shareHelper = AppHelper.getInstance();
        clickDispatcher = ClickDispatcher.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ((ActivityCallback) getActivity()).getHelper().reset();
        // Any host that is not a MainActivity is cast to SubActivity, so any other host type
        // throws ClassCastException here.
        if (getActivity() instanceof MainActivity) {

            ((MainActivity) getActivity()).setAdVisible(true);

        } else
            ((SubActivity) getActivity()).setAdVisible(true);



        View view = layoutInflater.inflate(R.layout.frag_done, viewGroup,false);
        // Binding has to happen before onViewCreated, which uses imageView, bottomlayout and
        // tvPath.
        ButterKnife.bind(this, view);
         interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getResources().getString(R.string.add_intra));

        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading starts here without waiting, so the ad may be ready by the time share is
        // pressed.
        interstitialAd.loadAd(adRequest);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Runs after onCreateView, so the bound views exist, and passes 1000 for both size
        // arguments of loadBitmap.
        Bitmap bitmap = ConfigHelper.getInstance().loadBitmap(imagePath, 1000, 1000);



        imageView.setImageBitmap(bitmap);

        OverScrollDecoratorHelper.setUpOverScroll(bottomlayout);

        tvPath.setText(imagePath);
    }

    private void handleClick(final View view) {
        // The action runs inside the dispatcher callback and ignores its obj argument; the id of
        // the captured view picks the branch.
        clickDispatcher.dispatch(view, new ItemClickListener() {
            @Override
            public void onItemClick(Object obj) {
                int id = view.getId();
                // Back ends the activity with its exit transition. Home starts MainActivity with
                // FLAG_ACTIVITY_CLEAR_TOP, which clears any activities above an existing
                // MainActivity. Other ids fall through to the switch, and ids not listed there do
                // nothing.
                if (id != R.id.fabBack) {
                    if (id != R.id.fabHome) {
                        switch (id) {
                            case R.id.share:

                                shareHelper.share(getActivity(), imagePath, null);
                                // The interstitial shows only if it has already finished loading;
                                // otherwise sharing goes ahead without an ad and nothing retries
                                // the load.
                                if (interstitialAd.isLoaded())

                                    interstitialAd.show();

                                break;
                            case R.id.shareFacebook:
                                // The app-specific shares receive bottomlayout, while the generic
                                // share passes null.
                                shareHelper.shareToFacebook(getActivity(), imagePath, bottomlayout);
                                break;
                            case R.id.shareInsta:
                                shareHelper.shareToInstagram(getActivity(), imagePath, bottomlayout);
                                break;
                            case R.id.shareTwitter:
                                shareHelper.shareToTwitter(getActivity(), imagePath, bottomlayout);
                                break;
                            case R.id.sharewhatsapp:
                                shareHelper.shareToWhatsApp(getActivity(), imagePath, bottomlayout);
                                break;
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        getActivity().startActivity(intent);
                    }
                } else {

                    getActivity().supportFinishAfterTransition();
                }
            }
        });
    }

    /**
     * Reached through the listeners that DoneFragment_ViewBinding attaches to these seven ids.
     */
    @OnClick({R.id.share, R.id.shareInsta, R.id.sharewhatsapp, R.id.shareFacebook, R.id.shareTwitter, R.id.fabBack, R.id.fabHome})
    protected void onClick(View v) {
        // Clicks are ignored while the dispatcher is busy
        if (!clickDispatcher.isBusy) {
            handleClick(v);
        }
    }
}
