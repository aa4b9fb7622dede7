package evnotro.vip.android.view.readview;

/**
 * Display state of a reading view; a screen starts in NOT_INIT.
 */
public enum ShowStatus {
    NOT_INIT
}
