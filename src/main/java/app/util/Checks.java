package app.util;

import java.util.regex.Pattern;

/** Response checks shared by the interceptors. */
public final class Checks {
    private Checks() {}

    /** True when a JSON body (possibly cut short by a peek) carries "code": code. */
    public static boolean isErrorCode(int code, String body) {
        return body != null && Pattern.compile("\"code\"\\s*:\\s*" + code + "(?![0-9.])").matcher(body).find();
    }
}
