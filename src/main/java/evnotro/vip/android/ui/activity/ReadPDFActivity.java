package evnotro.vip.android.ui.activity;

import android.content.Intent;
import android.widget.LinearLayout;

import butterknife.BindView;

import app.di.AppDependencies;

import evnotro.vip.android.R;
import evnotro.vip.android.base.BaseActivity;

import widget.PdfView;

public class ReadPDFActivity extends BaseActivity {

    @BindView(R.id.llPdfRoot)
    LinearLayout llPdfRoot;

    private int currentPage = 0;
    private int pageCount = 0;


    @Override
    protected void injectComponent(AppDependencies appDependencies) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        String action = intent.getAction();
        // For any other action nothing is added, so the root layout stays empty.
        if (Intent.ACTION_VIEW.equals(action)) {
            final String filename = android.net.Uri.decode(getIntent().getDataString().replace("file://",""));
            PdfView pdfView = new PdfView(this, filename);
            llPdfRoot.addView(pdfView);
        }
    }

    @Override
    public void initToolbar() {
        String dataString = getIntent().getDataString();
        // A missing data string becomes an empty path, which gives an empty title.
        final String filename = android.net.Uri.decode(dataString == null ? "" : dataString.replace("file://",""));
        int start = filename.lastIndexOf("/")+1;
        int end = filename.lastIndexOf(".");
        // Without an extension in the last segment, use the whole segment
        String title = filename.substring(start, end >= start ? end : filename.length());
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(R.drawable.ab_back);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_read_pdf;
    }

}
