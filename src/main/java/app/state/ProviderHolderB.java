/*
 * Wraps a ValueProvider as a ProviderRef; it holds nothing else.
 */
package app.state;

public final class ProviderHolderB extends ProviderRef
{
    public final ValueProvider provider;

    public ProviderHolderB(ValueProvider provider) {
        this.provider = provider;
    }
}
