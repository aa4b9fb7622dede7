package evnotro.vip.android.bean;

import evnotro.vip.android.bean.base.Base;

public class Rankings extends Base {

    /**
     * RankingInfo declares no fields, so this type carries no content.
     */
    public RankingInfo ranking;

    public static class RankingInfo {
    }

}
