/*
 * Runs one pre-download at a time for the React Native packages through a lazily created
 * singleton. start records the project name, the request parameters and a fresh DefaultCallBack.
 * It then submits the minimum-version query, handled by MinVersionCallBack, and posts a
 * PreDownTask to rnUpdate; that task cleans old files and then leads to startPreDownload.
 * startPreDownload queries and downloads the common package, prewarms an instance on the main
 * thread, and then calls startUpdate to query and download the project package. PROJECTNAME, the
 * parameters and defaultCallBack are shared by these steps, so startPreDownload and startUpdate()
 * rely on start having run first. updateState and the project download's success callback both
 * call every registered ResultNotify once and clear downloading.
 */
package com.qualerel.rn.update.component;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualerel.cache.Cache;
import com.qualerel.cache.io.FileUtils;
import com.qualerel.android.rn.entity.webservice.RNParameter;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.TaskWrapper;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.serv.gateway.IParameter;
import com.qualerel.rn.update.IUpdateCallBack;
import com.qualerel.rn.update.RNConfig;
import com.qualerel.rn.update.component.impl.DefaultCallBack;
import com.qualerel.rn.update.component.prestrain.RNInstanceManager;
import com.qualerel.rn.update.core.Fetcher;
import com.qualerel.rn.update.core.RNUpdate;
import com.qualerel.rn.update.entity.obj.DownType;
import com.qualerel.rn.update.entity.obj.ErrInfoWrap;
import com.qualerel.rn.update.entity.obj.FetchResultItem;
import com.qualerel.rn.update.entity.obj.ReferenceInfo;
import com.qualerel.rn.update.entity.reqbody.RNUpdateQueryReqBody;
import com.qualerel.rn.update.entity.resBody.RNMinVersionResBody;
import com.qualerel.rn.update.entity.resBody.RNUpdateQueryResBody;
import com.qualerel.rn.update.exception.OperateFileException;
import com.qualerel.rn.update.sp.RNSharedPrefsUtils;
import com.qualerel.rn.update.utils.RNConfigUtils;
import com.qualerel.rn.update.utils.RNPathUtils;
import com.qualerel.utils.ListUtils;
import com.qualerel.utils.storage.SharedPreferencesHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class PreDownManager
{
    /**
     * Holder-class idiom: the instance is created the first time getInstance runs, and JVM class
     * initialisation guarantees there is only one.
     */
    private static class SingletonHolder
    {
        private static final PreDownManager instance = new PreDownManager();
    }

    public static PreDownManager getInstance()
    {
        return SingletonHolder.instance;
    }

    /**
     * Set by start and cleared by updateState or by a successful project download; while it is
     * true, further start calls return at once. It is volatile so that isDownloading on another
     * thread sees the latest value.
     */
    private volatile boolean downloading = false;
    // 这里使用弱引用，防止引起内存泄露
    private volatile List<WeakReference<DownStateMap.ResultNotify>> resultNotifies = Collections.synchronizedList(new ArrayList<WeakReference<DownStateMap.ResultNotify>>());
    /**
     * Replaced on each start. startUpdate() passes it on as the result callback, and the
     * common-package paths report errors to it. It is null before the first start.
     */
    private DefaultCallBack defaultCallBack;

    /**
     * The project key for every DownStateMap update and the project that startUpdate() queries;
     * set by start and read by PreDownTask.
     */
    String PROJECTNAME;
    /**
     * Package-visible so that PreDownTask can run the local update on it; it also supplies fetcher
     * and runs PreDownTask through post.
     */
    final RNUpdate rnUpdate = new RNUpdate();

    /**
     * Holds commonParam after start; startPreDownload builds the common-package request from it,
     * so it is null until start runs.
     */
    private IParameter minVersionParam;
    /**
     * Defaults to the project query parameter and is overwritten by start; startUpdate builds its
     * request from whatever value is current.
     */
    private IParameter updateParam = RNParameter.RN_UPDATE_PROJECT_QUERY;

    private final Fetcher fetcher;
    private final TaskWrapper taskWrapper;

    /**
     * Bound to the main looper, so prewarm runs on the UI thread whichever thread a network
     * callback arrives on.
     */
    private Handler mainHandler;

    private PreDownManager()
    {
        // The fetcher comes from rnUpdate, so building the items and downloading them go through
        // the same RNUpdate.
        fetcher = rnUpdate.getFetcher();
        taskWrapper = WrapperFactory.createTaskWrapper();

        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 当前配置与SP中保存的配置不一致时，删除已下载的rn目录
     */
    final void clearOnConfigChange()
    {
        SharedPreferencesHelper helper = RNSharedPrefsUtils.getRnPrefs(RNConfig.getInstance().getContext());
        // Any exception is swallowed, so PreDownTask still goes on to cleanOldPackages and the
        // local update.
        try
        {
            String finalConfig = helper.getString(" pre_config", "");
            String currentConfig = RNConfigUtils.buildCacheKey("2");
            // A null cache key ends the check without deleting files or touching the preference.
            if (currentConfig == null)
            {
                return;
            }

            // A mismatch, including a first run with no stored key, deletes the whole rn directory
            // under the cache root. It then stores the new key, so the next run with the same
            // configuration skips the deletion.
            if (!currentConfig.equals(finalConfig))
            {
                FileUtils.deleteFile(String.format("%s%s", Cache.getInstance(RNConfig.getInstance().getContext()).newHandler().getFilePath(), RNPathUtils.joinPathSegments("rn")));
                helper.putString(" pre_config", currentConfig).commit();
            }
        } catch (Exception ignored)
        {
        }
    }

    private synchronized void finishWithoutResult()
    {
        // Passing null makes updateState report the project to DownStateMap as finished rather
        // than failed.
        updateState(null);
    }

    /**
     * Synchronized on the manager, as addResultNotify is, so no notifier can be added while the
     * synchronized list is being iterated. Each live notifier gets onResult(null) and cleared
     * references are skipped. The list is then emptied, so a notifier hears at most one outcome
     * and must register again for the next run.
     */
    private synchronized void notifyResultNotifiers()
    {
        for (WeakReference<DownStateMap.ResultNotify> weakReference : resultNotifies)
        {
            if (weakReference != null)
            {
                DownStateMap.ResultNotify notify = weakReference.get();
                if (notify != null)
                {
                    notify.onResult(null);
                }
            }
        }
        resultNotifies.clear();
    }

    public boolean isDownloading()
    {
        return downloading;
    }

    /**
     * Must run after start, which sets minVersionParam, PROJECTNAME and defaultCallBack. It marks
     * PROJECTNAME as updating in DownStateMap before submitting; the callbacks below either end
     * that state through updateState or hand on to startUpdate.
     */
    public void startPreDownload()
    {
        Requester requester = Fetcher.createCommonRequester(RNConfig.getInstance().getServiceFactory().createService(minVersionParam), false);
        DownStateMap.getInstance().startUpdate(PROJECTNAME);
        taskWrapper.submit(requester, new IRequestCallback()
        {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo info)
            {
                // The request body is read back from the requester, so fetchItems receives the
                // body that was sent with the query.
                RNUpdateQueryReqBody requestBody = (RNUpdateQueryReqBody) requester.getData();
                RNUpdateQueryResBody resBodyParse = response.getPreParseResponseBody();
                // A null parsed body ends the run with the response description.
                if (resBodyParse == null)
                {
                    updateState(response.getRspDesc());
                    return;
                }

                // Only a response for package version 0.58.6 continues; any other version ends the
                // run through updateState with the response description.
                if (!"0.58.6".equals(resBodyParse.packageVersion))
                {
                    updateState(response.getRspDesc());
                    return;
                }

                // Items are built with the flag true (the project query passes false) and
                // downloaded by rnUpdate; when they finish, the callback continues to the project
                // update.
                List<FetchResultItem> fetchResultItems = fetcher.fetchItems(resBodyParse, requestBody, true);
                IUpdateCallBack callBack = createCallBack();

                rnUpdate.startUpdate(fetchResultItems, callBack);
            }

            @Override
            public void onCacheHit(JsonResponse cacheData, RequestInfo info)
            {
                super.onCacheHit(cacheData, info);

                // A cached response ends the common query. If reference info exists for the common
                // package (looked up with a null key), an instance is prewarmed and the project
                // update starts without any download. Otherwise the run ends and defaultCallBack,
                // if set, hears a NETWORK_BIZ error with code -1.
                ReferenceInfo referenceInfo = RNConfigUtils.getReferenceInfo(null);
                if (referenceInfo != null)
                {
                    // 在主线程中预热
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            RNInstanceManager.getInstance().prewarm();
                        }
                    });
                    startUpdate();
                }
                else
                {
                    updateState(cacheData.getRspDesc());
                    if (defaultCallBack != null)
                    {
                        defaultCallBack.onError(IUpdateCallBack.ErrType.NETWORK_BIZ, RNPathUtils.getDirStorageDownType(PROJECTNAME), new OperateFileException(cacheData.getRspDesc(), -1), cacheData.getRspDesc());
                    }
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo info)
            {
                super.onError(errorInfo, info);
                // An ErrorInfo makes updateState report NETWORK_ERR to DownStateMap.
                updateState(errorInfo);
            }

            @Override
            public void onCancel(CancelInfo info)
            {
                super.onCancel(info);
                // Cancellation ends the run as finished, with no error reported.
                finishWithoutResult();
            }

            @NonNull
            private IUpdateCallBack createCallBack()
            {
                return new IUpdateCallBack()
                {
                    @Override
                    public void onStateChanged(StateType stateType, DownType downType)
                    {
                    }

                    @Override
                    public void onDownloaded(DownType downType)
                    {
                        // Once the common package is in place, the same prewarm and project query
                        // run as in the cache-hit path, using PROJECTNAME and defaultCallBack.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                RNInstanceManager.getInstance().prewarm();
                            }
                        });
                        startUpdate();
                    }

                    @Override
                    public void onError(ErrType errType, DownType downType, Exception exception, Object result)
                    {
                        // Download errors go only to defaultCallBack; this path does not call
                        // updateState.
                        defaultCallBack.onError(errType, downType, exception, result);
                    }
                };
            }
        });
    }

    /**
     * Starts the pre-download in the background unless one runs: the projects' minimum versions
     * (minVersionListParam) go to RNConfig's extras, then PreDownTask updates the common package
     * (commonParam) and projectName's package (updateParam).
     */
    public synchronized void start(String projectName, IParameter commonParam, IParameter updateParam, IParameter minVersionListParam)
    {
        if (downloading)
        {
            return;
        }
        downloading = true;
        PROJECTNAME = projectName;
        minVersionParam = commonParam;
        this.updateParam = updateParam;
        defaultCallBack = new DefaultCallBack();
        taskWrapper.submit(RequesterFactory.create(RNConfig.getInstance().getServiceFactory().createService(minVersionListParam),
                new java.util.HashMap<String, String>(), RNMinVersionResBody.class), new MinVersionCallBack());
        PreDownTask task = new PreDownTask();
        task.manager = this;
        rnUpdate.post(task);
    }

    public void startUpdate()
    {
        startUpdate(PROJECTNAME, defaultCallBack);
    }

    /**
     * Queries projectId with updateParam. The download is skipped when the installed project
     * version already matches; a downloaded package becomes the project's current one before
     * resultCallBack (the pre-download's, or an RN page's UpdateCallBack) hears of it.
     */
    public void startUpdate(final String projectId, final IUpdateCallBack resultCallBack)
    {
        // The request carries projectId and is built from updateParam as the last start left it,
        // or from its default.
        Requester requester = Fetcher.createProjectRequester(RNConfig.getInstance().getServiceFactory().createService(updateParam), projectId, false);
        taskWrapper.submit(requester, new IRequestCallback()
        {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo info)
            {
                RNUpdateQueryReqBody requestBody = (RNUpdateQueryReqBody) requester.getData();
                RNUpdateQueryResBody resBodyParse = response.getPreParseResponseBody();
                // Here too a null body ends the run through updateState, and resultCallBack hears
                // nothing.
                if (resBodyParse == null)
                {
                    updateState(response.getRspDesc());
                    return;
                }
                IUpdateCallBack callBack = createCallBack();

                // 检查RN包版本是否匹配
                if (!"0.58.6".equals(resBodyParse.packageVersion))
                {
                    updateState(response.getRspDesc());
                    return;
                }

                String existedProjectVersion = RNConfigUtils.getProjectVersion(projectId);
                // When the installed version equals the response's, the download is skipped and
                // onDownloaded gets a DownType built from the response. A null installed version
                // counts as different, so a project that was never installed is downloaded.
                if (resBodyParse.projectVersion.equals(existedProjectVersion))
                {
                    callBack.onDownloaded(fetcher.buildProjectType(resBodyParse, requestBody));
                } else
                {
                    // Otherwise the items are built with false and downloaded by rnUpdate.
                    List<FetchResultItem> fetchResultItems = fetcher.fetchItems(resBodyParse, requestBody, false);
                    rnUpdate.startUpdate(fetchResultItems, callBack);
                }
            }

            @Override
            public void onCacheHit(JsonResponse cacheData, RequestInfo info)
            {
                super.onCacheHit(cacheData, info);

                // A cached response always ends the run through updateState. resultCallBack gets a
                // NETWORK_BIZ error with code -2 only when no reference info exists for projectId.
                ReferenceInfo referenceInfo = RNConfigUtils.getReferenceInfo(projectId);
                updateState(cacheData.getRspDesc());
                if (referenceInfo == null && resultCallBack != null)
                {
                    resultCallBack.onError(IUpdateCallBack.ErrType.NETWORK_BIZ, RNPathUtils.getDirStorageDownType(projectId), new OperateFileException(cacheData.getRspDesc(), -2), cacheData.getRspDesc());
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo info)
            {
                super.onError(errorInfo, info);
                updateState(errorInfo);

                // Network errors are reported twice: to DownStateMap through updateState, and to
                // resultCallBack with code -2.
                if(resultCallBack != null)
                {
                    resultCallBack.onError(IUpdateCallBack.ErrType.NETWORK_BIZ, RNPathUtils.getDirStorageDownType(projectId), new OperateFileException(errorInfo.getDesc(), -2), errorInfo.getDesc());
                }
            }

            @Override
            public void onCancel(CancelInfo info)
            {
                super.onCancel(info);
                // Cancellation ends the run as finished, with no error reported.
                finishWithoutResult();
            }

            @NonNull
            private IUpdateCallBack createCallBack()
            {
                return new IUpdateCallBack()
                {
                    @Override
                    public void onStateChanged(StateType stateType, DownType downType)
                    {

                    }

                    @Override
                    public void onDownloaded(DownType downType)
                    {
                        RNPathUtils.setDir(projectId);
                        resultCallBack.onDownloaded(downType);
                        // After the result callback, notifiers get null and downloading is cleared
                        // here directly rather than through updateState, so DownStateMap gets no
                        // finish call on this path.
                        notifyResultNotifiers();
                        downloading = false;
                    }

                    @Override
                    public void onError(ErrType errType, DownType downType, Exception exception, Object result)
                    {
                        // State is reset and listeners are notified before resultCallBack hears
                        // the error.
                        finishWithoutResult();
                        resultCallBack.onError(errType, downType, exception, result);
                    }
                };
            }
        });
    }

    /**
     * Ends a run. The project's state code in DownStateMap is set to -1 before the result is
     * classified. Synchronized, so callbacks arriving on different threads end the run one at a
     * time.
     */
    private synchronized void updateState(Object result)
    {
        // 恢复状态
        DownStateMap.getInstance().setStateCode(PROJECTNAME, -1);

        // An ErrorInfo becomes a NETWORK_ERR result carrying its description, a String becomes a
        // NETWORK_BIZ result with no ErrorInfo, and anything else, null included, is a plain
        // finish. For example, onError passes an ErrorInfo and a cancellation passes null.
        if (result != null && result instanceof ErrorInfo)
        {
            ErrorInfo errorInfo = (ErrorInfo) result;
            String desc = errorInfo.getDesc();
            DownStateMap.getInstance().notifyResult(PROJECTNAME, new ErrInfoWrap(IUpdateCallBack.ErrType.NETWORK_ERR, desc, errorInfo));
        } else if (result != null && result instanceof String)
        {
            String str = (String) result;
            DownStateMap.getInstance().notifyResult(PROJECTNAME, new ErrInfoWrap(IUpdateCallBack.ErrType.NETWORK_BIZ, str, null));
        } else
        {
            DownStateMap.getInstance().notifyFinished(PROJECTNAME);
        }
        // Notifiers learn only that the run ended, not how it ended; the outcome goes to
        // DownStateMap. Clearing downloading lets start run again.
        notifyResultNotifiers();
        downloading = false;
    }

    /**
     * Only a weak reference is kept, so the caller must hold the notifier strongly until the run
     * ends; a notifier that has been collected is skipped silently.
     */
    public synchronized void addResultNotify(DownStateMap.ResultNotify resultNotify)
    {
        resultNotifies.add(new WeakReference<>(resultNotify));
    }

    /**
     * Called by PreDownTask before the update. It trims the common package's reference list (null
     * key) to its first entry, and drops that entry too when its package version is not 0.58.6.
     */
    public void cleanOldPackages()
    {
        List<ReferenceInfo> perReferenceInfos = RNConfigUtils.getReferenceInfos(null);
        Type listType = new TypeToken<List<ReferenceInfo>>() {}.getType();
        Gson gson = new Gson();
        // With more than one entry, each later entry whose commonPath exists is deleted from disk
        // and removed through the subList view, which removes it from perReferenceInfos as well.
        // Example: entries A, B and C with B and C on disk leave only A.
        if (ListUtils.getSize(perReferenceInfos) > 1)
        {
            // 先删后永久缓存
            List<ReferenceInfo> perDeletedList = perReferenceInfos.subList(1, perReferenceInfos.size());

            Iterator<ReferenceInfo> iterator = perDeletedList.iterator();
            while (iterator.hasNext())
            {
                ReferenceInfo next = iterator.next();
                String commonPath = next.commonPath;
                if (new File(commonPath).exists())
                {
                    FileUtils.deleteFile(next.commonPath);
                    iterator.remove();
                }
            }

            // 更新
            List<ReferenceInfo> list = perReferenceInfos.subList(0, 1);
            // The config file then holds only the first entry. The version check below still reads
            // that first entry, so a first entry for another package version has its files deleted
            // and the config written as an empty list.
            FileUtils.writeFile(RNPathUtils.getConfigPath(RNPathUtils.getDirStorageDownType(null)), gson.toJson(list, listType));
        }

        // 比较最低版本，清除缓存
        if (ListUtils.getSize(perReferenceInfos) > 0 && !"0.58.6".equals(perReferenceInfos.get(0).packageVersion))
        {
            // 删除引用
            FileUtils.deleteFile(perReferenceInfos.get(0).commonPath);
            // 清除永久缓存
            FileUtils.writeFile(RNPathUtils.getConfigPath(RNPathUtils.getDirStorageDownType(null)), gson.toJson(new ArrayList(), listType));
        }
    }
}
