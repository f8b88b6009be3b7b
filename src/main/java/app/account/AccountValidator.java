/*
 * Classifies a raw account string as email, phone or invalid. The input is trimmed first; an empty
 * result, or a string matching neither the email pattern nor PHONE_REGEX, yields an InvalidResult
 * carrying a prompt message.
 */
package app.account;

import android.util.Patterns;

import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class AccountValidator {
    /** Mainland China mobile number: 11 digits starting with 1. */
    public static final Regex PHONE_REGEX = new Regex("^1\\d{10}$");

    public static AccountInput validate(String account) {
        Intrinsics.checkNotNullParameter(account, "account");
        // Results carry this trimmed form, so " 13800000000 " becomes PhoneResult("13800000000").
        String trimmed = StringsKt.trim((CharSequence) account).toString();
        if (trimmed.length() == 0) {
            return new InvalidResult("请输入邮箱或手机号");
        }
        if (Patterns.EMAIL_ADDRESS.matcher(StringsKt.trim((CharSequence) trimmed).toString()).matches()) {
            return new EmailResult(trimmed);
        }
        return PHONE_REGEX.matches(StringsKt.trim((CharSequence) trimmed).toString()) ? new PhoneResult(trimmed) : new InvalidResult("请输入正确的邮箱或11位手机号");
    }
}
