/*
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu:GSYVideoPlayer, not served by any
 * registry here): a FrameLayout around android.widget.VideoView with the standard controls built
 * in code: a top bar (back button, title), a play/pause button in the middle and a bottom bar
 * (time, the seek bar "progress", total time, full-screen button). setUpLazy keeps the source,
 * the play button or startPlayLogic plays it; starting one player pauses the one playing before.
 * startWindowFullscreen shows a second player of the same class over the activity, going on
 * from the same position. With touch gestures on, a sideways drag over the video seeks, showing
 * the progress dialog (getProgressDialogLayoutId / ...Id hooks; built in code when the layout id
 * is 0). On loss of audio focus the player is released (setReleaseWhenLossAudio(true)) or paused.
 */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Map;

public class StandardGSYVideoPlayer extends FrameLayout {
    private static WeakReference<StandardGSYVideoPlayer> sPlaying = new WeakReference<>(null);

    protected ProgressBar mDialogProgressBar;
    protected TextView mDialogSeekTime;
    protected Dialog mProgressDialog;
    protected boolean mIfCurrentIsFullscreen;
    private VideoView mVideoView;
    private ImageView mStartButton, mBackButton, mFullscreenButton;
    private TextView mTitleTextView, mCurrentTimeTextView, mTotalTimeTextView;
    private SeekBar mProgressBar;
    private View mTopContainer, mBottomContainer;
    private final int mDialogProgressId = View.generateViewId(), mDialogTimeId = View.generateViewId();
    private String mUrl, mTitle, mPlayTag = "";
    private boolean mCacheWithPlay, mAutoFullWithSize, mShowFullAnimation, mReleaseWhenLossAudio = true, mIsTouchWiget = true;
    private File mCachePath;
    private Map<String, String> mMapHeadData;
    private int mPlayPosition = -22, mVideoWidth, mVideoHeight, mSeekTo = -1;
    private boolean mPrepared;
    private float mDownX, mDownY;
    private StandardGSYVideoPlayer mSmallPlayer;
    private int mOldOrientation;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (mVideoView.isPlaying()) {
                postDelayed(this, 500);
            }
        }
    };

    private final AudioManager.OnAudioFocusChangeListener mFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int change) {
            if (change == AudioManager.AUDIOFOCUS_LOSS && mReleaseWhenLossAudio) {
                release();
            } else if (change < 0) {
                pause();
            }
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        this(context, false);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        float dp = context.getResources().getDisplayMetrics().density;
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = icon(context, android.R.drawable.ic_menu_revert, dp);
        mTitleTextView = text(context);
        top.addView(mBackButton);
        top.addView(mTitleTextView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        addView(top, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mTopContainer = top;

        mStartButton = icon(context, android.R.drawable.ic_media_play, dp);
        addView(mStartButton, new LayoutParams((int) (56 * dp), (int) (56 * dp), Gravity.CENTER));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        mCurrentTimeTextView = text(context);
        mTotalTimeTextView = text(context);
        mProgressBar = new SeekBar(context);
        int progressId = getResources().getIdentifier("progress", "id", context.getPackageName());
        mProgressBar.setId(progressId != 0 ? progressId : View.generateViewId());
        mFullscreenButton = icon(context, android.R.drawable.ic_menu_crop, dp);
        bottom.addView(mCurrentTimeTextView);
        bottom.addView(mProgressBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bottom.addView(mTotalTimeTextView);
        bottom.addView(mFullscreenButton);
        addView(bottom, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mBottomContainer = bottom;
        mCurrentTimeTextView.setText(time(0));
        mTotalTimeTextView.setText(time(0));

        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoView.isPlaying()) {
                    pause();
                } else if (mPrepared) {
                    resume();
                } else {
                    startPlayLogic();
                }
            }
        });
        mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekTo(seekBar.getProgress());
            }
        });
        mVideoView.setOnPreparedListener(mp -> {
            mPrepared = true;
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            if (mSeekTo >= 0) {
                mVideoView.seekTo(mSeekTo);
                mSeekTo = -1;
            }
            updateProgress();
        });
        mVideoView.setOnCompletionListener(mp -> {
            mStartButton.setImageResource(android.R.drawable.ic_media_play);
            updateProgress();
        });
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            mPrepared = false;
            mStartButton.setImageResource(android.R.drawable.ic_media_play);
            return true;
        });
        if (mIfCurrentIsFullscreen) {
            mFullscreenButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        }
    }

    private static ImageView icon(Context context, int resId, float dp) {
        ImageView view = new ImageView(context);
        view.setImageResource(resId);
        int pad = (int) (8 * dp);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private static TextView text(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setSingleLine(true);
        return view;
    }

    private static String time(int ms) {
        int s = Math.max(ms, 0) / 1000;
        return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** Keeps the source and title; nothing is loaded until play. */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        mUrl = url;
        // cacheWithPlay and cachePath are only stored here, and VideoView always streams the
        // source. In GSYVideoPlayer a true cacheWithPlay caches the video while it plays, under
        // cachePath when one is given.
        mCacheWithPlay = cacheWithPlay;
        mCachePath = cachePath;
        mMapHeadData = mapHeadData;
        mTitle = title;
        mTitleTextView.setText(title);
        mPrepared = false;
        return true;
    }

    /** Loads the source and plays it from the start (or from where a full-screen switch left it). */
    public void startPlayLogic() {
        if (mUrl == null) {
            return;
        }
        StandardGSYVideoPlayer playing = sPlaying.get();
        if (playing != null && playing != this && playing != mSmallPlayer) {
            playing.pause();
        }
        sPlaying = new WeakReference<>(this);
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            audio.requestAudioFocus(mFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        mVideoView.setVideoURI(Uri.parse(mUrl), mMapHeadData);
        mVideoView.start();
        mStartButton.setImageResource(android.R.drawable.ic_media_pause);
        removeCallbacks(mProgressTask);
        post(mProgressTask);
    }

    private void resume() {
        sPlaying = new WeakReference<>(this);
        mVideoView.start();
        mStartButton.setImageResource(android.R.drawable.ic_media_pause);
        removeCallbacks(mProgressTask);
        post(mProgressTask);
    }

    private void pause() {
        mVideoView.pause();
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        updateProgress();
    }

    private void release() {
        mVideoView.stopPlayback();
        mPrepared = false;
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            audio.abandonAudioFocus(mFocusListener);
        }
    }

    private void seekTo(int position) {
        if (mPrepared) {
            mVideoView.seekTo(position);
        } else {
            mSeekTo = position;
        }
        updateProgress();
    }

    private void updateProgress() {
        int duration = mPrepared ? mVideoView.getDuration() : 0;
        int position = mPrepared ? mVideoView.getCurrentPosition() : 0;
        mProgressBar.setMax(Math.max(duration, 0));
        mProgressBar.setProgress(position);
        mCurrentTimeTextView.setText(time(position));
        mTotalTimeTextView.setText(time(duration));
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    /** In full screen, a video taller than wide keeps the portrait orientation. */
    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        mReleaseWhenLossAudio = releaseWhenLossAudio;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        // The flag is only stored here and copied to the full-screen player, and nothing is
        // animated. GSYVideoPlayer animates the switch to full screen when this is on.
        mShowFullAnimation = showFullAnimation;
    }

    /** Whether a sideways drag over the video seeks. */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    /**
     * Shows a player of this class over the whole activity, playing on from this one's position;
     * its full-screen (or back) button brings the video back here. statusBar: hide the status bar,
     * actionBar: hide the action bar meanwhile.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, final boolean actionBar, final boolean statusBar) {
        final Activity activity = activity(context);
        if (activity == null) {
            return null;
        }
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final StandardGSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        full.setUpLazy(mUrl, mCacheWithPlay, mCachePath, mMapHeadData, mTitle);
        full.mPlayTag = mPlayTag;
        full.mPlayPosition = mPlayPosition;
        full.mReleaseWhenLossAudio = mReleaseWhenLossAudio;
        full.mIsTouchWiget = mIsTouchWiget;
        full.mShowFullAnimation = mShowFullAnimation;
        full.mSmallPlayer = this;
        boolean playing = mVideoView.isPlaying();
        full.mSeekTo = mPrepared ? mVideoView.getCurrentPosition() : -1;
        pause();
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mOldOrientation = activity.getRequestedOrientation();
        if (!mAutoFullWithSize || mVideoWidth >= mVideoHeight) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (actionBar && activity.getActionBar() != null) {
            activity.getActionBar().hide();
        }
        OnClickListener exit = new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean fullPlaying = full.mVideoView.isPlaying();
                int position = full.mPrepared ? full.mVideoView.getCurrentPosition() : -1;
                full.release();
                content.removeView(full);
                activity.setRequestedOrientation(mOldOrientation);
                if (statusBar) {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                if (actionBar && activity.getActionBar() != null) {
                    activity.getActionBar().show();
                }
                if (position >= 0) {
                    seekTo(position);
                }
                if (fullPlaying) {
                    resume();
                }
            }
        };
        full.mFullscreenButton.setOnClickListener(exit);
        full.mBackButton.setOnClickListener(exit);
        if (playing) {
            full.startPlayLogic();
        }
        return full;
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Layout of the seek progress dialog; 0 builds it in code. */
    protected int getProgressDialogLayoutId() {
        // Returning 0 here makes showProgressDialog build the dialog in code. GSYVideoPlayer
        // returns its own bundled layout resource instead.
        return 0;
    }

    /** Id of the dialog's progress bar. */
    protected int getProgressDialogProgressId() {
        return mDialogProgressId;
    }

    /** Id of the dialog's text showing the seek time. */
    protected int getProgressDialogCurrentDurationTextId() {
        return mDialogTimeId;
    }

    protected void showProgressDialog(int seekTimePosition, int totalTimeDuration) {
        if (mProgressDialog == null) {
            View view;
            int layout = getProgressDialogLayoutId();
            if (layout != 0) {
                view = LayoutInflater.from(getContext()).inflate(layout, null);
            } else {
                LinearLayout box = new LinearLayout(getContext());
                box.setOrientation(LinearLayout.VERTICAL);
                box.setBackgroundColor(0xCC000000);
                TextView seekTime = text(getContext());
                seekTime.setId(mDialogTimeId);
                ProgressBar bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
                bar.setId(mDialogProgressId);
                box.addView(seekTime);
                box.addView(bar);
                view = box;
            }
            mDialogProgressBar = view.findViewById(getProgressDialogProgressId());
            mDialogSeekTime = view.findViewById(getProgressDialogCurrentDurationTextId());
            mProgressDialog = new Dialog(getContext());
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setContentView(view);
            if (mProgressDialog.getWindow() != null) {
                mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        if (mDialogSeekTime != null) {
            mDialogSeekTime.setText(time(seekTimePosition) + " / " + time(totalTimeDuration));
        }
        if (mDialogProgressBar != null && totalTimeDuration > 0) {
            mDialogProgressBar.setProgress(seekTimePosition * 100 / totalTimeDuration);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    protected void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /** Over the video: a tap shows or hides the bars, a sideways drag seeks (touch gestures on). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int duration = mPrepared ? mVideoView.getDuration() : 0;
        float dx = event.getX() - mDownX;
        boolean seeking = mIsTouchWiget && duration > 0 && Math.abs(dx) > 20 * getResources().getDisplayMetrics().density;
        int target = Math.max(0, Math.min(duration, mVideoView.getCurrentPosition() + (int) (dx / Math.max(getWidth(), 1) * duration)));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (seeking) {
                    showProgressDialog(target, duration);
                }
                return true;
            case MotionEvent.ACTION_UP:
                dismissProgressDialog();
                if (seeking) {
                    seekTo(target);
                } else if (Math.abs(event.getY() - mDownY) < 20 * getResources().getDisplayMetrics().density) {
                    int visibility = mBottomContainer.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE;
                    mTopContainer.setVisibility(visibility);
                    mBottomContainer.setVisibility(visibility);
                    performClick();
                }
                return true;
            default:
                dismissProgressDialog();
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mProgressTask);
        dismissProgressDialog();
        super.onDetachedFromWindow();
    }
}
