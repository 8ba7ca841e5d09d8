package app.factory;

/** Something that owns a resource to be closed. */
public interface ResourceOwner {
}
