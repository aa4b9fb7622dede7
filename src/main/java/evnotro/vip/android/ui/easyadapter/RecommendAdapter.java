/*
 * Binds books the user has been reading: title, author, time since last read, rounded cover and
 * read progress. The "more" button simulates a long press on the row, and the continue button
 * opens either the audio player or the text reader, depending on a per-book preference.
 */
package evnotro.vip.android.ui.easyadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import booklist.ChapterIndexHelper;

import evnotro.vip.android.R;
import evnotro.vip.android.bean.Recommend;
import evnotro.vip.android.ui.activity.AudioActivity;
import evnotro.vip.android.ui.activity.newreader.ReadActivity;
import evnotro.vip.android.view.recyclerview.adapter.BaseViewHolder;
import evnotro.vip.android.view.recyclerview.adapter.BaseRecyclerAdapter;

import app.util2.DateUtils2;
import app.util2.FormatUtils;
import app.util2.PrefsManager;

public class RecommendAdapter extends BaseRecyclerAdapter<Recommend.RecommendBooks> {

    public RecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<Recommend.RecommendBooks>(parent, R.layout.item_recommend_list) {
            @Override
            public void setData(final Recommend.RecommendBooks bean) {
                super.setData(bean);

                String lately = bean.recentReadingTime;
                String time = "";
                // An empty relative time leaves the label with just its prefix.
                if (!TextUtils.isEmpty(DateUtils2.getTimeAgoFromString(lately))) {
                    time = DateUtils2.getTimeAgoFromString(lately);
                }
                String imgUrl = FormatUtils.normalizeUrl(bean.cover);
                holder.setText(R.id.tvRecommendTitle, bean.title)
                        .setText(R.id.tvAuthor, bean.author)
                        .setText(R.id.tvLatelyUpdate, "Đọc gần đây: " + time)
                        .setText(R.id.tvRecommendShort, bean.lastChapter);
                holder.setRoundImageUrl(R.id.ivRecommendCover, imgUrl, R.drawable.cover_default);
                int[] readPosition = ChapterIndexHelper.getInstance().getReadProgress(bean._id);
                int totalChapter = bean.chaptersCount;
                int readC = readPosition[0] + 1;
                // Replaces the latest chapter title set just above with progress; the stored
                // position is zero-based, so index 9 shows "10/250", and an unknown total of 0
                // shows "10/--".
                holder.setText(R.id.tvRecommendShort, readC + "/" + (totalChapter == 0 ? "--" : totalChapter));

                holder.setOnClickListener(R.id.more, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemView.performLongClick();
                    }
                });
                holder.setOnClickListener(R.id.continueRead, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The preference key is built from the book id, so book "abc" reads
                        // "is_book_play_audio_abc"; when the key is missing it defaults to false,
                        // which opens the text reader.
                        if (PrefsManager.getInstance().getBooleanWithDefault("is_book_play_audio_" + bean._id, false)) {
                            AudioActivity.launch(mContext, bean);
                        } else {
                            ReadActivity.launchReader(mContext, bean);
                        }
                    }
                });

            }
        };
    }

}
