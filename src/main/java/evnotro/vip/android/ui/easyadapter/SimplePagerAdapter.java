/*
 * Supplies a ViewPager with one centred black text page per string, and uses the same string as
 * the page title. Pages are added to and removed from the container directly. getItemPosition
 * matches an existing page back to the list by its text, so that update can reorder or drop pages.
 */
package evnotro.vip.android.ui.easyadapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SimplePagerAdapter extends PagerAdapter {

    private List<String> mDataList = new ArrayList<>();
    Activity mActivity;

    public SimplePagerAdapter(List<String> dataList) {
        this.mDataList.clear();
        this.mDataList.addAll(dataList);
    }
    /**
     * Unlike the other constructor, this one keeps the caller's list itself, so a later update
     * clears and refills that same list.
     */
    public SimplePagerAdapter(Activity activity, List<String> dataList) {
        this.mDataList = dataList;
        this.mActivity = activity;
    }

    public void update(List<String> dataList){
        // Copied first so that passing the adapter's own list does not empty it before it is
        // re-added.
        List<String> newData = new ArrayList<>(dataList);
        mDataList.clear();
        mDataList.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDataList.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView tv = new TextView(container.getContext());
        tv.setText(mDataList.get(position));
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(24);
        container.addView(tv);
        return tv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        TextView tv = (TextView) object;
        String text = tv.getText().toString();
        // A page whose text is no longer in the list returns POSITION_NONE and is removed on the
        // next refresh; with duplicate titles the first match wins.
        int index = mDataList.indexOf(text);
        if (index >= 0) {
            return index;
        }
        return POSITION_NONE;
    }
}
