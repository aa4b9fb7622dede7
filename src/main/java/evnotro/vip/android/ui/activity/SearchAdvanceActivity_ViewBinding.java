/*
 * Wires a SearchAdvanceActivity to its inflated layout. The constructor looks up every required
 * view by id, stores each in the activity's fields, and attaches click handlers that forward to
 * chonTheLoaiClick and applyClick. unbind reverses all of this. A binding is single-use: unbind
 * clears target, so a second call throws.
 */
package evnotro.vip.android.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import evnotro.vip.android.R;

public class SearchAdvanceActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks the binding as already released.
     */
    private SearchAdvanceActivity target;

    /**
     * Held only so unbind can remove the listener, since the activity has no field for this view.
     */
    private View viewChonTheLoai;

    private View viewApply;

    public SearchAdvanceActivity_ViewBinding(final SearchAdvanceActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent from source or the view has another type, so a
        // layout that drops one of these views fails as soon as the screen binds, not later with a
        // null field.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.theLoai = Utils.findRequiredViewAsType(source, R.id.theLoai, "field 'theLoai'", TextView.class);
        target.rgState = Utils.findRequiredViewAsType(source, R.id.rgState, "field 'rgState'", RadioGroup.class);
        target.rbStateTatCa = Utils.findRequiredViewAsType(source, R.id.rbStateTatCa, "field 'rbStateTatCa'", RadioButton.class);
        target.rbStateDangRa = Utils.findRequiredViewAsType(source, R.id.rbStateDangRa, "field 'rbStateDangRa'", RadioButton.class);
        target.rbStateHoanThanh = Utils.findRequiredViewAsType(source, R.id.rbStateHoanThanh, "field 'rbStateHoanThanh'", RadioButton.class);
        target.rgType = Utils.findRequiredViewAsType(source, R.id.rgType, "field 'rgType'", RadioGroup.class);
        target.rbTypeTatCa = Utils.findRequiredViewAsType(source, R.id.rbTypeTatCa, "field 'rbTypeTatCa'", RadioButton.class);
        target.rbTypeVIP = Utils.findRequiredViewAsType(source, R.id.rbTypeVIP, "field 'rbTypeVIP'", RadioButton.class);
        target.rbTypeDich = Utils.findRequiredViewAsType(source, R.id.rbTypeDich, "field 'rbTypeDich'", RadioButton.class);
        target.rbTypeConvert = Utils.findRequiredViewAsType(source, R.id.rbTypeConvert, "field 'rbTypeConvert'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.chonTheLoai, "method 'chonTheLoaiClick'");
        viewChonTheLoai = view;
        // The debouncing listener ignores repeat taps that arrive before it re-enables, so a quick
        // double tap calls chonTheLoaiClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.chonTheLoaiClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.apply, "method 'applyClick'");
        viewApply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.applyClick();
            }
        });
    }

    @Override
    public void unbind() {
        SearchAdvanceActivity target = this.target;
        // The local copy lets the field be cleared first while the rest of the method still
        // reaches the activity; a null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields drops the activity's references to views from this layout.
        target.recyclerview = null;
        target.theLoai = null;
        target.rgState = null;
        target.rbStateTatCa = null;
        target.rbStateDangRa = null;
        target.rbStateHoanThanh = null;
        target.rgType = null;
        target.rbTypeTatCa = null;
        target.rbTypeVIP = null;
        target.rbTypeDich = null;
        target.rbTypeConvert = null;

        viewChonTheLoai.setOnClickListener(null);
        viewChonTheLoai = null;
        viewApply.setOnClickListener(null);
        viewApply = null;
    }
}
