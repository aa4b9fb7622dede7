/*
 * Callback through which a screen receives a FrameInfo object to display.
 */
package app.coin.view;

import evnotro.vip.android.base.Completion;
import evnotro.vip.android.bean.FrameInfo;

public interface FrameInfoView extends Completion {
    void showFrameInfo(FrameInfo frameInfo);
}
