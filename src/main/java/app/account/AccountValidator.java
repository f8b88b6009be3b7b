package app.account;

import android.util.Patterns;

import l5.Regex;
import l5.StringUtils;
import t4.Intrinsics;

public abstract class AccountValidator {
    /** Mainland China mobile number: 11 digits starting with 1. */
    public static final Regex PHONE_REGEX = new Regex("^1\\d{10}$");

    /**
     * account must be non-null. Email is tried before phone, and blank input and input matching
     * neither form get different messages.
     */
    public static com.bumptech.glide.try__2 validate(String account) {
        Intrinsics.checkNotNullParameter(account, "account");
        String trimmed = StringUtils.trim(account).toString();
        if (trimmed.length() == 0) {
            return new InvalidResult("请输入邮箱或手机号");
        }
        if (Patterns.EMAIL_ADDRESS.matcher(StringUtils.trim(trimmed).toString()).matches()) {
            return new EmailResult(trimmed);
        }
        return PHONE_REGEX.matches(StringUtils.trim(trimmed).toString()) ? new PhoneResult(trimmed) : new InvalidResult("请输入正确的邮箱或11位手机号");
    }
}
