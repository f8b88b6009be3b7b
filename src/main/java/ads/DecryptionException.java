/*
 * An exception that carries an int code next to its message; getMessage returns the stored message
 * field, which is the same string handed to the superclass.
 */
package ads;

public final class DecryptionException extends Exception {
    public final int code;
    public final String message;

    public DecryptionException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

    @Override // java.lang.Throwable
    public final String getMessage() {
        return this.message;
    }
}
