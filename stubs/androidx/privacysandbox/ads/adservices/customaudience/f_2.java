// Stand-in for the R8-renamed privacy-sandbox ads JoinCustomAudienceRequest (no artifact holds this name); callers only pass it on.
package androidx.privacysandbox.ads.adservices.customaudience;

public class f_2 {
}
