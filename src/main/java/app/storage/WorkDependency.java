/*
 * Pairs a work spec id with one prerequisite id. The constructor takes workSpecId first, and both
 * values are final.
 */
package app.storage;

public final class WorkDependency {
    public final String prerequisiteId;
    public final String workSpecId;

    public WorkDependency(String workSpecId, String prerequisiteId) {
        A1.h_2.h(prerequisiteId, "prerequisiteId");
        this.workSpecId = workSpecId;
        this.prerequisiteId = prerequisiteId;
    }
}
