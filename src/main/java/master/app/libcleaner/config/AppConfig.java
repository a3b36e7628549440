/*
 * Compile-time switch; while it is false, Logger.d logs nothing.
 */
package master.app.libcleaner.config;

public class AppConfig {
    public static final boolean DEBUG = false;
}
