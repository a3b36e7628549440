/*
 * Mutable record filled by AppUsageLoader, holding a process name and its PSS in kB.
 */
package app.master.boostmaster.model;

public class AppUsage {
    public String packageName;
    public int memoryUsage;
}
