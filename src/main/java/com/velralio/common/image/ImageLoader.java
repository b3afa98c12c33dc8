/*
 * Loads remote images into views, or into bitmap callbacks, using three engines. Most display
 * entry points go through applyImage with placeholder and error resource ids, where -1 marks an
 * unset id. applyImage uses Lottie for .json paths on a LottieAnimationView, Glide for .gif, and
 * the qualerel loader for everything else. The two loadBitmap methods skip views and report
 * through ImageLoadingCallBack, while displayWithFlag(false) and displayTransformed call Glide
 * directly and bypass the suffix dispatch. Callbacks are optional and null-checked before each
 * use.
 */
package com.velralio.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.velralio.common.image.interfaces.ImageLoadingCallBack;
import com.qualerel.imageloader.ImageCallback;
import com.qualerel.imageloader.ImageLoadTarget;
import com.qualerel.lib.picasso.Picasso;

/**
 * 图片下载显示
 *
 */
public class ImageLoader {
    /**
     * Tag for the debug line that applyImage logs on every call.
     */
    private static final String logTag = ImageLoader.class.getSimpleName();

    /**
     * mContext is unused here. Start and success reach the callback, but onBitmapFailed is empty,
     * so a failed load never calls onLoadingError.
     */
    public static void loadBitmapWithImageLoader(Context mContext, final String url, final ImageLoadingCallBack callback) {
        com.qualerel.imageloader.ImageLoader.getInstance().displayInto(url, new ImageLoadTarget() {
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                if (callback != null) callback.onLoadingStart(url);
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                if (callback != null) callback.onLoadingSuccess(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }
        });
    }

