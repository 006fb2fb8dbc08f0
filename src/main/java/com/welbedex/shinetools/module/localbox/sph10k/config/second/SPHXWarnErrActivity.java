/*
 * Shows a list of fault or warning entries for an SPHX device. initViews reads the code arrays and
 * a type flag from the launching Intent, looks up a title and a description for each code in the
 * ErrorCode tables, and hands the resulting beans to SPHXWarnErrAdapter. WarnErrType 0 selects the
 * error path and any other value selects the warning path. The header helpers fill the shared
 * header view, and initHeaderView runs before the type-specific title is set, which replaces its
 * generic title.
 */
package com.welbedex.shinetools.module.localbox.sph10k.config.second;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.module.localbox.ustool.errorcode.ErrorCode;
import com.welbedex.shinetools.utils.Position;

import java.util.ArrayList;
import java.util.List;

public class SPHXWarnErrActivity extends BaseActivity{
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.headerView)
    View headerView;
    /**
     * Built fresh in each initViews call; the adapter is handed this same list instance.
     */
    private List<SPHXWarnErrBean> mList;
    private SPHXWarnErrAdapter adapter;
    @BindView(R.id.warn_err)
    LinearLayout warnErrLayout;
    @BindView(R.id.warn_err_img)
    ImageView warnErrImg;
    @BindView(R.id.warn_err_tv)
    TextView warnErrTV;

    @Override
    protected int getContentView() {
        return R.layout.activity_max_check;
    }
    @Override
    protected void initViews() {
        // Sets the back button and a generic title first; the type-specific title set below
        // overwrites that title.
        initHeaderView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // errList is read on every call and warnList whenever the first check below fails, so the
        // launcher must put both extras.
        int[] errList =  getIntent().getIntArrayExtra("ErrList");
        int[] warnList =  getIntent().getIntArrayExtra("WarnList");
        // Defaults to 0, the error path, when the extra is absent.
        int warnErrType =  getIntent().getIntExtra("WarnErrType",0);
        int language = getLanguage();
        // The banner stays visible only when the selected list is empty, with text built from
        // default_warn_err followed by the type's label. For example, type 1 with WarnList {}
        // shows it, while type 1 with WarnList {2, 7} hides it and shows two rows.
        if (errList.length == 0 && warnErrType == 0){
            warnErrTV.setText(getString(R.string.default_warn_err)+getString(R.string.android_key316));
        }else if (warnList.length == 0 && warnErrType == 1){
            warnErrTV.setText(getString(R.string.default_warn_err)+getString(R.string.android_key424));
        }else {
            warnErrLayout.setVisibility(View.GONE);
        }
        mList = new ArrayList<>();
        if (warnErrType == 0){
            setHeaderTitle(headerView,getString(R.string.android_key316));
            // Each code is a row index into the table, where column 0 is the title and column 1
            // the description; a code outside the table's rows throws
            // ArrayIndexOutOfBoundsException.
            for (int i : errList) {
                SPHXWarnErrBean bean = new SPHXWarnErrBean();
                // language 0 selects the Chinese texts
                if (language == 0){
                    bean.setTitle(ErrorCode.SPHX_ERROR_CN[i][0]);
                    bean.setContent(ErrorCode.SPHX_ERROR_CN[i][1]);
                }else {
                    bean.setTitle(ErrorCode.SPHX_ERROR_EN[i][0]);
                    bean.setContent(ErrorCode.SPHX_ERROR_EN[i][1]);
                }
                mList.add(bean);
            }
        }else {
            setHeaderTitle(headerView,getString(R.string.android_key424));
            // Same lookup as the error branch, but against the warning tables.
            for (int i : warnList) {
                SPHXWarnErrBean bean = new SPHXWarnErrBean();
                if (language == 0){
                    bean.setTitle(ErrorCode.SPHX_WARN_CN[i][0]);
                    bean.setContent(ErrorCode.SPHX_WARN_CN[i][1]);
                }else {
                    bean.setTitle(ErrorCode.SPHX_WARN_EN[i][0]);
                    bean.setContent(ErrorCode.SPHX_WARN_EN[i][1]);
                }
                mList.add(bean);
            }
        }
        adapter = new SPHXWarnErrAdapter();
        // The cast holds because mList was created as an ArrayList above; the adapter also gets
        // the type so it can pick each row's icon and label.
        adapter.setData((ArrayList<SPHXWarnErrBean>) mList,warnErrType);
        mRecyclerView.setAdapter(adapter);

    }

    private void initHeaderView() {
        setHeaderImage(headerView,R.drawable.icon_return, Position.LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without setting a result.
                finish();
            }
        });
        setHeaderTitle(headerView,getString(R.string.android_key3106));
    }

    @Override
    protected void initData() {

    }
    /**
     * Resolves ivLeft for LEFT and ivRight for any other position. An imageID of -1 or icon_return
     * leaves the image from the layout in place, so only other IDs replace it. A null listener
     * keeps any existing click handler.
     */
    public ImageView setHeaderImage(View headerView, int imageID, Position position, View.OnClickListener listener) {
        ImageView imageView = null;
        switch (position) {
            case LEFT:
                imageView = headerView.findViewById(R.id.ivLeft);
                break;
            default:
                imageView = headerView.findViewById(R.id.ivRight);
                break;
        }
        if (imageID != -1 && imageID != R.drawable.icon_return) {
            imageView.setImageResource(imageID);
        }
        if (listener != null) {
            imageView.setOnClickListener(listener);
        }
        return imageView;
    }

    public void setHeaderImage(View headerView, int imageID, Position position) {
        setHeaderImage(headerView, imageID, position, null);
    }

    public void setHeaderImage(View headerView, int imageID) {
        setHeaderImage(headerView, imageID, Position.LEFT);
    }

    /**
     * Centers the title by default.
     */
    public void setHeaderTitle(View headerView, String title) {
        setHeaderTitle(headerView, title, Position.CENTER);
    }

    public TextView setHeaderTitle(View headerView, String title, Position position) {
        TextView tvTitle = headerView.findViewById(R.id.tvTitle);
        // A null title falls back to the literal placeholder rather than clearing the text.
        if (title == null) {
            tvTitle.setText("TITLE");
        } else {
            tvTitle.setText(title);
        }
        // LEFT aligns the title left and centered vertically; every other position centers it both
        // ways.
        switch (position) {
            case LEFT:
                tvTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                break;
            default:
                tvTitle.setGravity(Gravity.CENTER);
                break;
        }
        return tvTitle;
    }

    /**
     * Writes to tvRight, not tvTitle; a null title clears the text.
     */
    public TextView setHeaderTvTitle(View headerView, String title, View.OnClickListener listener) {
        TextView tvTitle = headerView.findViewById(R.id.tvRight);

        if (title == null) {
            tvTitle.setText("");
        } else {
            tvTitle.setText(title);
        }

        if (listener != null) {
            tvTitle.setOnClickListener(listener);
        }
        return tvTitle;
    }

    public TextView setHeaderTvRight(View headerView, String title, View.OnClickListener listener, int style) {
        TextView tvTitle = headerView.findViewById(R.id.tvRight);
        // style goes straight to setTextColor, so it is a color int, not a style resource.
        tvTitle.setTextColor(style);

        if (title == null) {
            tvTitle.setText("");
        } else {
            tvTitle.setText(title);
        }

        if (listener != null) {
            tvTitle.setOnClickListener(listener);
        }
        return tvTitle;
    }

}
