/*
 * Concrete immutable value behind HeartBeatResult.create, holding a non-null user agent string and
 * a non-null list of used dates. Equality is judged against any HeartBeatResult through its
 * getters, so it agrees with other implementations of that type. The list is stored as passed, so
 * later changes made by the caller show through getUsedDates and change equals and hashCode.
 */
package app.heartbeat;

import java.util.List;
import java.util.Objects;

final class AutoHeartBeatResult extends HeartBeatResult {
    private final String userAgent;
    private final List<String> usedDates;

    AutoHeartBeatResult(String str, List<String> list) {
        Objects.requireNonNull(str, "Null userAgent");
        this.userAgent = str;
        Objects.requireNonNull(list, "Null usedDates");
        this.usedDates = list;
    }

    @Override
    public List<String> getUsedDates() {
        return this.usedDates;
    }

    @Override
    public String getUserAgent() {
        return this.userAgent;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HeartBeatResult)) {
            return false;
        }
        if (!this.userAgent.equals(((HeartBeatResult) obj).getUserAgent()) || !this.usedDates.equals(((HeartBeatResult) obj).getUsedDates())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return ((this.userAgent.hashCode() ^ 1000003) * 1000003) ^ this.usedDates.hashCode();
    }

    @Override
    public String toString() {
        return "HeartBeatResult{userAgent=" + this.userAgent + ", usedDates=" + this.usedDates + "}";
    }
}
