/*
 * Listener pair marking the start and completion of an operation.
 */
package evnotro.vip.android.base;

public interface Completion {

    void onBegin();

    void complete();
}
