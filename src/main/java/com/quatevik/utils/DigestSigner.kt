/*
 * Walks the device's network interfaces to find an IPv4 address.
 */
package com.quatevik.utils

import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * Network address of this device (used to look up the local weather).
 */
object DigestSigner {
    /** The first non-loopback IPv4 address of an interface that is up, or "" when there is none. */
    @JvmStatic
    fun GetNetIp(): String {
        // Any failure, such as an exception from the interface query, ends in the empty string
        // below.
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces() ?: return ""
            for (ni in interfaces) {
                if (!ni.isUp || ni.isLoopback) continue
                for (address in ni.inetAddresses) {
                    if (address is Inet4Address && !address.isLoopbackAddress) {
                        // The first match in enumeration order wins, so when several interfaces
                        // are up the result depends on that order.
                        return address.hostAddress ?: ""
                    }
                }
            }
        } catch (e: Exception) {
        }
        return ""
    }
}
