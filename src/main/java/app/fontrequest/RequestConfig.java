package app.fontrequest;

/** A downloadable-font request: the provider's authority and the font query. */
public final class RequestConfig {
    public final String providerAuthority;
    public final String query;

    public RequestConfig(String providerAuthority, String query) {
        this.providerAuthority = providerAuthority;
        this.query = query;
    }
}
