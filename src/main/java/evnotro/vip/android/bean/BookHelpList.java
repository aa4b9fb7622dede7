package evnotro.vip.android.bean;

import java.util.List;

import evnotro.vip.android.bean.base.Base;

public class BookHelpList extends Base {

    public List<HelpItem> helps;

    /**
     * Each item pairs a title with a detail type that has no fields.
     */
    public static class HelpItem {

        public String title;
        public HelpDetail detail;

        public static class HelpDetail {

        }
    }
}
