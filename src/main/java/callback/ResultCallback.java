package callback;

/** The ticks and the end of a {@link com.melrafen.pay.util.CountdownTimer}. */
public interface ResultCallback {
    void onTick(long millisUntilFinished);

    void onFinish();
}
