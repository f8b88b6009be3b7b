package app.account;

/**
 * Result of AccountValidator.validate: EmailResult, PhoneResult or InvalidResult.
 */
public abstract class AccountInput {
}
