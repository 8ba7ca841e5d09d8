package app.registry;

public final class UnknownIdException extends RuntimeException {
    public UnknownIdException(String id) {
        super("Unknown id: " + id);
    }
}
