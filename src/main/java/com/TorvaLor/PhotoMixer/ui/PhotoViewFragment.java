/*
 * Full-screen pager over the photo list passed in the arguments, starting at the given index, with
 * a position counter, toolbars that hide on tap, and buttons to go back, share, edit or delete the
 * current photo. onCreate reads the arguments, onCreateView hides the action bar and binds views,
 * and onViewCreated builds the adapter, jumps to the start page and picks one of three page
 * transitions at random. currentPosition is the shared state: the page listener keeps it up to
 * date, and every button action and the delete dialog index the photo list with it.
 */
package com.TorvaLor.PhotoMixer.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.PhotoMixer.R;
import com.TorvaLor.PhotoMixer.adapter.PhotoPagerAdapter;
import com.TorvaLor.PhotoMixer.base.ActivityCallback;
import com.TorvaLor.PhotoMixer.utils.AppHelper;
import com.TorvaLor.PhotoMixer.utils.ConfigHelper;
import com.TorvaLor.PhotoMixer.shapes.Photo;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import java.io.File;
import java.util.ArrayList;

public class PhotoViewFragment extends Fragment {

    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.toolbarBottom)
    View toolbarBottom;
    @BindView(R.id.txtPhotoPos)
    TextView txtPhotoPos;
    @BindView(R.id.pager)
    ViewPager mPager;
    private PhotoPagerAdapter adapter;
    /**
     * Index from the "pos" argument; the pager opens on it without animation.
     */
    private int startPosition;
    /**
     * Zero-based index of the page shown; it must stay within photos for the edit, share and
     * delete actions.
     */
    private int currentPosition;
    private ArrayList<Photo> photos;
    private AppHelper photoUtils;
    /**
     * One buffer reused for every counter update instead of building a new one each time.
     */
    private StringBuffer positionText;
    /**
     * Set in onViewCreated from randomInt(1, 3); PageAnimator handles 1, 2 and 3 and leaves pages
     * untouched for any other value.
     */
    private int animationType;
    /**
     * Two callbacks update currentPosition, so the counter changes as soon as scrolling shows
     * more of another page than of the current one, not only once the page settles.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            updatePositionText();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page on the left; the page that fills most of the screen counts.
            currentPosition = position + Math.round(positionOffset);
            // Example: at position 2 with offset 0.6, rounding gives 1, so currentPosition becomes
            // 3 and the counter reads 4 of the total.
            updatePositionText();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Builds a one-based "current/total" text, e.g. currentPosition 0 with 5 photos gives "1/5";
     * the total is read on every call, so it drops after a delete.
     */
    private void updatePositionText() {
        if (positionText.length() > 0)
            positionText.delete(0, positionText.length());
        positionText.append(currentPosition + 1);
        positionText.append("/");
        positionText.append(photos.size());
        txtPhotoPos.setText(new String(positionText));
    }

    @OnClick({R.id.btnBack, R.id.btnShare, R.id.btnDelete, R.id.btnEdit})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDelete:
                confirmDelete();
                break;
            case R.id.btnEdit:
                // Edit and share both act on the photo at currentPosition; edit opens EditFrag for
                // its path with no second argument.
                Photo photo = photos.get(currentPosition);
                ((ActivityCallback) getActivity()).addFragment(EditFrag.class.getName(), HomeFrag.class.getName(), EditFrag.createArguments(photo.getPath(), null));
                break;
            case R.id.btnShare:
                photo = photos.get(currentPosition);
                // Sharing goes through AppHelper with the photo's path; the third argument is
                // null.
                photoUtils.share(getActivity(), photo.getPath(), null);
                break;
            case R.id.btnBack:
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ActivityCallback) getActivity()).getSupportActionBar().hide();
        // Same host check as elsewhere: anything other than MainActivity is cast to SubActivity.
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).setAdVisible(true);
        else
            ((SubActivity) getActivity()).setAdVisible(true);
        View view = inflater.inflate(R.layout.frag_photo_view, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments holding "pos" and a parcelable list under "list".
        startPosition = getArguments().getInt("pos");
        photos = getArguments().getParcelableArrayList("list");
        photoUtils = AppHelper.getInstance();
        positionText = new StringBuffer();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The helper gets the current activity before it is used for the random transition choice.
        photoUtils.setActivity(getActivity());
        animationType = photoUtils.randomInt(1, 3);
        // Built once and reused if the view is recreated while the fragment lives.
        if (adapter == null) {
            adapter = new PhotoPagerAdapter(getActivity(), photos, new View.OnClickListener() {
                // Tapping a photo slides both toolbars out of view, or back in
                @Override
                public void onClick(View v) {
                    // Stays 0 when the toolbars are brought back, so the bottom one returns to its
                    // place.
                    float toolbarTransY = 0.0F;
                    ViewPropertyAnimator animator;
                    // A top toolbar at offset 0 counts as shown: it slides up by its height while
                    // the bottom one slides down by its own, e.g. 56 pixels each; otherwise both
                    // return to 0.
                    if (toolbar.getTranslationY() == 0.0F) {
                        toolbar.animate().translationY(-toolbar.getHeight());
                        animator = toolbarBottom.animate();
                        toolbarTransY = toolbarBottom.getHeight();
                    } else {
                        toolbar.animate().translationY(0.0F);
                        animator = toolbarBottom.animate();
                    }
                    animator.translationY(toolbarTransY);
                }
            });
        }
        mPager.setAdapter(adapter);
        mPager.addOnPageChangeListener(pageChangeListener);
        // Keeps up to three pages on each side of the current one alive.
        mPager.setOffscreenPageLimit(3);
        // The adapter must be set before jumping; false skips the scroll animation.
        mPager.setCurrentItem(startPosition, false);
        mPager.setPageTransformer(false, new PageAnimator());
        // Set directly so actions work before any page callback has updated it.
        currentPosition = startPosition;
        OverScrollDecoratorHelper.setUpOverScroll(mPager);
    }

    @Override
    public void onDetach() {
        // Clears the pager's adapter when the fragment leaves its activity.
        mPager.setAdapter(null);
        super.onDetach();
    }

    /**
     * Nothing is deleted unless the user confirms with OK; cancel just closes the dialog.
     */
    private void confirmDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.do_you_want_to_delete));
        builder.setMessage(getString(R.string.this_photo_will_deleted_permanently));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletes the photo at currentPosition at the moment OK is pressed.
                Photo photo = photos.get(currentPosition);
                ConfigHelper.getInstance().deletePhoto(photo.getPath());
                photos.remove(photo);
                // The adapter is told after the photo leaves this fragment's list, so the pager
                // redraws without it.
                mPager.getAdapter().notifyDataSetChanged();
                // The media store entry is removed using the photo's path, which is still held
                // after the list removal.
                ConfigHelper.getInstance().deleteFromMediaStore(getActivity().getContentResolver(), new File(photo.getPath()));
                // With the last photo gone there is nothing left to show, so the viewer closes.
                if (photos.isEmpty()) getActivity().onBackPressed();
            }
        });
        builder.show();
    }

    // Page transition effect, chosen by animationType
    public class PageAnimator implements ViewPager.PageTransformer {
        public PageAnimator() {
        }

        /**
         * position is the page's offset from the centre in page widths: 0 centred, -1 one page to
         * the left, 1 one page to the right.
         */
        @Override
        public void transformPage(View page, float position) {
            switch (animationType) {
                // Pages beyond one page away are invisible; for positions from -1 to 1 alpha is 1
                // minus the distance from centre, e.g. 0.75 at -0.25 or 0.25.
                case 1:
                    if (position < -1.0F || position > 1.0F) {
                        page.setAlpha(0.0F);
                    } else if (position > 0.0F && position > 1.0F) {
                        if (position == 0.0F) {
                            page.setAlpha(1.0F);
                        }
                    } else {
                        page.setAlpha(position <= 0.0F ? 1.0F + position : 1.0F - position);
                    }
                    break;
                // Fades by distance and scrolls the page content by width times position, e.g.
                // width 1000 at -0.3 gives scrollX -300 and alpha 0.7.
                case 2:
                    page.setAlpha(1.0F - Math.abs(position));
                    page.setScrollX(position < 0.0F ? -((int) (page.getWidth() * -position)) : position > 0.0F ? (int) (page.getWidth() * position) : 0);
                    break;
                // Inside (-1, 1) a non-centred page is shifted against its offset and faded, e.g.
                // width 1000 at 0.4 gives translationX -400 and alpha 0.6; outside that range it
                // is hidden.
                case 3:
                    if (position > -1.0F && position < 1.0F) {
                        if (position == 0.0F) {
                            page.setTranslationX(page.getWidth() * position);
                            page.setAlpha(1.0F);
                        } else {
                            page.setTranslationX(page.getWidth() * -position);
                            page.setAlpha(1.0F - Math.abs(position));
                        }
                    } else {
                        page.setTranslationX(page.getWidth() * position);
                        page.setAlpha(0.0F);
                    }
            }

        }
    }
}
