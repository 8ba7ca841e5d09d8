// Stand-in for the Adjust SDK's AdjustThirdPartySharing (the Adjust SDK is not served): a third-party sharing choice to track.
package com.adjust.sdk;

public class AdjustThirdPartySharing {
}
