// Stand-in for a library's validation failure (renamed package).
package errors;

public class ValidationException extends RuntimeException {
    public ValidationException(String message) {
        super(message);
    }
}
