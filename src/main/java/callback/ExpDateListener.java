package callback;

/** The expiry date picked in the date window: year and month (1-12). */
public interface ExpDateListener {
    void onDateSelected(int year, int month);
}
