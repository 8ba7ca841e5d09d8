package callbacks;

/** Takes one value (a result handed to a waiting listener). */
public interface ValueConsumer {
    void accept(Object value);
}
