/*
 * Renders a book's chapter list for the reader's table of contents through AbsListAdapter's
 * convert hook. currentChapter is 1-based, so the row at position p is highlighted in red with an
 * activated icon when currentChapter equals p+1. Other rows are dark when the chapter has content,
 * or audio in audio mode, and gray otherwise. setCurrentChapter moves the highlight and redraws
 * the list.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import evnotro.vip.android.R;
import evnotro.vip.android.bean.BookChapters;
import evnotro.yuyh.easyadapter.abslistview.AbsListAdapter;
import evnotro.yuyh.easyadapter.abslistview.ListViewHolder;

public class TocAdapter extends AbsListAdapter<BookChapters.Chapters> {
    /**
     * A 1-based chapter number. A value of 0 highlights no row.
     */
    private int currentChapter;
    private String bookName;
    private boolean showAll = false;
    /**
     * Decides whether hasAudio or hasContent picks the dark or gray text for rows that are not
     * current.
     */
    private boolean audioMode = false;

    /**
     * Builds a text-mode list, with audioMode left false.
     */
    public TocAdapter(Context context, List<BookChapters.Chapters> chapters, String bookName, int currentChapter) {
        super(context, chapters, R.layout.item_book_read_toc_list);
        this.currentChapter = currentChapter;
        this.bookName = bookName;
        audioMode = false;
    }

    public TocAdapter(Context context, List<BookChapters.Chapters> chapters, String bookName, int currentChapter, boolean audioMode) {
        super(context, chapters, R.layout.item_book_read_toc_list);
        this.currentChapter = currentChapter;
        this.bookName = bookName;
        this.audioMode = audioMode;
    }

    @Override
    public void convert(ListViewHolder holder, int position, BookChapters.Chapters item) {
        Drawable drawable;

        TextView title = (TextView) holder.getView(R.id.tvTocItem);
        title.setText(item.name);
        if (audioMode) {
            // For example, currentChapter 3 highlights the row at position 2.
            if (currentChapter == position+1) { // 1 based
                title.setTextColor(ContextCompat.getColor(mContext, R.color.light_red));
                drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_toc_item_activated);
                // setCompoundDrawables draws nothing unless bounds are set first, so they are set
                // to the drawable's minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                title.setCompoundDrawables(drawable, null, null, null);
            } else {
                if (item.hasAudio) title.setTextColor(ContextCompat.getColor(mContext, R.color.light_black));
                else title.setTextColor(ContextCompat.getColor(mContext, R.color.light_gray));
                // Clears any icon that a recycled row may still carry from a highlighted chapter.
                title.setCompoundDrawables(null, null, null, null);
            }
        } else {
            if (currentChapter == position+1) { // 1 based
                title.setTextColor(ContextCompat.getColor(mContext, R.color.light_red));
                drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_toc_item_activated);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            } else {
                if (item.hasContent) title.setTextColor(ContextCompat.getColor(mContext, R.color.light_black));
                else title.setTextColor(ContextCompat.getColor(mContext, R.color.light_gray));
                // A null drawable makes the call below remove the icon from a recycled row.
                drawable = null;
            }

            title.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    public BookChapters.Chapters getItem(int position) {
        return super.getItem(position);
    }

    /**
     * The value is compared with position+1 in convert, so it must be the 1-based chapter number.
     * For example, 1 highlights the first row.
     */
    public void setCurrentChapter(int position) {
        currentChapter = position;
        notifyDataSetChanged();
    }
}
