/*
 * Records a count under a label together with a timestamp; all three fields are mutable.
 */
package app.stats;

public class StatsEntry {
    public String label;
    public int count;
    public long timestamp;

    public StatsEntry(String label, int count, long timestamp) {
        this.label = label;
        this.count = count;
        this.timestamp = timestamp;
    }
}
