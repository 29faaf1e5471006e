/*
 * Holds statistics settings whose fields map to the JSON keys named in each JsonName annotation.
 */
package app.stats;

import androidx.annotation.Nullable;

import app.json.JsonName;

public class StatsConfig {
    @JsonName("enabled") public boolean enabled;
    /**
     * This field and the next two are marked nullable, so readers must check them for null before
     * use.
     */
    @JsonName("aggregation_filters") @Nullable public String[] aggregationFilters;
    @JsonName("aggregation_time_windows") @Nullable public int[] aggregationTimeWindows;
    @JsonName("view_limit") @Nullable public ViewLimit viewLimit;

    public static class ViewLimit {
        @JsonName("device") public int device;
        @JsonName("wifi") public int wifi;
        @JsonName("mobile") public int mobile;
    }
}
