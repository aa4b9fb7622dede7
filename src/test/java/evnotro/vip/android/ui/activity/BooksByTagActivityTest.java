/*
 * One test opens the tag screen with the "tag" extra set to "Hồi hộp", waits until the list has
 * laid out rows, and checks that the titles of those rows are exactly the two books the local
 * server tags that way.
 */
package evnotro.vip.android.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import evnotro.vip.android.R;
import evnotro.vip.android.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class BooksByTagActivityTest {

    @Test
    public void tagListsTaggedBooks() {
        TestSupport.server();
        BooksByTagActivity tagged = Robolectric.buildActivity(BooksByTagActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BooksByTagActivity.class).putExtra("tag", "Hồi hộp")).setup().visible().get();
        RecyclerView list = tagged.findViewById(R.id.recyclerview);
        // getChildCount counts the laid-out rows, so this waits until rows are shown, not merely
        // until data arrives.
        TestSupport.waitUntil(() -> list.getChildCount() > 0);
        // A set, so the order the server returns does not matter and only which titles appear is
        // checked.
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++)
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tvSubCateTitle)).getText().toString());
        assertEquals(Set.of("Thám Tử Đêm", "Bí Ẩn Rừng Sâu"), titles);
    }
}
