/*
 * Checks AccountValidator.validate's three result types: email, phone or invalid.
 */
package app.account

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
// ElroVanApp is not in the build yet: a plain Application hosts these.
class AccountValidatorTest {
    @Test
    fun emailPhoneOrInvalid() {
        // Spaces around an address do not stop it from counting as an email.
        assertTrue(AccountValidator.validate(" reader@example.com ") is EmailResult)
        assertTrue(AccountValidator.validate("13800138000") is PhoneResult)
        // An 11-digit number starting with 2 is invalid, and so is a 10-digit number starting with
        // 1.
        assertTrue(AccountValidator.validate("23800138000") is InvalidResult)
        assertTrue(AccountValidator.validate("1380013800") is InvalidResult)
        // Input of only spaces is invalid.
        assertTrue(AccountValidator.validate("  ") is InvalidResult)
    }
}
