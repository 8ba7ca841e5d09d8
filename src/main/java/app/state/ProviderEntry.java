package app.state;

/** Base of ProviderHolder. */
public abstract class ProviderEntry {
}
