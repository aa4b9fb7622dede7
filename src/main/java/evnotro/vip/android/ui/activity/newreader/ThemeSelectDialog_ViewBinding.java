/*
 * Butter Knife binding for ThemeSelectDialog: the constructor finds both required views in source
 * and assigns them to the dialog's fields, and unbind nulls them.
 */
package evnotro.vip.android.ui.activity.newreader;

import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import evnotro.vip.android.R;

public class ThemeSelectDialog_ViewBinding implements Unbinder {
  private ThemeSelectDialog target;

  public ThemeSelectDialog_ViewBinding(ThemeSelectDialog target, View source) {
    this.target = target;

    target.darkModeEnable = Utils.findRequiredViewAsType(source, R.id.darkModeEnable, "field 'darkModeEnable'", Switch.class);
    target.rvThemes = Utils.findRequiredViewAsType(source, R.id.rvThemes, "field 'rvThemes'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ThemeSelectDialog target = this.target;
    // A second unbind, or an unbind after clearing, throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.darkModeEnable = null;
    target.rvThemes = null;
  }
}
