package com.qualerel.location;

/**
 * In use for configuring how the Location scheduling works.
 *
 */
public class LocationConfig {
    /**
     * Off by default. The timer starts only when a config enables it.
     */
    private boolean timerEnabled = false;
    /**
     * 60000 ms: with the timer on, the next locate runs one minute after the latest result.
     */
    private long interval = 60000L;

    private LocationConfig() {
    }

    /**
     * Get instance of LocationConfig.
     *
     * @return instance of LocationConfig.
     */
    public static LocationConfig create() {
        return new LocationConfig();
    }

    /**
     * Set whether TimerEnabled.
     *
     * @param enabled TimerEnabled.
     * @return instance of LocationConfig.
     */
    public LocationConfig setTimerEnabled(boolean enabled) {
        timerEnabled = enabled;
        return this;
    }

    /**
     * Get TimerEnabled.
     *
     * @return TimerEnabled.
     */
    public boolean getTimerEnabled() {
        return timerEnabled;
    }

    /**
     * Get RequestInterval.
     *
     * @return Returns the time of requesting Location in milliseconds.
     */
    public long getInterval() {
        return interval;
    }// getInterval


}
