// Stand-in for the Akita Android library (not served by any registry): base of the app's checked exceptions.
package org.akita.exception;

public class AkException extends Exception {
    private static final long serialVersionUID = 1L;

    public AkException(String message) {
        super(message);
    }
}
