/*
 * Measures launch time. App code marks onStart, onHomeResume and the pause duration on the shared
 * TrendLaunchEntity, and commit() or post() turn those into one client.launchtime report carrying
 * the elapsed time and a first-launch flag. Both overrides skip the report when the range is 0 and
 * reset the entity afterwards, so the same measurement is not sent twice.
 */
package com.qualerel.android.module.trend;

import com.qualerel.trend.TrendClient;
import com.qualerel.trend.TrendCommand;
import com.qualerel.trend.entity.TrendTable;

/**
 * 启动时间Trend
 */

public class TrendLaunchTime extends TrendCommand {

    private static final String KEY_MOBILE_VERSION = "mobile_version";
    // 设备类型
    private static final String KEY_DEVICE = "device";
    // 时间范围
    private static final String KEY_TIME_RANGE = "time_range";
    // 是否首次进入
    private static final String KEY_IS_FIRST = "is_first";

    private static final TrendTable CLIENT_LAUNCH_TIME = new TrendTable(
            "client.launchtime", "1");

    public TrendLaunchTime(TrendClient trendFactory) {
        super(trendFactory);
    }

    @Override
    public void commit() {
        // When either timestamp is unset the range is 0, and the method returns without calling
        // super.commit.
        TrendLaunchEntity entity = TrendLaunchEntity.getInstance();
        if (entity.getTimeRange() == 0) {
            return;
        }
        put(KEY_TIME_RANGE, String.valueOf(entity.getTimeRange()));
        put(KEY_IS_FIRST, entity.isFirst() ? "1" : "0");
        // reset only clears the static reference. The next getInstance creates a fresh entity
        // whose times are 0, so a repeated commit or post returns early.
        entity.reset();
        super.commit();
    }

    public TrendLaunchTime device(String device) {
        put(KEY_DEVICE, device);
        return this;
    }

    public TrendLaunchTime mobileVersion(String version) {
        put(KEY_MOBILE_VERSION, version);
        return this;
    }

    @Override
    public void post() {
        // Follows the same steps as commit but ends in super.post.
        TrendLaunchEntity entity = TrendLaunchEntity.getInstance();
        if (entity.getTimeRange() == 0) {
            return;
        }
        put(KEY_TIME_RANGE, String.valueOf(entity.getTimeRange()));
        put(KEY_IS_FIRST, entity.isFirst() ? "1" : "0");
        entity.reset();
        super.post();
    }

    @Override
    protected TrendTable trend() {
        return CLIENT_LAUNCH_TIME;
    }

    /**
     * Holds the launch timestamps and is created lazily by getInstance. Its fields stay 0 and
     * false until the lifecycle methods set them.
     */
    public static class TrendLaunchEntity {
        private static TrendLaunchEntity instance;
        // APP启动时间点
        long mAppStartTime;
        // 首页加载完成时间点
        long mHomeResumeTime;
        // 暂停时长
        long mPauseTime;
        // 是否首次启动
        boolean mIsFirst;

        private TrendLaunchEntity() {
        }

        public static TrendLaunchEntity getInstance() {
            if (instance == null) {
                instance = new TrendLaunchEntity();
            }
            return instance;
        }

        /**
         * 获取启动时间
         */
        long getTimeRange() {
            // With a start of 1000, a home resume at 3500 and a pause of 500, the range is 2000
            // ms. The result is not clamped, so a pause longer than the elapsed time gives a
            // negative range, and that value is still reported.
            if (mAppStartTime == 0 || mHomeResumeTime == 0) {
                return 0;
            }
            return mHomeResumeTime - mAppStartTime - mPauseTime;
        }

        /**
         * 是否首次启动
         */
        boolean isFirst() {
            return mIsFirst;
        }

        public void isFirst(boolean isFirst) {
            this.mIsFirst = isFirst;
        }

        /**
         * 首页加载完成
         */
        public void onHomeResume() {
            mHomeResumeTime = System.currentTimeMillis();
        }

        /**
         * 应用暂停的时间
         * @param duration
         */
        public void onPause(long duration) {
            // Each call replaces the stored pause rather than adding to it.
            mPauseTime = duration;
        }

        /**
         * 启动APP
         */
        public void onStart() {
            mAppStartTime = System.currentTimeMillis();
        }

        void reset() {
            instance = null;
        }
    }
}
