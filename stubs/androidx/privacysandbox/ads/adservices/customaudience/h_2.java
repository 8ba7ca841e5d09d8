// Stand-in for the R8-renamed privacy-sandbox ads LeaveCustomAudienceRequest (no artifact holds this name); callers only pass it on.
package androidx.privacysandbox.ads.adservices.customaudience;

public class h_2 {
}
