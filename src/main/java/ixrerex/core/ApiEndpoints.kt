package ixrerex.core

/**
 * Backend and analytics base URLs. They come from the System properties "ixrerex.baseUrl" and
 * "ixrerex.analyticsUrl" unless the SDK sets them for its data center.
 */
object ApiEndpoints {
    @JvmStatic
    var baseUrl: String = System.getProperty("ixrerex.baseUrl", "")

    @JvmStatic
    var analyticsUrl: String = System.getProperty("ixrerex.analyticsUrl", baseUrl)
}
