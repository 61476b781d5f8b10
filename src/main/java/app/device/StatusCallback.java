package app.device;

/**
 * Answer of the SMS receiver to the screen that waits for a verification code.
 */
public interface StatusCallback {

    /** A verification SMS arrived; {@code code} is the code read from it. */
    void onResult(String code);

    /** The SMS Retriever timed out without a message. */
    void onDone();
}
