package evnotro.vip.android.ui.activity.newreader;

/**
 * Page-turn styles for the reader; NONE turns pages without animation.
 */
public enum PageMode {
        /**
         * 仿真翻页
         */
        SIMULATION,
        /**
         * 覆盖翻页
         */
        COVER,
        /**
         * 滑动翻页
         */
        SLIDE,
        /**
         * 无动画
         */
        NONE,
        /**
         * 滚动翻页
         */
        SCROLL
    }
