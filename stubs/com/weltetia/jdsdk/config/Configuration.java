package com.weltetia.jdsdk.config;

/**
 * Stand-in for the host app's configuration: the gateway's "host:port", read from the system
 * property enjoybuy.gateway.
 */
public final class Configuration {

    public static String getNgwHost() {
        return System.getProperty("enjoybuy.gateway", "localhost:8080");
    }
}
