/*
 * Filter picker that returns search criteria to its caller. On start it asks the presenter for
 * categories. The user picks state and type with radio buttons and categories in a multi-choice
 * dialog. Apply finishes with RESULT_OK carrying "cates" as semicolon-joined ids, plus "type" and
 * "state", where an empty string means no filter. Back finishes with RESULT_CANCELED.
 */
package evnotro.vip.android.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import app.coin.view.CategoriesView;
import app.community.SubjectBookListActivity2;
import app.di.AppDependencies;
import app.di.DaggerExtraComponent;
import app.presenter.BookCategoriesPresenter;
import listener.ItemClickListener;

import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseActivity;
import evnotro.vip.android.bean.BookCategories;

public class SearchAdvanceActivity extends BaseActivity implements CategoriesView, ItemClickListener<Object> {
    BookCategoriesPresenter presenter;

    @BindView(R.id.rgState)
    RadioGroup rgState;
    @BindView(R.id.rbStateTatCa)
    RadioButton rbStateTatCa;
    @BindView(R.id.rbStateHoanThanh)
    RadioButton rbStateHoanThanh;
    @BindView(R.id.rbStateDangRa)
    RadioButton rbStateDangRa;

    @BindView(R.id.rgType)
    RadioGroup rgType;
    @BindView(R.id.rbTypeTatCa)
    RadioButton rbTypeTatCa;
    @BindView(R.id.rbTypeVIP)
    RadioButton rbTypeVIP;
    @BindView(R.id.rbTypeDich)
    RadioButton rbTypeDich;
    @BindView(R.id.rbTypeConvert)
    RadioButton rbTypeConvert;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.theLoai)
    TextView theLoai;

    @Override
    public void showCategories(BookCategories bookCategories) {
        loading = false;
        if (bookCategories.success) {
            List<BookCategories.Categories> categories = bookCategories.data.categories;
            if (categories != null) {
                this.categories = categories;
                categoryNames = new String[categories.size()];
                categoryIds = new int[this.categories.size()];
                for (int i = 0; i < this.categories.size(); i++) {
                    categoryNames[i] = this.categories.get(i).name;
                    categoryIds[i] = this.categories.get(i).id;
                }
            }
        }
    }

    /**
     * null until showCategories succeeds, and the category dialog does nothing before then.
     */
    List<BookCategories.Categories> categories;
    String[] categoryNames;
    int[] categoryIds;
    /**
     * Checked flags indexed like categoryIds. It is created when the dialog first opens and stays
     * null, meaning no categories, if the dialog is never opened.
     */
    boolean[] checkedCategories;

    @OnClick(R.id.apply)
    void applyClick() {
        String the_loai = "";
        if (checkedCategories != null) {
            for (int i = 0; i < checkedCategories.length; i++) {
                if (checkedCategories[i]) {
                    if (the_loai.isEmpty())
                        the_loai += String.valueOf(categoryIds[i]);
                    else
                        the_loai += ";" + String.valueOf(categoryIds[i]);
                }
            }
        }
        String state = "";
        if (!rbStateTatCa.isChecked()) {
            if (rbStateHoanThanh.isChecked()) {
                state = "completed";
            } else if (rbStateDangRa.isChecked()) {
                state = "uncompleted";
            }
        }
        String type = "";
        if (!rbTypeTatCa.isChecked()) {
            if (rbTypeVIP.isChecked()) {
                type = "vip";
            } else if (rbTypeDich.isChecked()) {
                type = "dich";
            } else if (rbTypeConvert.isChecked()) {
                type = "convert";
            }
        }
        Intent abc = new Intent();
        abc.putExtra("cates", the_loai);
        abc.putExtra("type", type);
        abc.putExtra("state", state);
        setResult(RESULT_OK, abc);
        exiting = true;
        finish();
    }

    @OnClick(R.id.chonTheLoai)
    void chonTheLoaiClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Chọn Thể Loại");
        if (categories == null)
            return;
        int loaiSize = categories.size();
        if (checkedCategories == null)
            checkedCategories = new boolean[loaiSize];
        // Each toggle is written to checkedCategories immediately. Choices therefore persist
        // across openings and stay in effect even when the dialog is closed with Hủy. The positive
        // button only refreshes the label.
        builder.setMultiChoiceItems(categoryNames, checkedCategories, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                checkedCategories[which] = isChecked;
            }
        });
        builder.setPositiveButton("Áp dụng", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The label lists the checked names joined by ", ", or shows the placeholder text
                // when none are checked.
                String selectedOptions = "";
                for (int i=0; i<checkedCategories.length; i++) {
                    if (checkedCategories[i]) {
                        if (selectedOptions.isEmpty())
                            selectedOptions += categoryNames[i];
                        else
                            selectedOptions += ", " + categoryNames[i];
                    }
                }
                if (selectedOptions.isEmpty())
                    theLoai.setText("Chọn thể loại");
                else
                    theLoai.setText(selectedOptions);
            }
        });
        builder.setNegativeButton("Hủy", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    boolean loading = false;

    @Override
    public void onBegin() {
    }

    @Override
    public void complete() {
    }

    @Override
    public void initToolbar() {
        toolbar.setTitle("Lọc kết quả");
        toolbar.setNavigationIcon(R.drawable.ab_back);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDone();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_search_advance;
    }

    @Override
    public void initViews() {
        presenter.accept(this);
        presenter.loadBookCategories(String.valueOf(-1));
    }

    @Override
    public void initData() {
        // Category grid with two columns.
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
    }

    @Override
    public void onItemClick(View view, int i, Object o) {
        BookCategories.Categories newItem = (BookCategories.Categories) o;
        SubjectBookListActivity2.start(this, "category", newItem.name, newItem.slug);
    }

    public void onItemChildClick(View view, int position, Object data) {

    }

    @Override
    protected void injectComponent(AppDependencies appDependencies) {
        DaggerExtraComponent.builder()
                .appDependencies(appDependencies)
                .build()
                .injectSearchAdvance(this);
    }
}