    /**
     * Unlike the qualerel variant, failures here do reach onLoadingError. onLoadCleared is empty,
     * so the callback is not told when Glide clears the target.
     */
    public static void loadBitmapWithGlide(Context mContext, final String url, final ImageLoadingCallBack callback) {
        Glide.with(mContext).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) callback.onLoadingSuccess(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                if (callback != null) callback.onLoadingStart(url);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (callback != null) callback.onLoadingError(url);
            }


        });
    }

    /**
     * 将图片显示到指定控件
     *
     * @param path      图片地址
     * @param imageView 显示控件
     */
    public static void display(String path, ImageView imageView) {
        // -1 is the unset marker passed through applyImage. applyLottie maps it to 0, and the
        // Glide and qualerel branches receive it unchanged.
        applyImage(path, -1, -1, imageView, null);
    }

    public static void displayWithListener(String path, ImageView imageView, ImageLoadingCallBack callback) {
        applyImage(path, -1, -1, imageView, callback);

    }

    public static void displayWithFlag(String path, ImageView imageView, boolean isShowLoadingImg) {

        // true goes through applyImage. false loads straight into a plain Glide view target, so a
        // .json path is not sent to Lottie and no callback or resource ids apply.
        if (isShowLoadingImg) {
            applyImage(path, -1, -1, imageView, null);
        } else {
            // The overrides only call super, so this target behaves like an ordinary
            // DrawableImageViewTarget.
            Glide.with(imageView.getContext()).load(path).into(new DrawableImageViewTarget(imageView) {
                @Override
                public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    super.onResourceReady(resource, transition);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                }

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                }
            });

        }

    }

    public static void displayWithError(String path, int errorRes, ImageView imageView) {

        // The placeholder is 0 here instead of -1. For a .json path the result is the same, since
        // applyLottie maps -1 to 0.
        applyImage(path, 0, errorRes, imageView, null);
    }

    /**
     * 将图片显示到指定控件
     *
     * @param path      图片地址
     * @param imageView 显示控件
     */
    public static void displayWithPlaceholder(String path, int placeholderRes, ImageView imageView) {
        applyImage(path, placeholderRes, -1, imageView, null);
    }

    public static void displayIfViewPresent(
            String path,
            int placeholderRes,
            int errorRes,
            ImageView imageView,
            ImageLoadingCallBack callback) {
        // This is the only entry point that guards against a null view. Elsewhere a null view
        // reaches applyImage, where a .gif path throws on getContext() and the exception is
        // caught.
        if (imageView != null) {
            applyImage(path, placeholderRes, errorRes, imageView, callback);
        }
    }


    public static void displayWithPlaceholderAndListener(String path, int placeholderRes, ImageView imageView, ImageLoadingCallBack callback) {
        applyImage(path, placeholderRes, -1, imageView, callback);
    }


    /**
     * 显示图片，可以配置占位图和错误加载图片
     * ImageLoader的Options中配置，配置通用图片，这里需要对个别图片，进行特殊配置
     *
     * @param path           图片url
     * @param placeholderRes 占位图ID
     * @param errorRes       错误图片ID
     * @param loadingImg     显示控件
     */
    public static void displayWithSize(final String path, int placeholderRes, int errorRes, ImageView loadingImg) {
        // Does no size handling: it forwards to displayIfViewPresent without a callback, so a null
        // view is silently ignored.
        displayIfViewPresent(path, placeholderRes, errorRes, loadingImg, null);
    }

    /**
     * 按地址后缀选择加载方式：.json 用 Lottie，.gif 用 Glide，其余用 ImageLoader
     */
    private static void applyImage(final String path, int placeholderRes, int errorRes, ImageView
            imageView, ImageLoadingCallBack callback) {
        Log.d(logTag, "融合imageLoader->applyImageWithIntError------->path = " + path);
        try {
            // A null or empty path loads nothing and fires no callback, and the view keeps
            // whatever it already showed.
            if (!TextUtils.isEmpty(path)) {
                // Suffix checks are case-sensitive, so "a.GIF" or "a.JSON" falls through to the
                // qualerel loader.
                if (path.endsWith(".json")) {
                    // A .json path with a view that is not a LottieAnimationView is dropped
                    // silently, with no callback.
                    if (imageView instanceof LottieAnimationView) {
                        applyLottie(path, (LottieAnimationView) imageView, placeholderRes, errorRes, callback);
                    }
                } else if (path.endsWith(".gif")) {
                    Glide.with(imageView.getContext())
                            .load(path)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    if (callback != null) {
                                        callback.onLoadingError(path);
                                    }
                                    // Returning false leaves the target's own failure handling in
                                    // place.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Success is reported only for GifDrawable results. If Glide
                                    // decodes the file as another drawable type, the view still
                                    // shows it but the callback is not called.
                                    if (resource instanceof GifDrawable) {
                                        ((GifDrawable) resource).setLoopCount(0);
                                        if (callback != null) {
                                            callback.onLoadingSuccess(path);
                                            // Both overloads fire, the path first and then the
                                            // drawable.
                                            callback.onLoadingSuccess(resource);
                                        }
                                    }
                                    // Returning false lets Glide still set the drawable on the
                                    // ImageView.
                                    return false;
                                }
                            })
                            .into(imageView);
                } else {
                    // Note the argument order: errorRes comes before placeholderRes. Bitmaps are
                    // requested as RGB_565, which has no alpha channel, so transparent areas are
                    // not kept.
                    com.qualerel.imageloader.ImageLoader.getInstance()
                            .display(path, imageView, errorRes, placeholderRes, new ImageCallback() {
                                @Override
                                public void onError() {
                                    if (callback != null) {
                                        callback.onLoadingError(path);
                                    }
                                }

                                @Override
                                public void onSuccess() {
                                    if (callback != null) {
                                        callback.onLoadingSuccess(path);
                                    }
                                }
                            }, Bitmap.Config.RGB_565);
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, and the callback is not told.
            e.printStackTrace();
        }
    }

    private static void applyLottie(final String path, LottieAnimationView lottieAnimationView,
                                    int placeholderRes, int errorRes, ImageLoadingCallBack callback) {
        // applyImage only calls this after an instanceof check, which rules out null. The guard
        // matters only for other callers.
        if (lottieAnimationView == null) {
            return;
        }
        // Example: displayWithPlaceholder("a.json", R, view) passes placeholderRes=R and
        // errorRes=-1, so here placeholder=R and error=0.
        final int placeholder = placeholderRes == -1 ? 0 : placeholderRes;
        final int error = errorRes == -1 ? 0 : errorRes;

        // The placeholder is shown first and stays until the composition arrives. The error image
        // appears only when loading yields null or throws.
        lottieAnimationView.setImageResource(placeholder);
        // Listeners are registered before setAnimationFromUrl starts the load, so its outcome
        // reaches them. This listener is added on each call, not replaced.
        lottieAnimationView.addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                try {
                    if (composition != null) {
                        lottieAnimationView.setComposition(composition);
                        lottieAnimationView.playAnimation();
                        if (callback != null) callback.onLoadingSuccess(path);
                    } else {
                        lottieAnimationView.setImageResource(error);
                        if (callback != null) callback.onLoadingError(path);
                    }
                } catch (Exception e) {
                    // Failures while applying or playing the composition are handled the same way
                    // as a null composition.
                    lottieAnimationView.setImageResource(error);
                    if (callback != null) callback.onLoadingError(path);
                }
            }
        });
        // setFailureListener replaces any earlier failure listener. It covers fetch or parse
        // failures by showing the error image and reporting the path.
        lottieAnimationView.setFailureListener(new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable result) {
                lottieAnimationView.setImageResource(error);
                if (callback != null) callback.onLoadingError(path);
            }
        });
        // Starts the network fetch last; every step above only prepares the view.
        lottieAnimationView.setAnimationFromUrl(path);
    }

    /**
     * 清除缓存，参数未使用
     */
    public static void clearCache(int position) {
        // Clears only the universal-image-loader memory cache. Caches held by Glide or by the
        // qualerel loader used by the display methods are not touched by this call.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
    }

    /**
     * Bypasses applyImage, so there is no suffix dispatch, placeholder, error image or callback.
     * Glide applies the transformation to the decoded bitmap.
     */
    public static void displayTransformed(ImageView imageView, String path, Transformation<Bitmap> transformation){
        Glide.with(imageView.getContext())
                .load(path)
                .apply(RequestOptions.bitmapTransform(transformation))
                .into(imageView);
    }
}
