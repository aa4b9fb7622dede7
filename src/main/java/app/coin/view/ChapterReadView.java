/*
 * Callbacks for a chapter reading screen: it receives a chapter with its position and an override
 * flag, the chapter list, a page position, and chapter content as text.
 */
package app.coin.view;

import java.util.List;

import evnotro.vip.android.base.Completion;
import evnotro.vip.android.bean.BookChapters;
import evnotro.vip.android.bean.ChapterRead;

public interface ChapterReadView extends Completion {
    void showChapter(ChapterRead.Chapter chapterRead, int position, boolean override);

    void showChapterList(List<BookChapters.Chapters> chapters);

    void showPosition(int page);

    void showChapterContent(String content);
}
