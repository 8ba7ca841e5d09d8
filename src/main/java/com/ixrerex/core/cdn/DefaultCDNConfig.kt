/*
 * Supplies the built-in default CDN URL as the configuration.
 */
package com.ixrerex.core.cdn

import ixrerex.core.Constant

class DefaultCDNConfig : CDNConfigInterface {
    override val url: String = Constant.CDN_DEFAULT_URL
}
