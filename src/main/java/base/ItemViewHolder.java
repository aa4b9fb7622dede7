package base;

import android.view.View;
import android.widget.CompoundButton;

import evnotro.vip.android.view.recyclerview.adapter.BaseViewHolder;

/**
 * Row of a {@link BaseItemAdapter}: the setters of BaseViewHolder plus setChecked.
 */
public class ItemViewHolder extends BaseViewHolder<Object> {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public ItemViewHolder setChecked(int viewId, boolean checked) {
        ((CompoundButton) getView(viewId)).setChecked(checked);
        return this;
    }
}
