// Stand-in for the R8-renamed privacy-sandbox ads FetchAndJoinCustomAudienceRequest (no artifact holds this name); callers only pass it on.
package androidx.privacysandbox.ads.adservices.customaudience;

public class g_2 {
}
