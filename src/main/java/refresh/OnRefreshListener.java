package refresh;

/**
 * Pull-to-refresh callback of {@link evnotro.vip.android.view.recyclerview.EasyRecyclerView}.
 */
public interface OnRefreshListener {
    void reloadData();
}
