// Stand-in for the Akita Android library (not served by any registry): a failed remote call (no network or no answer).
package org.akita.exception;

public class AkInvokeException extends AkException {
    private static final long serialVersionUID = 1L;

    public AkInvokeException(String message) {
        super(message);
    }
}
