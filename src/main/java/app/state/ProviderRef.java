package app.state;

/** Base of ProviderHolderB. */
public abstract class ProviderRef {
}
