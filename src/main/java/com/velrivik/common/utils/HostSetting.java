package com.velrivik.common.utils;

/**
 * The host setting, read here only: the system property {@code kitchen.hosts}, a comma-separated
 * list of {@code name=url} (names mqtt, cloud, data, recipe, cookbook, repair), points the app's
 * hosts elsewhere, e.g. at stand-ins on this machine over plain HTTP and MQTT. Without it, or for a
 * name it does not give, the code keeps its own host.
 */
public final class HostSetting {
    public static final String PROPERTY = "kitchen.hosts";

    private HostSetting() {
    }

    public static boolean isSet() {
        // Blank or whitespace-only counts as not set.
        String setting = System.getProperty(PROPERTY);
        return setting != null && !setting.trim().isEmpty();
    }

    /**
     * The URL the setting gives for this host, or the code's own.
     */
    public static String url(String name, String own) {
        // Read on every call, so a property changed at run time applies to the next lookup.
        String setting = System.getProperty(PROPERTY);
        if (setting != null) {
            // The first pair with the name wins. Pairs without '=' or with an empty name are
            // skipped.
            for (String pair : setting.split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).trim().equals(name)) {
                    // Splits at the first '=', so "cloud=a=b" gives "a=b". "cloud=" gives an empty
                    // URL, not own.
                    return pair.substring(eq + 1).trim();
                }
            }
        }
        return own;
    }
}
