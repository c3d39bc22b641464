/*
 * Shows a two-column grid of frame groups and handles taps on them. onCreate reads count and the
 * shared helpers; onViewCreated starts loadTask on a new thread, which fetches the list and posts
 * updateTask, which hides the progress bar and builds or refreshes the adapter through setupList.
 * A tap on a locked frame asks for an unlock; a frame not on the device is downloaded on its own
 * thread, whose progress and result are posted back to the UI thread through updateFrame; a frame
 * already on the device is handed to another fragment. The busy flag stops repeat handovers until
 * onResume() clears it. The list and the adapter outlive a re-created view, so a second setupList
 * reuses them.
 */
package com.TorvaLor.PhotoMixer.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorvaLor.PhotoMixer.R;
import com.TorvaLor.PhotoMixer.adapter.FramesListFromServerAdapter;
import com.TorvaLor.PhotoMixer.shapes.FrameSet;
import com.TorvaLor.PhotoMixer.shapes.ShapeGroup;
import com.TorvaLor.PhotoMixer.shapes.ShapeLibrary;
import com.TorvaLor.PhotoMixer.utils.AppHelper;
import com.TorvaLor.PhotoMixer.utils.ConfigHelper;
import com.TorvaLor.PhotoMixer.utils.ItemClickListener;
import com.TorvaLor.PhotoMixer.utils.LoadCallback;
import com.TorvaLor.PhotoMixer.utils.LockManager;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

/**
 * Lists ShapeGroup frames loaded on a background thread. A tap asks for an unlock, marks the frame
 * as downloading, or hands it on: to PhotoMagezinePagerFrag when getParentFragment() is one, otherwise to a
 * PhotoMagezineFrag found by class name.
 */
public class FramesListFromServerFrag extends Fragment {
    /**
     * Null until loadTask fills it on a background thread; the UI thread reads it in setupList
     * afterwards. Once set, it is kept for the life of this instance.
     */
    private ArrayList<ShapeGroup> frames;
    /**
     * Read from the arguments in onCreate and passed to ShapeLibrary.selectFrame.
     */
    private int count;
    private String layoutCategory;


