/*
 * create is the only way to get an instance, because the constructor is private. It sets the
 * dialog_loading layout and makes the window background transparent, so only the layout's own
 * drawing shows.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import evnotro.vip.android.R;

/**
 * A borderless dialog showing only the dialog_loading spinner.
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context) {
        super(context);
    }

    public static LoadingDialog create(Context context) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
