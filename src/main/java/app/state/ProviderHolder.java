/*
 * Wraps a ValueProvider as a ProviderEntry so it can be stored where entries are expected.
 */
package app.state;

public final class ProviderHolder extends ProviderEntry
{
   public final ValueProvider provider;

    public ProviderHolder(ValueProvider provider) {
        this.provider = provider;
    }
}