    /**
     * These fields are filled by FramesListFromServerFrag_ViewBinding when ButterKnife.bind runs
     * in onCreateView.
     */
    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    protected AVLoadingIndicatorView progressBar;
    @BindView(R.id.txtNoItems)
    protected TextView txtNoItems;

    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.tvTitle)
    TextView tvTitle;


    /**
     * All four helpers are shared instances fetched in onCreate.
     */
    protected AppHelper messageHelper;
    protected ConfigHelper configHelper;
    /**
     * Created on the first setupList that finds frames, then reused. updateFrame reads
     * adapter.frames, so it must not run before the adapter exists; it is only called from tap
     * handling and downloads, which need the adapter.
     */
    protected FramesListFromServerAdapter adapter;
    protected ShapeLibrary frameManager;

    // Set while a selected frame is being handed over; cleared again in onResume()
    private boolean busy;
    private LockManager purchaseChecker;

    @BindView(R.id.actionBar)
    View actionBar;

    /**
     * count is always stored. LAYOUT_CATEGORY is added only when it is non-null, and
     * onCreate(Bundle) checks containsKey, so layoutCategory otherwise stays null.
     */
    public static Bundle createArguments(int count, String layoutCategory) {
        Bundle args = new Bundle();
        args.putInt("count", count);
        if (layoutCategory != null){
            args.putString("LAYOUT_CATEGORY", layoutCategory);
        }
        return args;
    }

    // Loads the frame list off the UI thread, then posts updateTask
    private Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            // Because frames survives a re-created view, selectFrame runs at most once per
            // fragment instance.
            if (frames == null) {
                FrameSet curFrameSet = ShapeLibrary.getInstance().selectFrame(getActivity(),count);
                // Takes only the groups of the first set, so selectFrame must return at least one
                // set.
                frames = curFrameSet.sets.get(0).groups;

            }
            // If getActivity() returns null by the time loading ends, updateTask never runs and the progress
            // bar stays visible.
            Activity activity = getActivity();
            if (activity != null) {
                // Views may only be touched on the UI thread, so the list is built there.
                activity.runOnUiThread(updateTask);
            }
        }
    };


    private Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            // The progress bar is hidden first, so it is gone whatever setupList finds, even a
            // null list.
            progressBar.setVisibility(View.GONE);
            setupList();
        }
    };
    private void setupList() {

        // A null list returns here and leaves both the list and the no-items text as the layout
        // set them.
        if (this.frames == null) {
            return;
        }

        if (this.frames.size() > 0) {
            txtNoItems.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            if (adapter == null) {
                adapter = new FramesListFromServerAdapter(getActivity(), this.frames, new ItemClickListener() {
                    @Override
                    public void onItemClick(Object itemModel) {
                        // While busy is set, taps are ignored, so a frame is handed over at most
                        // once until onResume() clears the flag.
                        if(busy) {return;}
                        String message = null;
                        ShapeGroup frame = (ShapeGroup) itemModel;
                        // After a successful unlock, only adapter.notifyDataSetChanged() is called. The frame is not
                        // applied, so another tap is needed.
                        if (frame.locked && !purchaseChecker.isUnlocked(getActivity())) {
                            messageHelper.requestUnlock(getActivity(), new LoadCallback() {
                                @Override
                                public void onSuccess(Object result) {
                                    adapter .notifyDataSetChanged();
                                }

                                @Override
                                public void onError(String error) {

                                }
                            });
                        }
                        else {
                            // Three outcomes: a download in progress only shows a message, a frame
                            // not on the device starts a download, and a frame already on the
                            // device is handed on.
                            if (!frame.downloading) {
                                if (!frameManager.hasFrame(getActivity(), frame.id)) {
                                    // downloading is set before the download starts, so a second
                                    // tap during the download takes the message branch.
                                    frame.downloading = true;
                                    updateFrame(frame);
                                    notifyFrame(getActivity(), frame);
                                } else {
                                    // busy is set before the handover. If neither receiver
                                    // matches, it stays set until onResume() runs.
                                    busy = true;
                                    // Looked up by its class name as the tag; the result is used
                                    // only when the parent is not a PhotoMagezinePagerFrag.
                                    PhotoMagezineFrag frag = (PhotoMagezineFrag)  getActivity().getSupportFragmentManager().findFragmentByTag(PhotoMagezineFrag.class.getName());
                                    // A PhotoMagezinePagerFrag parent takes precedence over the
                                    // fragment found by tag.
                                    if(getParentFragment() != null && getParentFragment() instanceof  PhotoMagezinePagerFrag) {
                                        ((PhotoMagezinePagerFrag)getParentFragment()).setFrameCategory(frame);
                                    } else if(frag != null) {
                                        frag.applyFrame(frame);
                                        // After the frame is applied, the top entry of this
                                        // fragment's back stack is popped.
                                        getFragmentManager().popBackStack();
                                    }
                                }
                            }
                            else {
                                message = getString(R.string.downloading_in_progress);
                            }
                            // message is non-null only when a download was already in progress.
                            if (message != null) {
                                messageHelper.showMessage(recyclerView, message);
                            }
                        }
                    }
                });
            } else {
                // If this RecyclerView already shows the adapter, a refresh is enough. After the
                // view is re-created, the new RecyclerView has no adapter, so control falls
                // through and the kept adapter is attached to it.
                if (recyclerView.getAdapter() != null) {
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
            recyclerView.setAdapter(adapter);
        } else {
            txtNoItems.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }


    /**
     * Downloads a frame that is not on the device, off the UI thread; its progress reaches its row.
     * Once done the frame is on the device; a failure clears downloading and tells the user.
     */
    private void notifyFrame(final Context context, final ShapeGroup frame) {
        // A Handler on the main looper lets the worker thread post work back to the UI thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // download blocks this worker thread and returns whether it succeeded. Each
                // progress value is posted to the UI thread and cast to int, so the callback must
                // pass an Integer.
                final boolean done = frameManager.download(context, frame, new ItemClickListener() {
                    @Override
                    public void onItemClick(final Object progress) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                frame.progress = (int) progress;
                                updateFrame(frame);
                            }
                        });
                    }
                });
                // Posted after download returns, so it goes into the queue behind any progress
                // posts already made.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Resets the row to idle. After a successful download hasFrame is true, so
                        // the next tap on this frame takes the handover branch.
                        frame.downloading = false;
                        frame.progress = 0;
                        updateFrame(frame);
                        if (!done) {
                            messageHelper.showMessage(recyclerView, context.getString(R.string.download_failed));
                        }
                    }
                });
            }
        }).start();
    }
    /**
     * Passes a null layoutCategory, so the arguments hold only count.
     */
    public static Fragment newInstance(int count) {
        Fragment fragment = new FramesListFromServerFrag();
        Bundle args = createArguments(count, null);
        fragment.setArguments(args);
        return fragment;
    }
    public FramesListFromServerFrag() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_photos_server, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageHelper = AppHelper.getInstance();
        configHelper = ConfigHelper.getInstance();
        frameManager = ShapeLibrary.getInstance();

        // getArguments() must be non-null, as it is for instances made through newInstance.
        count = getArguments().getInt("count");
        if(getArguments().containsKey("LAYOUT_CATEGORY")){
            layoutCategory = getArguments().getString("LAYOUT_CATEGORY");
        }
        purchaseChecker = LockManager.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fabBack.setImageResource(R.mipmap.cross);
        fabDone.setImageResource(R.mipmap.done1);
        tvTitle.setText(R.string.library);
        fabDone.setVisibility(View.GONE);
        // Inside a PhotoMagezinePagerFrag this fragment's own action bar is hidden.
        if(getParentFragment() != null && getParentFragment() instanceof  PhotoMagezinePagerFrag){
            actionBar.setVisibility(View.GONE);
        }

        // Two vertical columns; the gap strategy lets the manager move items between columns to
        // fill gaps left by rows of different heights.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(layoutManager);

        progressBar.setVisibility(View.VISIBLE);
        // The loader starts each time the view is created; on later runs it skips the fetch and
        // only posts updateTask.
        new Thread(loadTask).start();
    }


    /**
     * Finds the first adapter entry with the same id (compared by intValue, not Integer identity),
     * copies the given frame into it and refreshes only that row. With no match nothing changes.
     * For example, with ids 3, 7, 9 and frame.id 7, entry 1 is updated and notifyItemChanged(1) is
     * called.
     */
    public void updateFrame(ShapeGroup frame) {
        for (int i = 0; i < adapter.frames.size(); i++) {
            if (frame.id.intValue() == adapter.frames.get(i).id.intValue()) {
                adapter.frames.get(i).copyFrom(frame);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Reached through the click listeners set up by FramesListFromServerFrag_ViewBinding.
     */
    @OnClick({R.id.fabBack, R.id.fabDone})
    void onClick(View view){
        switch (view.getId()){
            case R.id.fabDone:
            // Both buttons behave the same. fabDone is hidden in onViewCreated in any case.
            case R.id.fabBack:

                getActivity().onBackPressed();
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Clearing busy here lets taps work again after returning to this fragment, for example
        // once a handover has opened another screen and the user comes back.
        busy = false;
    }

}
