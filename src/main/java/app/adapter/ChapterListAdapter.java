/*
 * Binds each chapter row of a book's chapter list and routes its taps, in one of two modes fixed
 * at construction. In normal mode the row shows audio and read buttons, and taps go to the
 * ItemClickListener. In select mode each row has a checkbox backed by the checkedItems array.
 * initChecked must allocate that array with the list size before rows bind, because convert and
 * every handler index it by position. Range mode adds two-tap selection that fills every chapter
 * between the taps, then refreshes all rows and tells the hosting chapter activity to reset its
 * own selection.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.color.MaterialColors;

import java.util.List;

import app.util2.AppSession;
import app.util2.FormatUtils;
import base.BaseItemAdapter;
import base.ItemViewHolder;
import listener.ItemClickListener;
import theme.ThemeAttrs;
import evnotro.vip.android.R;
import evnotro.vip.android.bean.BookChapters;
import evnotro.vip.android.bean.Recommend;
import evnotro.vip.android.ui.activity.BookDetailActivity;
import evnotro.vip.android.ui.activity.BookDetailAllChapterActivity;

public class ChapterListAdapter extends BaseItemAdapter<BookChapters.Chapters> {

    /**
     * One flag per adapter position. Only initChecked in select mode allocates it, so it stays
     * null otherwise, and its length must cover every bound position.
     */
    private boolean[] checkedItems;
    private boolean selectMode = false;

    public Recommend.RecommendBooks recommendBook;
    /**
     * Set by the caller and read only to notify a BookDetailAllChapterActivity host once a range
     * fill completes.
     */
    public Activity activity;

    boolean rangeMode = false;
    /**
     * A value of -1 means no anchor has been tapped yet. rangeEnd only holds a value while a fill
     * runs and is reset to -1 right after.
     */
    int rangeStart = -1;
    int rangeEnd = -1;

    /**
     * Both colors are resolved once here rather than on every bind. convert switches the title
     * between them to mark the playing chapter.
     */
    int accentColor;
    int primaryTextColor;
    private ItemClickListener listener;
    /**
     * A value of -1 matches no position, so no title is highlighted until setPlayingPosition is
     * called.
     */
    private int playingPosition = -1;

    public ChapterListAdapter(Context context, List<BookChapters.Chapters> datas, ItemClickListener listener, boolean selectMode) {
        super(context, datas, R.layout.item_book_chapter_list);
        this.listener = listener;

        this.selectMode = selectMode;
        // Falls back to the colorAccent resource when the theme does not define the attribute.
        // textColorPrimary below uses the same pattern.
        accentColor = MaterialColors.getColor(context,
                R.attr.colorAccent,
                ContextCompat.getColor(context, R.color.colorAccent));
        primaryTextColor = ThemeAttrs.resolveColor(context,
                android.R.attr.textColorPrimary,
                ContextCompat.getColor(context, R.color.textColorPrimary));
    }

    /**
     * Replaces any existing array, so calling it again drops the current selection. Outside select
     * mode it does nothing and checkedItems keeps its old value.
     */
    public void initChecked(int size) {
        if (selectMode) {
            checkedItems = new boolean[size];
            for (int i = 0; i < size; i++) {
                checkedItems[i] = false;
            }
        }
    }

    /**
     * Returns the live array rather than a copy, so callers see later toggles. It is null before
     * initChecked or outside select mode.
     */
    public boolean[] getCheckedItems() {
        return checkedItems;
    }

    @Override
    protected void convert(final ItemViewHolder holder, final int position, final BookChapters.Chapters chapter) {
        holder.setVisible(R.id.playAudio, chapter.hasAudio)
                .setVisible(R.id.playAudioCaption, chapter.hasAudio)
                .setText(R.id.tvTitle, chapter.name)
                .setText(R.id.tvTime, FormatUtils.getRelativeTime(chapter.created));

        // The icon follows the static BookDetailActivity.isVipNovel flag as it stands when the row
        // binds.
        holder.setImageResource(R.id.playAudio, BookDetailActivity.isVipNovel ? R.drawable.headphones_star : R.drawable.headphones);

        // The VIP badge shows only for VIP chapters viewed by a non-VIP user. In select mode the
        // block further down sets the badge again and overrides this.
        if (chapter.vip) {
            boolean isVipUser = AppSession.isVipUser(context);
            if (isVipUser) {
                holder.setVisible(R.id.vipRequire, false);
            } else {
                holder.setVisible(R.id.vipRequire, true);
            }
        } else {
            holder.setVisible(R.id.vipRequire, false);
            if (position == playingPosition) {
                holder.setTextColor(R.id.tvTitle, accentColor);
            } else {
                holder.setTextColor(R.id.tvTitle, primaryTextColor);
            }
        }

        // This block runs for every row after the VIP branch, so it is what finally decides the
        // title color: accent for playingPosition, primary for all other rows.
        if (position == playingPosition) {
            holder.setTextColor(R.id.tvTitle, accentColor);
        } else {
            holder.setTextColor(R.id.tvTitle, primaryTextColor);
        }

        // INVISIBLE rather than GONE keeps each button's layout space, so buttons stay aligned
        // across rows whatever a chapter offers.
        if (!selectMode) {
            if (chapter.hasAudio) {
                holder.setVisible(R.id.playAudio, android.view.View.VISIBLE);
                holder.setVisible(R.id.playAudioCaption, android.view.View.VISIBLE);
            } else {
                holder.setVisible(R.id.playAudio, android.view.View.INVISIBLE);
                holder.setVisible(R.id.playAudioCaption, android.view.View.INVISIBLE);
            }

            if (chapter.hasContent) {
                holder.setVisible(R.id.readChapter, android.view.View.VISIBLE);
                holder.setVisible(R.id.readChapterCaption, android.view.View.VISIBLE);
            } else {
                holder.setVisible(R.id.readChapter, android.view.View.INVISIBLE);
                holder.setVisible(R.id.readChapterCaption, android.view.View.INVISIBLE);
            }
        } else {
            // A checkbox shows only for chapters with audio, and for VIP audio chapters only when
            // AppSession.loadVip() is true. Otherwise the VIP badge takes its place, or both are
            // hidden.
            holder.setChecked(R.id.checkBox, checkedItems[position]);
            if (chapter.hasAudio) {
                if (chapter.vip) {
                    boolean isVipUser = AppSession.loadVip();
                    if (isVipUser) {
                        holder.setVisible(R.id.checkBox, true);
                        holder.setVisible(R.id.vipRequire, false);
                    } else {
                        holder.setVisible(R.id.checkBox, false);
                        holder.setVisible(R.id.vipRequire, true);
                    }
                } else {
                    holder.setVisible(R.id.checkBox, true);
                    holder.setVisible(R.id.vipRequire, false);
                }
            } else {
                holder.setVisible(R.id.checkBox, false);
                holder.setVisible(R.id.vipRequire, false);
            }
        }

        // Without audio the tap only shows a short toast. In select mode it toggles the row's flag
        // instead of calling onAudioClick.
        holder.setOnClickListener(R.id.playAudio, new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                if (!chapter.hasAudio) {
                    Toast.makeText(context, "Đang cập nhật nội dung", Toast.LENGTH_SHORT).show();
                } else {
                    if (selectMode) {
                        if (!chapter.hasAudio) {
                            return;
                        }
                        checkedItems[position] = !checkedItems[position];
                        holder.setChecked(R.id.checkBox, checkedItems[position]);
                    } else {
                        listener.onAudioClick(holder.getItemView(), position, chapter);
                    }
                }
            }
        });

        // Gated on hasContent, but in select mode it toggles only chapters with audio, the same
        // chapters that get a visible checkbox.
        holder.setOnClickListener(R.id.readChapter, new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                if (!chapter.hasContent) {
                    Toast.makeText(context, "Đang cập nhật nội dung", Toast.LENGTH_SHORT).show();
                } else {
                    if (selectMode) {
                        if (!chapter.hasAudio) {
                            return;
                        }
                        checkedItems[position] = !checkedItems[position];
                        holder.setChecked(R.id.checkBox, checkedItems[position]);
                    } else {
                        listener.onItemClick(holder.getItemView(), position, chapter);
                    }
                }
            }
        });

        // In select mode a row tap toggles the flag, also reports onItemClick, then feeds the
        // range logic below. In normal mode it only reports the click.
        holder.setOnItemViewClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                if (!chapter.hasContent) {
                    Toast.makeText(context, "Đang cập nhật nội dung", Toast.LENGTH_SHORT).show();
                } else {
                    if (selectMode) {
                        if (!chapter.hasAudio) {
                            return;
                        }
                        checkedItems[position] = !checkedItems[position];
                        holder.setChecked(R.id.checkBox, checkedItems[position]);
                        listener.onItemClick(holder.getItemView(), position, chapter);

                        // The first tap sets the anchor, tapping the anchor again clears it, and a
                        // tap elsewhere fills the range. Example: with anchor 3, a tap on 7 gives
                        // start 3 and end 7, so rows 3 to 6 become true, while row 7 keeps the
                        // value this tap toggled it to.
                        if (rangeMode) {
                            if (rangeStart == -1) {
                                rangeStart = position;
                            } else if (rangeStart == position) {
                                rangeStart = -1;
                            } else {
                                rangeEnd = position;

                                int start = rangeStart < rangeEnd ? rangeStart : rangeEnd;
                                int end = rangeStart > rangeEnd ? rangeStart : rangeEnd;

                                for (int i = start; i < end; i++) {
                                    checkedItems[i] = true;
                                }

                                // Rows other than the tapped one changed, so every row is rebound
                                // to show the filled checkboxes.
                                notifyDataSetChanged();
                                rangeStart = -1;
                                rangeEnd = -1;

                                if (activity instanceof BookDetailAllChapterActivity) {
                                    ((BookDetailAllChapterActivity) activity).resetRankSelection();
                                }
                            }
                        }
                    } else {
                        listener.onItemClick(holder.getItemView(), position, chapter);
                    }
                }
            }
        });

        holder.setOnClickListener(R.id.checkBox, new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // Unlike the row and button handlers, this toggles without checking hasContent or
                // hasAudio and does not call the listener.
                checkedItems[position] = !checkedItems[position];
                holder.setChecked(R.id.checkBox, checkedItems[position]);

                // Handle range selection
                if (rangeMode) {
                    if (rangeStart == -1) {
                        // First selection
                        rangeStart = position;
                    } else if (rangeStart == position) {
                        // If the same position is clicked twice, reset range
                        rangeStart = -1;
                    } else {
                        // Second selection - select all between start and end
                        rangeEnd = position;

                        // Determine start and end (in case user selected in reverse order)
                        int start = rangeStart < rangeEnd ? rangeStart : rangeEnd;
                        int end = rangeStart > rangeEnd ? rangeStart : rangeEnd;

                        // Select all chapters in the range
                        for (int i = start; i < end; i++) {
                            // With anchor 9 and a tap on 4, indices 4 through 8 are set true, and
                            // index 9 stays at whatever its own tap left it.
                            checkedItems[i] = true;
                        }

                        // Update UI
                        notifyDataSetChanged();

                        // Reset range for next selection
                        rangeStart = -1;
                        rangeEnd = -1;

                        // Reset rank selection in the activity
                        if (activity instanceof BookDetailAllChapterActivity) {
                            ((BookDetailAllChapterActivity) activity).resetRankSelection();
                        }
                    }
                }
            }
        });
    }

    public void setSelectEnabled(boolean enabled) {
    }

    /**
     * No notify call is made here, so the highlight moves only when the caller refreshes the
     * affected rows.
     */
    public void setPlayingPosition(int position) {
        this.playingPosition = position;
    }

    /**
     * Turning the mode off clears the anchor so a later range starts fresh. Turning it on keeps
     * the current state.
     */
    public void setRangeMode(boolean enabled) {
        this.rangeMode = enabled;
        if (!enabled) {
            // Reset range selection when mode is turned off
            rangeStart = -1;
            rangeEnd = -1;
        }
    }

}
