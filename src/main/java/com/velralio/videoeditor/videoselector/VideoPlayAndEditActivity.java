/*
 * Lets the user pick a clip of at most 15 seconds from a local video, preview it, export it and
 * upload it, then returns the server's commentVideo JSON to the caller. onCreate reads the video
 * from the "video" extra and fills a horizontal thumbnail strip, either from cached frame files in
 * a per-video folder or one callback at a time as frames are generated. It then builds a range
 * seek bar over that strip. clipStartMs and clipEndMs are shared state: the seek bar listener and
 * the scroll listener both recompute them from seek bar values plus scrollOffset times msPerPixel,
 * and the playback loop, the position icon animation and the export all read them. Saving runs the
 * export first and then the upload on the main thread, with isUploading blocking repeat taps until
 * the export fails or the upload returns.
 */
package com.velralio.videoeditor.videoselector;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.velralio.base.utils.DensityUtil;
import com.velralio.base.utils.LogUtil;
import com.velralio.base.utils.ToastUtil;
import com.velralio.video.ElongVideoPlayerView;
import com.velralio.videoeditor.R;
import com.velralio.videoeditor.editor.ElongVideoEditor;
import com.velralio.videoeditor.editor.entity.ElongVideo;
import com.velralio.videoeditor.editor.listener.ElongVideoEditorListener;
import com.velralio.videoeditor.editor.utils.PathUtils;
import com.velralio.videoeditor.videoselector.adapter.VideoPicturesAdapter;
import com.velralio.videoeditor.videoselector.entity.LocalMedia;
import com.velralio.videoeditor.videoselector.model.HotelCommentVideoEntity;
import com.qualerel.utils.file.AndroidQUtils;
import com.velralio.videoeditor.videoselector.tools.Base64;
import com.velralio.myelong.utils.MD5;
import com.velralio.videoeditor.videoselector.tools.PhotoTools;
import com.velralio.videoeditor.videoselector.tools.PictureFileUtils;
import com.velralio.videoeditor.videoselector.tools.SdkVersionUtils;
import com.velralio.videoeditor.videoselector.tools.VideoUploaderUtils;
import com.velralio.videoeditor.videoselector.widget.RangeSeekBar;
import com.velralio.videoeditor.videoselector.widget.VideoThumbSpacingItemDecoration;
import com.google.android.exoplayer2.Player;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Marks the class for the tracing library whose calls wrap onCreate, onClick and the other
 * lifecycle methods.
 */
@NBSInstrumented
public class VideoPlayAndEditActivity extends PictureBaseActivity implements View.OnClickListener {
    /**
     * Parcelable taken from the "video" extra; its path and duration drive the player, the
     * thumbnail cache folder and the export.
     */
    private LocalMedia localMedia;
    private ElongVideoPlayerView playerView;
    private LinearLayoutManager layoutManager;
    /*
      视频缩略图
     */
    private RecyclerView  thumbnailRecyclerView;
    private VideoPicturesAdapter thumbnailAdapter;
    private ImageView positionIcon;
    private ObjectAnimator positionAnimator;
    //可用于展示的区域总长度(最大裁剪时长15秒)
    private int availableWidth;
    //当前选取的有效时长
    private long clipStartMs;
    /**
     * Absolute end of the clip in video milliseconds, not a seek bar value; the two differ by
     * scrollOffset × msPerPixel once the strip has scrolled.
     */
    private long clipEndMs;
    /**
     * 是否正在拖动滑块
     */
    private boolean isSeeking;
    /**
     * 视频某一帧截图
     */
    private List<String> screenshotPaths=new ArrayList<>();

    /**
     * 缩略图相关
     */
    //记录横向滚动的距离
    private long scrollOffset=0;
    FrameLayout bottomFrameLayout;
    //记录一共生成多少张缩略图
    private int thumbnailsCount;
    /**
     * Milliseconds of video per pixel of the strip; it converts scroll pixels into time and seek
     * bar milliseconds into icon positions. It is set only in setupRangeSeekBar.
     */
    private float msPerPixel;

