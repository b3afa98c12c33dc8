package com.velralio.hotel.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.common.image.ImageLoader;
import com.velralio.hotel.utils.HotelUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ScreenshotPopupWindow extends PopupWindow implements View.OnClickListener {
    private TextView shareLinkView;
    private TextView shareScreenView;
    private TextView feedbackView;
    private ImageView closeView;
    private View layoutView;
    private ImageView screenImage;
    private Context context;
    private View decorView;
    private View popupView;
    private Window window;
    private int shotHeight;
    private List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    private String filePrefix = "file://";
    private Screenshot screenshot;
    /**
     * Written by the observer thread and the decode thread and read on the UI thread, so volatile
     * makes each write visible across them. True means the image has been obtained or given up on.
     */
    private volatile boolean finished = false;  //增加同步标识，避免状态先回调
    private Thread decodeThread;
    private String imageUrl;
    private String sourcePath;
    private FileCloseObserver fileCloseObserver;
    /**
     * -1 means no action. Otherwise it holds one of the ActionTag values, set by onClick and reset
     * after dispatch.
     */
    private int pendingAction = -1; //the action selected by the last click
    /**
     * 用来向外通知反馈分享操作
     */
    private OnScreenshotActionListener actionListener;

    /**
     * The context must be an Activity, because its Window supplies the decor view the popup is
     * anchored to. The layout is inflated before its views are looked up and wired to this click
     * listener.
     */
    public ScreenshotPopupWindow(Context context) {
        super(context);
        this.context = context;
        this.window = ((Activity) context).getWindow();
        initView();
        findViews();
        bindClickListeners();
    }

    private void resetAction() {
        pendingAction = -1;
    }

    @Override
    public void dismiss() {
        // Slides the content up by its own height over 400 ms. The real close is posted 300 ms
        // later, and only while the popup is showing and the activity is not finishing, so the
        // animation plays before the window goes away.
        TranslateAnimation exitAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        exitAnimation.setDuration(400);
        popupView.startAnimation(exitAnimation);
        if (isShowing() && !((Activity) context).isFinishing()) {
            handler.sendEmptyMessageDelayed(0, 300);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The background layout and the close button carry no action, and any other view also
        // resets it.
        if (R.id.shot_layout == v.getId() || R.id.shot_close == v.getId()) {
            resetAction();
        } else if (R.id.shot_feedback == v.getId()) {
            setPendingAction(ActionTag.FEEDBACK);
        } else if (R.id.shot_sharescreen == v.getId()) {
            setPendingAction(ActionTag.SHARE_SCREEN);
        } else if (R.id.shot_sharelink == v.getId()) {
            setPendingAction(ActionTag.SHARE_LINK);
        } else {
            resetAction();
        }
        // Dispatching before dismiss matters because the delayed close clears sourcePath, and the
        // listener must receive the path while it is still set.
        dispatchAction(pendingAction);
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Clears the stored screenshot and paths so a later loadScreenshot starts fresh, then closes
     * the window through PopupWindow directly, bypassing the animated override.
     */
    private void clearAndDismiss() {
        screenshot = null;
        // 清除图片信息
        imageUrl = null;
        sourcePath = null;
        super.dismiss();
    }

    private void bindClickListeners() {
        feedbackView.setOnClickListener(this);
        shareLinkView.setOnClickListener(this);
        shareScreenView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        layoutView.setOnClickListener(this);
    }

    private void findViews() {
        shareLinkView = popupView.findViewById(R.id.shot_sharelink);
        shareScreenView = popupView.findViewById(R.id.shot_sharescreen);
        closeView = popupView.findViewById(R.id.shot_close);
        feedbackView = popupView.findViewById(R.id.shot_feedback);
        screenImage = popupView.findViewById(R.id.shot_screen);
        layoutView = popupView.findViewById(R.id.shot_layout);
    }

    public void initView() {
        shotHeight = HotelUtils.dpToPxWithContext(context, 12.0F) * 2;
        int screenWidth = HotelUtils.getScreenWidth();
        popupView = View.inflate(context, R.layout.ih_hotel_screenshot_layout, null);
        setFocusable(true);
        setOutsideTouchable(true);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A fully transparent colour keeps the popup from drawing its own background over the
        // layout.
        setBackgroundDrawable(new ColorDrawable(0));
        setContentView(popupView);
        if (null == decorView) {
            decorView = window.getDecorView();
        }
    }

    public void showAtCenter() {
        if (null == decorView) {
            decorView = window.getDecorView();
        }
        // Slides the content in from one full height below its place up to its final position over
        // 400 ms, mirroring the exit animation.
        TranslateAnimation enterAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        enterAnimation.setDuration(400);
        popupView.startAnimation(enterAnimation);
        showAtLocation(decorView, Gravity.CENTER, 0, 0);
    }

    /**
     * 通知删除图片
     */
    public void requestDismiss() {
        // Closes at once, without the slide-out animation, through the same handler path that a
        // click ends in.
        handler.sendEmptyMessage(0);
    }

    /**
     * 开始处理截屏
     *
     * @param url
     */
    public void loadScreenshot(String url) {
        // 监听文件是否关闭，如果关闭则获取文件
        this.imageUrl = url;
        this.sourcePath = url;
        // When HotelUtils.isEmptyObject reports the URL empty, no observer, thread or timeout is
        // started.
        if (!HotelUtils.isEmptyObject(imageUrl)) {
            if (!imageUrl.startsWith(filePrefix)) {
                imageUrl = filePrefix + imageUrl;
            }
            // Resetting finished lets a new load race again after an earlier one marked it done.
            finished = false;
            // The observer and the thread both use the raw path. The timeout posts HANDLE_FINISH
            // after five seconds in case neither reports back.
            fileCloseObserver = new FileCloseObserver(sourcePath, handler);
            Log.e("ScreenshotPopupWindow", "fileCloseObserver.startWatching() b");
            fileCloseObserver.startWatching();
            Log.e("ScreenshotPopupWindow", "fileCloseObserver.startWatching() a");
            decodeThread = new BitmapDecodeThread(handler, sourcePath);
            decodeThread.start();
            handler.sendEmptyMessageDelayed(HANDLE_FINISH,5000);
        }
    }

    /**
     * Values stored in pendingAction and switched on by dispatchAction.
     */
    interface ActionTag {
        int SHARE_LINK = 0;       //分享链接
        int SHARE_SCREEN = 1;     //分享截屏
        int FEEDBACK = 2;         //反馈操作
    }

    /**
     * 记录按钮选定的操作
     *
     * @param action
     */
    private void setPendingAction(int action) {
        this.pendingAction = action;
    }

    public interface OnScreenshotActionListener {
        void onFeedback(String info);

        void onShareLink(String info);

        void onShareScreen(String info);
    }

    public void setActionListener(OnScreenshotActionListener l) {
        this.actionListener = l;
    }

    /**
     * Forwards the raw source path to the listener callback for the chosen action, and -1 calls
     * nothing. A listener must be set before a button that carries an action is clicked. Resetting
     * afterwards means one click dispatches only once.
     */
    private void dispatchAction(int pendingAction) {
        switch (pendingAction) {
            case ActionTag.SHARE_LINK:
                actionListener.onShareLink(sourcePath);
                break;
            case ActionTag.SHARE_SCREEN:
                actionListener.onShareScreen(sourcePath);
                break;
            case ActionTag.FEEDBACK:
                actionListener.onFeedback(sourcePath);
                break;
            default://invalid action
                break;
        }
        resetAction();
    }

    /**
     * The what codes posted to the handler by dismissal, the scale thread, the observer, the
     * decode thread and the timeout.
     */
    private static final int FILECLOSE_FLAG = 2;
    private static final int FINISH_FLAG = 3;
    private static final int DISMISS_FLAG = 0;
    private static final int SCALE_FINISH = 1;
    private static final int HANDLE_FINISH = 4;

    /**
     * Created with no Looper argument, so it runs on the thread that builds the popup, and
     * background threads reach the views only through it. As a field initializer it exists before
     * the constructor body calls initView.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Cancels the pending timeout so it cannot redisplay the image after closing, and
                // stops the observer before clearing state.
                case DISMISS_FLAG:
                    finished = true;
                    removeMessages(HANDLE_FINISH);
                    if (null != fileCloseObserver) {
                        fileCloseObserver.stopWatching();
                        fileCloseObserver = null;
                    }
                    clearAndDismiss();
                    break;
                case SCALE_FINISH:
                    // Shows only a Bitmap payload, then frees the drawing cache of the stored
                    // screenshot view if one is set.
                    if (msg.obj instanceof Bitmap) {
                        Bitmap bitmap = (Bitmap) msg.obj;
                        screenImage.setImageBitmap(bitmap);
                        if (null != screenshot) {
                            screenshot.destroyCache();
                        }
                    }
                    break;
                case FILECLOSE_FLAG:  //监听文件是否关闭，如果关闭则获取文件
                    // The writer has closed the file, so the image is complete. The timeout is
                    // dropped and the observer stopped before loading.
                    removeMessages(HANDLE_FINISH);
                    Log.e("ScreenshotPopupWindow", "handle FILECLOSE_FLAG");
                    if (null != fileCloseObserver) {
                        fileCloseObserver.stopWatching();
                        fileCloseObserver = null;
                        Log.e("ScreenshotPopupWindow", "fileCloseObserver stopWatching");
                    }
                    finished = true;
                    Log.e("ScreenshotPopupWindow", "FILECLOSE_FLAG url:" + imageUrl);
                    ImageLoader.displayWithSize(imageUrl, R.drawable.ih_no_hotelpic_loading, R.drawable.ih_no_hotelpic, screenImage);
                    break;
                case FINISH_FLAG:
                    removeMessages(HANDLE_FINISH);
                    ImageLoader.displayWithSize(imageUrl, R.drawable.ih_no_hotelpic_loading, R.drawable.ih_no_hotelpic, screenImage);
                    if (null != fileCloseObserver) {
                        fileCloseObserver.stopWatching();
                        fileCloseObserver = null;
                    }
                    finished = false;
                    break;
                // Five seconds passed with no success. This marks finished, which also ends the
                // decode thread's retry loop, and still tries ImageLoader.
                case HANDLE_FINISH://超过5秒还没获取到图片，直接返回
                    finished = true;
                    if(null!= fileCloseObserver){
                        fileCloseObserver.stopWatching();
                        fileCloseObserver = null;
                    }
                    ImageLoader.displayWithSize(imageUrl, R.drawable.ih_no_hotelpic_loading, R.drawable.ih_no_hotelpic, screenImage);
                    break;
                default:
                    break;
            }

        }

        ;
    };


    /**
     * onEvent runs on a FileObserver background thread, so it only flips finished and posts
     * FILECLOSE_FLAG to the handler.
     */
    class FileCloseObserver extends FileObserver {
        private Handler handler;

        public FileCloseObserver(String path, Handler handler) {
            super(path);
            this.handler = handler;
        }

        @Override
        public void onEvent(int event, String path) {
            Log.e("ScreenshotPopupWindow", "onEvent  " + event);
            // CLOSE_WRITE arrives when a writer closes the file. The finished check keeps a late
            // event from reloading after another route has already won.
            if (event == FileObserver.CLOSE_WRITE && !finished) {
                finished = true;
                handler.sendEmptyMessage(FILECLOSE_FLAG);
            }
        }
    }

    static class ScreenshotOptions {
    }

    /**
     * 截屏的缩放
     */
    static class BitmapScaleThread extends Thread {
        private Bitmap sourceBitmap;
        private Handler handler;
        private int targetWidth, targetHeight;
        private int cropTop, cropBottom, cropWidth;

        /**
         * Copies the rows from cropTop up to cropBottom, cropWidth pixels wide from the left edge,
         * then scales them with filtering to the target size. For example, cropTop 100 and
         * cropBottom 500 give a crop 400 rows tall. The fields must be set before run.
         */
        public Bitmap scaleCrop() {
            Bitmap temp = Bitmap.createBitmap(sourceBitmap, 0, cropTop, cropWidth, cropBottom - cropTop);
            return Bitmap.createScaledBitmap(temp, targetWidth, targetHeight, true);
        }

        @Override
        public void run() {
            super.run();
            Bitmap scaled = scaleCrop();
            // The result goes to the handler as SCALE_FINISH so that the image view is touched
            // only on the handler's thread.
            handler.obtainMessage(SCALE_FINISH, scaled).sendToTarget();
        }
    }

    /**
     * Decodes the file repeatedly until it succeeds, which shows that the screenshot has been
     * fully written.
     */
    @NBSInstrumented
    class BitmapDecodeThread extends Thread {
        private Handler handler;
        private BitmapFactory.Options ops;
        private String path;
        private long elapsedMs;

        public BitmapDecodeThread(Handler handler, String path) {
            this.handler = handler;
            this.path = path;
            ops = new BitmapFactory.Options();
            // A sample size of 32 reads each dimension at about 1/32, and RGB_565 uses 2 bytes per
            // pixel. A 1080 by 1920 screenshot therefore decodes to about 33 by 60 pixels, a cheap
            // check rather than a display copy.
            ops.inSampleSize = 32;
            ops.inPreferredConfig = Bitmap.Config.RGB_565;
        }

        /**
         * Retries after a short pause until a decode succeeds or another path sets
         * finished.
         */
        private Bitmap decodeWithRetry(String path) {
            Bitmap b = NBSBitmapFactoryInstrumentation.decodeFile(path, ops);
            while (b == null && !finished) {
                //可能返回null，当前文件还未保存完
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and returns null so the thread can end promptly.
                    Thread.currentThread().interrupt();
                    return null;
                }
                b = NBSBitmapFactoryInstrumentation.decodeFile(path, ops);
            }
            return b;
        }

        @Override
        public void run() {
            super.run();
            // elapsedMs starts at 0, so subtracting the start time and later adding the end time
            // leaves the duration. For example, 0 - 1000 + 1250 = 250 ms.
            elapsedMs -= System.currentTimeMillis();

            Bitmap bitmulti = decodeWithRetry(path);

            elapsedMs += System.currentTimeMillis();
            Log.e("ScreenshotPopupWindow", "spent time " + elapsedMs + " ms");
            // Posts success only if no other route finished first and the decode produced a
            // bitmap. A null returned after finished was set means another route took over.
            if (!finished && bitmulti != null) {
                finished = true;
                handler.sendEmptyMessage(FINISH_FLAG);
            }
        }
    }

    /**
     * Holds an optional view whose drawing cache is freed once a scaled image is shown.
     */
    static class Screenshot {
        private View view;

        public void destroyCache() {
            if (view != null) {
                view.destroyDrawingCache();
            }
        }
    }
}
