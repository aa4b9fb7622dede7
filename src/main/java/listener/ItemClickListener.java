package listener;

import android.view.View;

/**
 * Click callbacks that list adapters and dialogs send to their screen for one item.
 */
public interface ItemClickListener<T> {

    void onItemClick(View view, int position, T data);

    default void onItemLongClick(View view, int position, T data) {
    }

    default void onAudioClick(View view, int position, T data) {
    }
}
