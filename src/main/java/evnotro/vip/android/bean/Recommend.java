/*
 * Model listing recommended books. Each RecommendBooks combines descriptive fields with fields
 * that carry initial values, such as isTop, isSeleted, showCheckBox, isFromSD, path, updated,
 * recentReadingTime and selectChapter. Its equals and hashCode define identity by _id alone,
 * ignoring every other field.
 */
package evnotro.vip.android.bean;

import java.io.Serializable;
import java.util.List;

import evnotro.vip.android.bean.base.Base;

public class Recommend extends Base {

    public List<RecommendBooks> books;

    public static class RecommendBooks implements Serializable {
        public String _id;
        public String title;
        public String cover;
        public String shortIntro;
        public double retentionRatio;
        public String author;
        public int latelyFollower;
        public String lastChapter;
        public int chaptersCount;
        public boolean isTop = false;
        public boolean hasCp;
        public boolean isSeleted = false;
        public boolean showCheckBox = false;
        public boolean isFromSD = false;
        public String path = "";
        public String updated = "";

        public String recentReadingTime = "";
        public int selectChapter = 0;

        @Override
        public boolean equals(Object o) {
            if (o instanceof RecommendBooks) {
                RecommendBooks book = (RecommendBooks) o;
                // Equal only when this _id is non-null and equals the other's _id; with a null _id
                // a book is not even equal to itself.
                return _id == null ? false : _id.equals(book._id);
            }
            // For any other type this falls back to Object identity, which is false, since o
            // cannot be this object.
            return super.equals(o);
        }

        @Override
        public int hashCode() {
            // Requires a non-null _id; with null it throws NullPointerException, so such a book
            // cannot be used as a HashSet element or a HashMap key.
            return _id.hashCode();
        }
    }
}
