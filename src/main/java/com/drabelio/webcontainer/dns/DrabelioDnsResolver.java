package com.drabelio.webcontainer.dns;

import com.alipay.biometrics.common.annotation.NotProguard;

import java.util.List;

/**
 * Hostname-to-IP resolver used by the Drabelio web container's resource pipeline.
 */
@NotProguard
public interface DrabelioDnsResolver {

    /**
     * Resolves the given hostname to a list of IPs. The caller connects to the first
     * entry, keeping the original hostname for TLS.
     *
     * @param host the hostname
     * @return list of IP literals, or null / an empty list if the host can't be resolved
     */
    List<String> resolve(String host);
}
