package adapter.bridge;

import com.qq.e.comm.util.AdError;

/** A GDT AdError as the mediation reads it (slot 50006): code and message. */
public final class AdErrorWrapper {
    public final int code;
    public final String message;

    public AdErrorWrapper(AdError error) {
        this.code = error != null ? error.getErrorCode() : -1;
        this.message = error != null ? error.getErrorMsg() : "unknown error";
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
