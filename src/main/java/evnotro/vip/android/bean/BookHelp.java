package evnotro.vip.android.bean;

import evnotro.vip.android.bean.base.Base;

public class BookHelp extends Base {

    /**
     * HelpInfo declares no fields, so this type carries no help content.
     */
    public HelpInfo help;

    public static class HelpInfo {

    }

}
