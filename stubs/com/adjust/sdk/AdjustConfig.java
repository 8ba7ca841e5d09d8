// Stand-in for the Adjust SDK's AdjustConfig (the Adjust SDK is not served): the configuration an activity handler starts with.
package com.adjust.sdk;

public class AdjustConfig {
}
