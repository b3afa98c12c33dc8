/*
 * Base React Native host that configures Fresco for the app: a disk cache under external or
 * internal cache storage, memory caches sized by MyBitmapMemoryCacheParamsSupplier, a stats
 * tracker that clears caches under heap pressure, and RGB_565 bitmaps. The constructor builds that
 * pipeline config, and createMainPackage hands it to MainReactPackage. getPackages appends the
 * subclass's custom packages and wraps each non-main one in ReactPackageChecker. getJSBundleFile
 * returns RNConfig's bundle path only when it names a real file.
 */
package com.qualerel.rn.update.component;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainPackageConfig;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.uimanager.UIImplementationProvider;
import com.qualerel.rn.update.MyBitmapMemoryCacheParamsSupplier;
import com.qualerel.rn.update.MyImageCacheStatsTracker;
import com.qualerel.rn.update.RNConfig;
import com.qualerel.rn.update.utils.FrescoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseReactNativeHost extends ReactNativeHost{
    private static final String logTag = "BaseReactNativeHost";
    /**
     * Built in the constructor; buildPackageConfig builds it again only if it is still null.
     */
    private ImagePipelineConfig imagePipelineConfig;

    protected abstract List<ReactPackage> getCustomPackages();
    private Application application;

    public BaseReactNativeHost(Application application) {
        super(application);
        this.application = application;

        // Runs after the field assignment above, because initImagePipeline reads the application
        // through getHostApplication.
        initImagePipeline();
    }

    private MainPackageConfig buildPackageConfig(){
        if(imagePipelineConfig == null){
            initImagePipeline();
        }
        return new MainPackageConfig.Builder().setFrescoConfig(imagePipelineConfig).build();
    }

    private void initImagePipeline() {
        Application app = this.getHostApplication();
        Context appContext = app.getApplicationContext();
        // The disk cache sits in rnFrescoPicCache under getCachePath, capped at 100 MB, dropping
        // to 60 MB and then 20 MB as device disk space runs low.
        DiskCacheConfig mainDiskCacheConfig = DiskCacheConfig
                .newBuilder(appContext)
                .setBaseDirectoryPath(new File(getCachePath(appContext)))
                .setBaseDirectoryName("rnFrescoPicCache")
                .setMaxCacheSize(100 * ByteConstants.MB)
                .setMaxCacheSizeOnLowDiskSpace(60 * ByteConstants.MB)
                .setMaxCacheSizeOnVeryLowDiskSpace(20 * ByteConstants.MB)
                .build();

        MemoryTrimmableRegistry memoryTrimmableRegistry = NoOpMemoryTrimmableRegistry.getInstance();
        memoryTrimmableRegistry.registerMemoryTrimmable(new MemoryTrimmable() {
            @Override
            public void trim(MemoryTrimType memoryTrimType) {
                double suggestedTrimRatio = memoryTrimType.getSuggestedTrimRatio();
                Log.d(logTag, "suggestedTrimRatio------>" + suggestedTrimRatio);
                if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio() == suggestedTrimRatio
                       ) {
                    Log.d(logTag, "当前内存比较紧张，on low memory------>");
                    FrescoUtils.clearMemoryCaches2();
                }
            }
        });

        ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        int maxHeapSize = (int) Runtime.getRuntime().maxMemory();
        int maxMemory = Math.min(activityManager.getMemoryClass() * ByteConstants.MB, Integer.MAX_VALUE);
        Log.d(logTag, "maxMemory = " + maxMemory + ",MAX_HEAP_SIZE = " + maxHeapSize);
        // The bitmap and encoded memory caches each get their own supplier instance with the same
        // size rules. RGB_565 stores 2 bytes per pixel instead of 4, and downsampling with network
        // resize also cuts decoded image memory.
        imagePipelineConfig = ImagePipelineConfig.newBuilder(appContext)
                .setMainDiskCacheConfig(mainDiskCacheConfig)
                .setBitmapMemoryCacheParamsSupplier(new MyBitmapMemoryCacheParamsSupplier(activityManager))
                .setEncodedMemoryCacheParamsSupplier(new MyBitmapMemoryCacheParamsSupplier(activityManager))
                .setMemoryTrimmableRegistry(FrescoUtils.getMemoryTrimmableRegistry())
                .setImageCacheStatsTracker(new MyImageCacheStatsTracker())
                .setDownsampleEnabled(true)
                .setResizeAndRotateEnabledForNetwork(true)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public Application getHostApplication() {
        return application;
    }

    @Override
    public UIImplementationProvider getUIImplementationProvider() {
        return null;
    }

    protected MainReactPackage createMainPackage() {
        return new MainReactPackage(this.buildPackageConfig());
    }

    /**
     * The bundle of the page's project where the update keeps it (RNConfig's bundle path); without
     * that file, the bundle in the assets.
     */
    @Override
    public String getJSBundleFile() {
        String bundle = RNConfig.getInstance().getBundlePath();
        // A directory or a missing path also fails isFile and returns null.
        return new File(bundle).isFile() ? bundle : null;
    }

    @Override
    public String getJSMainModuleName() {
        return super.getJSMainModuleName();
    }

    @Override
    public List<ReactPackage> getPackages(){
        List<ReactPackage> defaultPkgs = new ArrayList<>();
        // Main package first, then custom packages in the subclass's order; addAll throws if
        // getCustomPackages returns null.
        defaultPkgs.add(this.createMainPackage());
        List<ReactPackage> extendPkgs = this.getCustomPackages();
        defaultPkgs.addAll(extendPkgs);

        List<ReactPackage> pkgs = new ArrayList<>();
         for(ReactPackage pkg : defaultPkgs){
             // Order is kept; only MainReactPackage passes through unwrapped.
             if(pkg instanceof MainReactPackage){
                 pkgs.add(pkg);
             }else{
                 final ReactPackageChecker pkgChecker = new ReactPackageChecker(pkg);
                 pkgs.add(pkgChecker);
             }
        }
        return pkgs;
    }

    public static File getExternalCacheDirectory( final Context context){
        // Falls back to a cache directory beside the external files directory, e.g. parent of
        // .../files plus cache; returns null when neither external location is available.
        File dataDir = context.getExternalCacheDir();
        if( dataDir == null){
            final File externalFilesDirectory = context.getExternalFilesDir("");
            if( externalFilesDirectory != null){
                dataDir = new File( externalFilesDirectory.getParentFile(), "cache");
            }
        }
        return dataDir;
    }


    public String getCachePath(Context context) {
        // Starts from the internal cache directory and switches to external only when storage is
        // mounted and a directory resolves.
        String fileCachePath = context.getCacheDir().getPath();
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File rootExtrenalDir = getExternalCacheDirectory(context);
            if (rootExtrenalDir != null) {
                fileCachePath = rootExtrenalDir.getPath();
            }
        }

        Log.d(logTag, "-->cachePath = " + fileCachePath);
        return fileCachePath;
    }
}
