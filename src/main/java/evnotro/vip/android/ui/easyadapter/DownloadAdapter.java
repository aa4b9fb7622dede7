/*
 * Binds downloaded books to rows: title, author, rounded cover, read progress as "current/total"
 * chapters, and a label that appears while the book is in the download manager's text or audio
 * queue. The "more" button simulates a long press on the whole row, so any long-click handler
 * attached to the row handles both. The queue state is read when a row is bound; an open row does
 * not update until it is rebound.
 */
package evnotro.vip.android.ui.easyadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import booklist.ChapterIndexHelper;
import booklist.DownloadManager;

import evnotro.vip.android.R;
import evnotro.vip.android.bean.Recommend;
import evnotro.vip.android.bean.support.DownloadQueue;
import evnotro.vip.android.bean.support.DownloadQueueAudio;
import evnotro.vip.android.view.recyclerview.adapter.BaseViewHolder;
import evnotro.vip.android.view.recyclerview.adapter.BaseRecyclerAdapter;

import app.util2.FormatUtils;

public class DownloadAdapter extends BaseRecyclerAdapter<Recommend.RecommendBooks> {

    public DownloadAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<Recommend.RecommendBooks>(parent, R.layout.item_download_list) {
            @Override
            public void setData(final Recommend.RecommendBooks bean) {
                super.setData(bean);
                String imgUrl = FormatUtils.normalizeUrl(bean.cover);

                holder.setText(R.id.tvRecommendTitle, bean.title)
                        .setText(R.id.tvAuthor, bean.author);
                // Hidden first so that the label stays hidden if the queue lookup below throws
                // before reaching the visible branch.
                holder.setVisible(R.id.tvLatelyUpdate, false);
                holder.setRoundImageUrl(R.id.ivRecommendCover, imgUrl, R.drawable.cover_default);
                int[] readPosition = ChapterIndexHelper.getInstance().getReadProgress(bean._id);
                int totalChapter = bean.chaptersCount;
                // The stored read position is zero-based, so index 4 in a 120-chapter book shows
                // "5/120".
                int readC = readPosition[0] + 1;
                holder.setText(R.id.tvRecommendShort, readC + "/" + totalChapter);

                holder.setOnClickListener(R.id.more, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemView.performLongClick();
                    }
                });

                try {
                    List<DownloadQueue> downloadQueueList = DownloadManager.getInstance().getDownloadQueues();
                    List<DownloadQueueAudio> downloadQueueAudios = DownloadManager.getInstance().getAudioDownloadQueues();

                    // A book counts as downloading when its id matches any entry in either the
                    // text queue or the audio queue; each loop stops at its first match.
                    boolean isDownloading = false;
                    if (downloadQueueList != null && downloadQueueList.size() > 0) {
                        for (int i = 0; i < downloadQueueList.size(); i++) {
                            if (downloadQueueList.get(i).bookId.equals(bean._id)) {
                                isDownloading = true;
                                break;
                            }
                        }
                    }
                    if (downloadQueueAudios != null && downloadQueueAudios.size() > 0) {
                        for (int i = 0; i < downloadQueueAudios.size(); i++) {
                            if (downloadQueueAudios.get(i).bookId.equals(bean._id)) {
                                isDownloading = true;
                                break;
                            }
                        }
                    }

                    if (isDownloading) {
                        holder.setText(R.id.tvLatelyUpdate, "Đang tải ");
                        holder.setVisible(R.id.tvLatelyUpdate, true);

                    } else {
                        holder.setVisible(R.id.tvLatelyUpdate, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        };
    }
}
