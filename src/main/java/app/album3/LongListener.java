package app.album3;

/** Receives a changed time value. */
public interface LongListener {
    /**
     * Called with the new time value; the unit is not fixed here.
     */
    void onTimeChanged(long time);
}
