/*
 * Holds three fixed values: a default-off flag, a version string and an SDK name.
 */
package app.perf;

public final class PerfConstants {
    public static final Boolean enabledByDefault = Boolean.FALSE;
    public static final String version = "20.1.0";
    public static final String sdkName = "FIREPERF";
}
