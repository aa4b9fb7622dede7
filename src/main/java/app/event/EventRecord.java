/*
 * Immutable value holder for an Event: an optional integer code, a required payload and a required
 * priority. The constructor throws NullPointerException for a null payload or priority, so equals
 * and hashCode only null-check the code. Equality accepts any Event, not only this class, and
 * compares all three values through the other object's getters.
 */
package app.event;

import com.google.android.datatransport.Event;
import com.google.android.datatransport.Priority;

import java.util.Objects;

final class EventRecord<T> extends Event<T> {
    private final Integer code;
    private final T payload;
    private final Priority priority;

    EventRecord(Integer num, T t, Priority priority2) {
        this.code = num;
        Objects.requireNonNull(t, "Null payload");
        this.payload = t;
        Objects.requireNonNull(priority2, "Null priority");
        this.priority = priority2;
    }

    @Override
    public Integer getCode() {
        return this.code;
    }

    @Override
    public T getPayload() {
        return this.payload;
    }

    @Override
    public Priority getPriority() {
        return this.priority;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Event)) {
            return false;
        }
        Event event = (Event) obj;
        Integer num = this.code;
        if ((num != null ? !num.equals(event.getCode()) : event.getCode() != null) || !this.payload.equals(event.getPayload()) || !this.priority.equals(event.getPriority())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Integer num = this.code;
        // Each step XORs with 1000003 and then multiplies by it. A null code adds 0, which matches
        // equals treating two null codes as equal.
        return (((((num == null ? 0 : num.hashCode()) ^ 1000003) * 1000003) ^ this.payload.hashCode()) * 1000003) ^ this.priority.hashCode();
    }

    @Override
    public String toString() {
        return "Event{code=" + this.code + ", payload=" + this.payload + ", priority=" + this.priority + "}";
    }
}
