// Stand-in for an R8-renamed identity-SDK UI type (ixrerex.scanui.f0_2; no file of the tree holds it) that a confirmation lambda takes.
package ixrerex.scanui;

public final class f0_2 {
}