    private LinearLayout seekBarLayout;
    private RangeSeekBar rangeSeekBar;
    private TextView tipText;
    private long durationMs;
    private String videoPath = "";
    /**
     * Path of the first sorted screenshot; uploadVideo encodes it and sends it as the request's
     * image.
     */
    private String firstScreenshotPath;
    private static final String TAG= VideoPlayAndEditActivity.class.getSimpleName();
    /**
     * 左右边距是56dp
     */
    private static int sideMargin=0;

    /**
     * Index of the next generated screenshot to add. It starts at -1 because each
     * generateScreenshots callback increments it before use, so the first callback adds file 0.
     */
    int screenshotIndex=-1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(VideoPlayAndEditActivity.class.getName());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play_edit);
        if (getIntent() == null) {
            finish();
        }
        // Assumes the "video" extra is present; its path is both the player source and the key for
        // the thumbnail cache folder.
        localMedia = getIntent().getExtras().getParcelable("video");
        videoPath = localMedia.getPath();
        File videoFileDirectory;
        // On Android 10 and later the cache folder sits under the app's external pictures
        // directory; earlier versions use PathUtils.getBaseDir(). In both cases the last segment
        // is PathUtils.getFolderName(videoPath).
        if (SdkVersionUtils.isAndroidQ()) {
            LogUtil.log(TAG,"android10 sandbox_video_path = "+videoPath+",isexist = "+AndroidQUtils.isFileExists(context, videoPath));
            String sd_video_path =  PictureFileUtils.getPath(this, Uri.parse(videoPath));
            LogUtil.log(TAG,"android10 sd_video_path = "+sd_video_path+",isexist = "+(TextUtils.isEmpty(sd_video_path)?"false":new File(sd_video_path).exists()));
            File externalPicturesDirectory = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            videoFileDirectory = new File(externalPicturesDirectory+File.separator + ElongVideoEditor.screenshotDirName + File.separator + PathUtils.getFolderName(videoPath) + File.separator);
        } else {
            LogUtil.log(TAG,"videoEditor origin video_path = " + videoPath);
            videoFileDirectory = new File(PathUtils.getBaseDir() + PathUtils.getFolderName(videoPath)+File.separator);
        }
       durationMs = localMedia.getDuration();
        Log.e(TAG,"videoEditor duration = "+durationMs);
        final ElongVideo video = new ElongVideo();
        video.setInputPath(videoPath);
        video.setDuration(durationMs);
        video.useDefaultLogo();

        // The loading indicator stays up until cached thumbnails are read or a screenshot callback
        // calls hideProgress.
        showLoading();
        sideMargin = DensityUtil.dpToPx(this,56);
        availableWidth = DensityUtil.getScreenWidth(this ) - 2 * sideMargin;
        int mTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();

        // initViews must run before the branch below, which fills thumbnailAdapter and shows
        // bottomFrameLayout.
        initViews();
        // An existing folder that holds files is used as a complete cache and listed in sorted
        // order; an empty or missing folder starts generation instead.
        if(videoFileDirectory.exists()){
            Log.e("videoEditor", "====存在文件====");
            if(videoFileDirectory.list()==null || videoFileDirectory.list().length <=0){
                generateScreenshots(video);
            }else{
                video.setScreenshotPath(videoFileDirectory.getAbsolutePath());
                if(video.getScreenshotPath()!=null){
                    hideProgress();
                    LogUtil.log("videoEditor","getScreenshotPath()==="+video.getScreenshotPath());
                    File videoFile = new File(video.getScreenshotPath());
                    String[] files=videoFile.list();
                    PhotoTools.sortFiles(files);
                    LogUtil.log("videoEditor","files==="+ Arrays.toString(videoFile.list()));
                    if(files.length>0){
                        bottomFrameLayout.setVisibility(View.VISIBLE);
                        for(int i=0;i<files.length;i++){
                            String sub_path=video.getScreenshotPath()+ File.separator + files[i];
                            if(i==0){
                                firstScreenshotPath=sub_path;
                            }
                            screenshotPaths.add(sub_path);
                        }
                        // setData hands the adapter every cached path at once, whereas generation
                        // inserts them one at a time.
                        thumbnailAdapter.setData(screenshotPaths);
                    }
                }
            }
        }else{
            generateScreenshots(video);
        }
        // Runs after availableWidth and the views are ready, because it derives msPerPixel and
        // fills seekBarLayout and tipText.
        setupRangeSeekBar();
        playerView.setVideoUrl(videoPath);
        playerView.setPlayerEditMode();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Approximates the horizontal scroll as the first visible index times that item's width, e.g.
     * index 3 with 62 px items gives 186. The partial offset inside the first item is not counted,
     * and at least one item must be laid out.
     */
    private int getScrolledDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) thumbnailRecyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(position);
        int itemWidth = firstVisibleChildView.getWidth();
        return position * itemWidth;
    }


    /**
     * 初始化距离条控制器
     */
    private void setupRangeSeekBar() {
        // Videos up to 15 s show their whole length in the seek bar; longer ones get a fixed 15 s
        // window that the user moves by scrolling the strip.
        boolean isOverlength=true;
        if(durationMs<=15000){
            isOverlength=false;
            thumbnailsCount=10;
            // The division is done in float: 12000 ms over 744 px gives about 16.13.
            msPerPixel = (float) durationMs / availableWidth;
        }else{
            // The division is done in long arithmetic before ceil, so a 40000 ms video gets 40000
            // / 1500 = 26 thumbnails.
            thumbnailsCount = (int) Math.ceil(durationMs / 1500L);
            Log.e("videoEditor","----thumbnailsCount---"+thumbnailsCount);
            // This is also long division: 15000 / 744 gives 20, stored as 20.0, so each pixel of
            // scrolling moves the window 20 ms.
            msPerPixel = 15000L / availableWidth;
        }
        thumbnailRecyclerView.addItemDecoration(new VideoThumbSpacingItemDecoration(sideMargin, thumbnailsCount));

        if (isOverlength) {
            rangeSeekBar = new RangeSeekBar(this, 0L, 15000L);
            rangeSeekBar.setSelectedMinValue(0L);
            rangeSeekBar.setSelectedMaxValue(15000L);
        } else {
            rangeSeekBar = new RangeSeekBar(this, 0L, durationMs);
            rangeSeekBar.setSelectedMinValue(0L);
            rangeSeekBar.setSelectedMaxValue(durationMs);
        }
        // Minimum clip length handed to the bar, in the same milliseconds as its values.
        rangeSeekBar.setMin_cut_time(3000);//设置最小裁剪时间
        rangeSeekBar.setNotifyWhileDragging(true);
        rangeSeekBar.setOnRangeSeekBarChangeListener(rangeChangeListener);
        seekBarLayout.addView(rangeSeekBar);
        // The initial clip equals the seek bar's selected values because scrollOffset is still 0
        // at this point.
        clipStartMs = 0;
        if (isOverlength) {
            clipEndMs = 15000L;
        } else {
            clipEndMs = durationMs;
        }
        // 更新提示信息
        long s= (long) Math.floor(clipEndMs/1000.0);
        // Seconds are floored, e.g. 12800 ms shows 12.
        tipText.setText("最多支持15秒，已选时长"+s+"秒");
    }

    /**
     * Finds the views and gives the thumbnail strip a horizontal layout manager. It also
     * configures the player for edit playback with no controls and looping off.
     */
    private void initViews() {
        playerView = (ElongVideoPlayerView) findViewById(R.id.playerView);
        thumbnailRecyclerView = (RecyclerView) findViewById(R.id.videoPicturesRecyclerView);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        thumbnailRecyclerView.setLayoutManager(layoutManager);
        positionIcon = (ImageView) findViewById(R.id.positionIcon);
        seekBarLayout = (LinearLayout) findViewById(R.id.id_seekBarLayout);
        tipText = (TextView) findViewById(R.id.bottom_tv_src);
        bottomFrameLayout=(FrameLayout) findViewById(R.id.bottom_framelayout);
        thumbnailRecyclerView.addOnScrollListener(scrollListener);

        // The adapter is built on screenshotPaths itself, so addScreenshot can add a path and
        // notify the adapter without calling setData.
        thumbnailAdapter =new VideoPicturesAdapter(this,screenshotPaths);
        thumbnailRecyclerView.setAdapter(thumbnailAdapter);
        playerView.setTopVisibility(View.GONE, true);
        playerView.setPlayMode(1);
        playerView.setPlayStautus(1);
        playerView.setOnlyOneOrientation(true);
        playerView.setIsLoopPlay(false);
        playerView.setControlviewVisibility(View.GONE);
        playerView.setVideoUrl(videoPath);
        playerView.setTopVisibility(View.INVISIBLE, true);
        findViewById(R.id.video_editor_aimgActivityFinish).setOnClickListener(this);
        findViewById(R.id.video_editor_VideoSave).setOnClickListener(this);


        // Each player state change restarts the icon animation and the 1 s range check, keeping
        // them in step with playback.
        playerView.setAddLister(new Player.DefaultEventListener(){

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                super.onPlayerStateChanged(playWhenReady, playbackState);
                restartPositionAnimation();
            }
        }
    );

    }

    /**
     * A response with IsError false and a commentVideo object returns that object's JSON as the
     * "result" extra with RESULT_OK and closes the activity. Any other response toasts its
     * ErrorMessage. isUploading is cleared on every outcome so Save works again.
     */
    VideoUploaderUtils.OnUploadListener uploadListener = new VideoUploaderUtils.OnUploadListener() {
        @Override
        public void onSuccess(JSONObject response) {
            Log.e("videoEditor","---onSuccess----"+response.toJSONString());
            hideProgress();
            isUploading=false;
            boolean isError=response.getBoolean("IsError");
            if(!isError){
                JSONObject commentVideo=response.getJSONObject("commentVideo");
                // commentVideo can be missing even when IsError is false; that case falls through
                // to the error toast.
                String data=commentVideo==null?null:commentVideo.toJSONString();
                if (data!=null) {
                    Intent intent=new Intent();
                    intent.putExtra("result", data);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }else{
                    final String error_msg=response.getString("ErrorMessage");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showText(context,error_msg);
                        }
                    });
                }
            }else{
                String error_msg=response.getString("ErrorMessage");
                ToastUtil.showText(context,error_msg);
            }
        }

        @Override
        public void onError(Throwable throwable, String errorMsg) {
            Log.e("videoEditor","----onError-----"+errorMsg);
            isUploading=false;
            hideProgress();
            // The toast is shown on the main thread, whichever thread this callback runs on.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showWithGravity(context, "上传失败，请重新上传或选择其他视频", Gravity.CENTER, 0);
                }
            });
        }
    };

    private void saveVideo() {
        LogUtil.log("videoEditor","getItemCount = "+thumbnailAdapter.getItemCount()+",thumbnailsCount = "+thumbnailsCount+",firstVisibleItemPos = "+ layoutManager.findFirstVisibleItemPosition());
        LogUtil.log("videoEditor","totalShot = "+ (thumbnailAdapter.getItemCount() - layoutManager.findFirstVisibleItemPosition()));
        // Taps are ignored while an export or upload is running. They are also ignored until the
        // adapter holds exactly thumbnailsCount items, so a save made while screenshots are still
        // arriving does nothing.
        if (isUploading || thumbnailAdapter.getItemCount() != thumbnailsCount) {
            return;
        }
        isUploading=true;
        showLoading();
        // A fresh video object, separate from the one in onCreate, is filled with the screen size
        // and the clip range and passed to the export.
        final ElongVideo video = new ElongVideo();
        video.setDuration(durationMs);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int w = metrics.widthPixels;
        int h = metrics.heightPixels;
        video.setSar(w/h);
        video.setWidth(w);
        video.setHeight(h);
        video.setInputPath(videoPath);
        // Clip bounds reach the exporter in whole seconds, truncated: 2500 to 14700 ms becomes
        // start 2 and duration 12200 / 1000 = 12.
        video.setClipStart(clipStartMs/1000);
        LogUtil.log("videoEditor","----剪辑开始时间----"+clipStartMs/1000);
        LogUtil.log("videoEditor","----剪辑结束时间-----"+clipEndMs/1000);
        video.setClipDuration((clipEndMs-clipStartMs)/1000);
        LogUtil.log("videoEditor","----剪辑时长-----"+(clipEndMs-clipStartMs)/1000);
        // The listener's callbacks may run off the main thread, so UI work is posted with
        // runOnUiThread.
        ElongVideoEditor.exportVideo(video, new ElongVideoEditorListener() {
            @Override
            public void onSuccess() {
                Log.e("videoEditor","onSuccess() 当前是主线程->"+(Looper.myLooper() == Looper.getMainLooper()));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The upload starts only after a successful export, and it reads this same
                        // video object's output path and file name.
                        uploadVideo(video);
                    }
                });
            }

            @Override
            public void onFailure() {
                Log.i("videoEditor", "处理失败");
                Log.e("videoEditor","onFailure() 当前线程"+(Looper.myLooper() == Looper.getMainLooper()));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                    }
                });
                // Cleared so that Save can be tapped again after a failed export.
                isUploading=false;
            }

            @Override
            public void onProgress(float progress) {
                Log.i("videoEditor", "处理进度 ： " + progress);

            }

        });
    }

   /**
    * Reads the exported mp4 and builds a request holding an MD5 checksum of those bytes, the first
    * thumbnail as an image, and the hotel id when config has one. It posts everything to the
    * uploadVideo endpoint, and uploadListener handles the response.
    */
   final void uploadVideo(ElongVideo video){
       // The path is outputPath/outputFileName.mp4; the bytes returned here are both hashed and
       // sent as the upload data.
       byte[] bytes= Base64.encodeFile(video.getOutputPath()+"/"+video.getOutputFileName()+".mp4");//视频base64
       String md5= MD5.md5(bytes);
       JSONObject requestBody=new JSONObject();
       requestBody.put("channel",1);
       requestBody.put("checkSum",md5);
       HotelCommentVideoEntity hotelCommentVideoEntity=new HotelCommentVideoEntity();
       // firstScreenshotPath is set by this point, because the thumbnail count check in saveVideo
       // passes only once file 0 has been added.
       hotelCommentVideoEntity.image= Base64.encodeFileToString(firstScreenshotPath);
       if(!TextUtils.isEmpty(config.hotelid)){
           hotelCommentVideoEntity.hotelId=config.hotelid;
       }
       requestBody.put("hotelComment",hotelCommentVideoEntity);

       String uploadVideoUrl= AppConstants.mtoolsUrl+"uploadVideo";

       VideoUploaderUtils.getInstance().setUrl(uploadVideoUrl)
               .setParams(requestBody)
               .setData(bytes)
               .setListener(uploadListener)
               .upload();
   }

    /**
     * 获取缩略图回调
     * @param video
     */
    private void generateScreenshots(final ElongVideo video){
        Log.e("videoEditor","====回调一张张获取===");
        // Each onSuccess from the capture adds at most one thumbnail, so the strip grows as frames
        // become ready.
        ElongVideoEditor.captureScreenshotsForSdk(this, video, new ElongVideoEditorListener() {
            @Override
            public void onSuccess() {
                // hideProgress runs on every success; the first call removes the loading
                // indicator.
                hideProgress();
                if(video.getScreenshotPath()!=null){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The folder is listed and sorted again on each callback, and only the
                            // file at screenshotIndex is added, so the nth callback adds the nth
                            // file in sorted order.
                            screenshotIndex++;
                            File videoFile = new File(video.getScreenshotPath());
                            String[] files=videoFile.list();
                            PhotoTools.sortFiles(files);
                            if(files.length>0){
                                bottomFrameLayout.setVisibility(View.VISIBLE);
                                //逐一生成,一张张返回
                                for(int i=0;i<files.length;i++){
                                    if(i==screenshotIndex){
                                        addScreenshot(video,files,i);
                                    }
                                }
                            }
                        }
                    });

                }
            }

            @Override
            public void onFailure() {
                Log.e("videoEditor","onFailure");
                hideProgress();
            }

            @Override
            public void onProgress(float progress) {
                Log.e("videoEditor","===onProgress==="+progress);

            }
        });
    }

    /**
     * Appends one screenshot path to the list the adapter shows. The path at index 0 also becomes
     * firstScreenshotPath for the upload.
     */
    final void addScreenshot(ElongVideo video,String[] files,int i){
        String originPicPath = video.getScreenshotPath()+ File.separator + files[i];
        screenshotPaths.add(originPicPath);
        // The new entry is always appended at the end of screenshotPaths.
        thumbnailAdapter.notifyItemInserted(screenshotPaths.size() - 1);
        if(i==0){
            //记录第一张
            firstScreenshotPath=originPicPath;
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so everything it posts runs on
     * the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Reposts itself every 1000 ms until removed, so playback can run up to about a second past
     * clipEndMs before it is sent back to clipStartMs.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            loopPlaybackWithinRange();
            handler.postDelayed(progressRunnable, 1000);
        }
    };

    /**
     * Pauses the player, ends the polling chain, and hides the position icon and cancels its
     * animation.
     */
    private void stopPlayback() {
       if (playerView!=null){
           playerView.pause();//视频暂停
           handler.removeCallbacks(progressRunnable);
       }
        // 停止动画
        if (positionIcon.getVisibility() == View.VISIBLE) {
            positionIcon.setVisibility(View.GONE);
        }
        if (positionAnimator != null && positionAnimator.isRunning()) {
            positionAnimator.cancel();
        }
    }
    private void loopPlaybackWithinRange() {
        // Keeps playback inside the chosen range: once the position reaches clipEndMs, the player
        // jumps back to clipStartMs.
        if (playerView.getCurrentPosition() >= clipEndMs) {
            playerView.seekTo(clipStartMs);
        }
    }

    private final RangeSeekBar.OnRangeSeekBarChangeListener rangeChangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener() {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action, boolean isMin, RangeSeekBar.Thumb pressedThumb) {
            // Seek bar values are relative to the visible window, so the scroll offset converted
            // to ms is added. For example, min 2000 with scrollOffset 300 px at 20 ms/px gives
            // 8000 ms.
            clipStartMs = (long)(minValue+scrollOffset*msPerPixel);
            clipEndMs = (long)(maxValue+scrollOffset*msPerPixel);
           switch (action) {
                case MotionEvent.ACTION_DOWN:
                    //手指按下屏幕
                    isSeeking = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    isSeeking = true;
                    // While a thumb is dragged, the player shows the frame at that thumb, so
                    // dragging the end thumb previews the clip's last frame.
                    playerView.seekTo((int) (pressedThumb == RangeSeekBar.Thumb.MIN ? clipStartMs : clipEndMs));
                    break;
                case MotionEvent.ACTION_UP:
                    isSeeking = false;
                    // 松开滑块时视频回到开始位置
                    playerView.seekTo((int) clipStartMs);
                    // The tip changes only on release; e.g. 3000 to 14600 ms shows 11 s.
                    long duration=clipEndMs-clipStartMs;
                    long s= (long) Math.floor(duration/1000.0);
                    tipText.setText("最多支持15秒，已选时长"+s+"秒");
                    break;
            }
        }
    };
    /**
     * Scrolling the strip slides the clip window along the video while the seek bar thumbs stay
     * where they are.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            getScrolledDistance();
            // dx is positive when the content moves left, so scrollOffset grows as later frames
            // come into view.
            scrollOffset += dx;
            // Here msPerPixel is cast to long before multiplying. The result matches line 473
            // when msPerPixel holds a whole number, as it does for videos long enough to scroll.
            clipStartMs = rangeSeekBar.getSelectedMinValue()+(long)msPerPixel*scrollOffset;
            clipEndMs = rangeSeekBar.getSelectedMaxValue()+(long)msPerPixel*scrollOffset;
            // Every scroll event seeks the player to the new clip start.
            playerView.seekTo((int) clipStartMs);
        }
    };
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The back button closes without setting a result; the save button starts the export and
        // upload.
        if (R.id.video_editor_aimgActivityFinish == v.getId()) {
            finish();
        } else if (R.id.video_editor_VideoSave == v.getId()) {
            saveVideo();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
    @Override
    protected void onDestroy() {
        // Releases the player and removes the polling chain so it no longer runs against the
        // released player.
        playerView.releasePlayer();
        handler.removeCallbacks(progressRunnable);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Playback and polling stop while the activity is hidden. Polling and the icon come back
        // through restartPositionAnimation, which runs on player state changes.
        playerView.pause();
        stopPlayback();
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(VideoPlayAndEditActivity.class.getName());
        // Playback starts on every onResume, including the first one after onCreate.
        playerView.play();
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * onRestart, onStart and onStop only add tracing calls around super.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(VideoPlayAndEditActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(VideoPlayAndEditActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(VideoPlayAndEditActivity.class.getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 更新位置图标动画
     */
    private void updatePositionAnimation() {
        if (positionIcon.getVisibility() == View.GONE) {
            positionIcon.setVisibility(View.VISIBLE);
        }

        // Seek bar milliseconds become pixels plus sideMargin. With max 15000 at 20 ms/px the end
        // is 750 px, past the 744 px track, so it is clamped to the track edge minus 0.5 dp.
        int startMargin =(int)( (rangeSeekBar.getSelectedMinValue()/msPerPixel)+sideMargin);
        int endMargin = (int) ((rangeSeekBar.getSelectedMaxValue()/msPerPixel)+sideMargin);
        if (endMargin > (sideMargin+availableWidth)) {
            endMargin = sideMargin+availableWidth-DensityUtil.dpToPx(this, 0.5f); // 调整超出范围的情况
        }

        positionAnimator = ObjectAnimator.ofFloat(positionIcon, View.TRANSLATION_X, startMargin, endMargin);
        positionAnimator.setInterpolator(new LinearInterpolator());
        // The duration equals the clip length, so an icon that starts at clipStartMs reaches the
        // end as playback reaches clipEndMs.
        positionAnimator.setDuration(clipEndMs - clipStartMs); // 设置动画持续时间
        positionAnimator.start();
        positionIcon.setVisibility(View.VISIBLE); // 显式设置为可见
    }


    private void restartPositionAnimation() {
        // 停止动画
        if (positionAnimator!=null&&positionAnimator.isRunning()) {
            positionAnimator.cancel();
        }
        // 重新启动动画
        updatePositionAnimation();

        // 重置播放进度检查
        handler.removeCallbacks(progressRunnable); // 清除之前的任务
        // Removing the callbacks before posting keeps a single self-reposting chain; without that
        // step, each state change would add another loop.
        handler.post(progressRunnable); // 重新开始检查
    }

    /**
     * Set by saveVideo and cleared on export failure and on upload success or error; while it is
     * set, further saves are blocked.
     */
    boolean isUploading;
}
