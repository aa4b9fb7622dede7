/*
 * Feeds an ExpandableListView with ranking groups and their child rankings, kept in two parallel
 * lists where childItems.get(i) holds the children of groups.get(i). Each getGroupView or
 * getChildView call inflates a fresh row, fills in the title and wires a click. The click passes
 * the row view, its position and the ranking item to the listener set through setListener, and is
 * dropped while no listener is set. Group rows load a circular cover and become clickable only
 * when the group has a cover. They show an up or down arrow for their expansion state only when
 * they have children.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.List;

import listener.ItemClickListener;
import evnotro.vip.android.R;
import evnotro.vip.android.bean.RankingList;
import app.util2.FormatUtils;

public class RankingExpandableAdapter extends BaseExpandableListAdapter {
    private List<RankingList.RankingItem> groups;
    /**
     * Must be the same size as groups, because getChildrenCount and getGroupView index it by group
     * position. A missing entry throws IndexOutOfBoundsException.
     */
    private List<List<RankingList.RankingItem>> childItems;
    private LayoutInflater inflater;
    private Context context;
    private ItemClickListener<RankingList.RankingItem> listener;

    /**
     * Both lists are stored as given and not copied, so the caller's lists back the adapter
     * directly.
     */
    public RankingExpandableAdapter(Context mContext, List<RankingList.RankingItem> mDrawerGroups, List<List<RankingList.RankingItem>> mDrawerChildItems) {
        this.childItems = mDrawerChildItems;
        this.groups = mDrawerGroups;
        this.context = mContext;
        inflater = LayoutInflater.from(context);
    }

    public void setListener(ItemClickListener<RankingList.RankingItem> listener) {
        this.listener = listener;
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childItems.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child IDs repeat across groups, since every group's first child is 0, and hasStableIds
        // reports false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        View child = inflater.inflate(R.layout.item_top_rank_child, null);
        TextView tvRankChildName = (TextView) child.findViewById(R.id.tvRankChildName);
        tvRankChildName.setText(childItems.get(groupPosition).get(childPosition).title);

        child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The child position passed here counts within its group, not across the whole
                    // list, so the listener relies on the item itself to tell rankings apart.
                    listener.onItemClick(
                            child,
                            childPosition,
                            childItems.get(groupPosition).get(childPosition));
                }
            }
        });
        return child;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childItems.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        final View groupView = inflater.inflate(R.layout.item_top_rank_group, null);

        ImageView ivRankCover = (ImageView) groupView.findViewById(R.id.ivRankCover);
        // Only groups with a cover image are clickable themselves
        if (!TextUtils.isEmpty(groups.get(groupPosition).cover)) {
            Glide
                    .with(context)
                    .load(FormatUtils.normalizeUrl(groups.get(groupPosition).cover))
                    .placeholder(R.drawable.avatar_default)
                    .transform(new CircleCrop())
                    .into(ivRankCover);
            groupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onItemClick(groupView, groupPosition, groups.get(groupPosition));
                    }
                }
            });
        }
        else
            ivRankCover.setImageResource(R.drawable.ic_rank_collapse);
        TextView tvRankGroupName = (TextView) groupView.findViewById(R.id.tvRankGroupName);
        tvRankGroupName.setText(groups.get(groupPosition).title);
        ImageView ivRankArrow = (ImageView) groupView.findViewById(R.id.ivRankArrow);
        // A group with no children hides the arrow entirely. Otherwise isExpanded, which the list
        // view supplies, picks the up or down arrow.
        if (childItems.get(groupPosition).size() > 0) {
            if (isExpanded) {
                ivRankArrow.setImageResource(R.drawable.rank_arrow_up);
            } else {
                ivRankArrow.setImageResource(R.drawable.rank_arrow_down);
            }
        } else {
            ivRankArrow.setVisibility(View.GONE);
        }
        return groupView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
