package function;

public interface Transform {
    Object apply(Object input);
}
