/*
 * Ranking entries split into male and female lists of RankingItem, each with its title, cover,
 * author, category, ranking id and new flag.
 */
package evnotro.vip.android.bean;

import java.util.List;

import evnotro.vip.android.bean.base.Base;

public class RankingList extends Base {

    public List<RankingItem> male;
    public List<RankingItem> female;

    public static class RankingItem {
        public String title;
        public String cover;
        public String author;
        public String category;
        public String rankingId;
        public boolean isNew;
        public RankingItem(){}

        /**
         * Sets only the title, leaving the other fields null or false; the no-argument constructor
         * above is declared because adding this one removes the implicit default.
         */
        public RankingItem(String title) {
            this.title = title;
        }
    }
}
