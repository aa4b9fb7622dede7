package evnotro.vip.android.base;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import evnotro.vip.android.R;
import evnotro.vip.android.view.SelectionLayout;
import model.SelectCategoryEvent;

/**
 * A community board: a filter bar (sort, category) above the board's list fragment, which the
 * layout holds. Each pick posts a SelectCategoryEvent with the chosen values.
 */
public abstract class BaseCommuniteActivity extends BaseActivity {
    SelectionLayout slOverall;
    protected List<List<String>> titles = new ArrayList<>();
    private final String[] filter = {"updated", ""};

    protected abstract List<List<String>> getTitles();

    @Override
    public void initViews() {
        titles.add(Arrays.asList(getResources().getStringArray(R.array.community_sort_titles)));
        titles.add(Arrays.asList(getResources().getStringArray(R.array.community_category_titles)));
        slOverall.setData(getTitles());
        slOverall.setOnSelectListener((index, position, title) -> {
            filter[index] = getResources().getStringArray(index == 0 ? R.array.community_sort_values : R.array.community_category_values)[position];
            EventBus.getDefault().post(new SelectCategoryEvent(filter[0], filter[1]));
        });
    }
}
