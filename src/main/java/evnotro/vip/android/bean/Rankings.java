/*
 * Wraps one ranking whose books list reuses BooksByCats.CategoryBook.
 */
package evnotro.vip.android.bean;

import java.util.List;

import evnotro.vip.android.bean.base.Base;

public class Rankings extends Base {

    public RankingInfo ranking;

    public static class RankingInfo {
        public List<BooksByCats.CategoryBook> books;
    }

}
