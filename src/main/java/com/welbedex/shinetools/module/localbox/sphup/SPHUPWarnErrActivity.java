/*
 * Shows one error or warning entry in a list, built from integer codes that arrive as Intent
 * extras. initViews reads the extras and chooses a code table by warn/error type, firmware flag,
 * device type and language. It wraps the first code's title and text in one bean and hands the
 * list to the adapter together with the type. The header helpers find the back button, title and
 * right-hand text inside the included header view, and initViews uses them to set the title.
 */
package com.welbedex.shinetools.module.localbox.sphup;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.base.BaseActivity;
import com.welbedex.shinetools.module.localbox.sph10k.config.second.SPHXWarnErrAdapter;
import com.welbedex.shinetools.module.localbox.sph10k.config.second.SPHXWarnErrBean;
import com.welbedex.shinetools.module.localbox.ustool.errorcode.ErrorCode;
import com.welbedex.shinetools.utils.Position;

import java.util.ArrayList;
import java.util.List;

public class SPHUPWarnErrActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private SPHXWarnErrAdapter adapter;
    /**
     * Holds zero or one bean. It is created as an ArrayList because setData receives it through an
     * ArrayList cast.
     */
    private List<SPHXWarnErrBean> mList;

    @BindView(R.id.headerView)
    View headerView;

    /**
     * Read from the Intent in initViews and compared against one model string to choose between
     * the two new-version error table pairs.
     */
    private String deviceType;

    @Override
    protected int getContentView() {
        return R.layout.activity_max_check;
    }

    @Override
    protected void initViews() {
        initHeaderView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Only element 0 of whichever array applies is read; later codes are ignored, and an empty
        // array leaves the list empty.
        int[] errList = getIntent().getIntArrayExtra("ErrList");
        int[] warnList = getIntent().getIntArrayExtra("WarnList");
        // 0 selects the error path and any other value selects the warning path; the same value is
        // passed to the adapter at the end.
        int warnErrType = getIntent().getIntExtra("WarnErrType", 0);
        // Defaults to true, so a caller that omits the extra gets the new-version error tables.
        boolean newVersion = getIntent().getBooleanExtra("isNewVersion", true);
        deviceType = getIntent().getStringExtra("deviceType");
        // Language 0 picks the CN tables, and any other value picks the EN tables.
        int language = getLanguage();//0是中文
        mList = new ArrayList<>();
        // The title set here replaces the default one written by initHeaderView.
        if (warnErrType == 0) {
            setHeaderTitle(headerView, getString(R.string.android_key316));
            SPHXWarnErrBean bean = new SPHXWarnErrBean();
            //新版本
            if (newVersion) {
                if (errList.length > 0) {
                    if (deviceType.equals("SPH4-10K UP")) {
                        // The code is used directly as the row index, with column 0 as the title
                        // and column 1 as the content; for example, errList {3} shows row 3 of the
                        // table.
                        int curErrorState = errList[0];
                        if (language == 0) {
                            bean.setTitle(ErrorCode.SPHUP_NEW_ERROR_CN[curErrorState][0]);
                            bean.setContent(ErrorCode.SPHUP_NEW_ERROR_CN[curErrorState][1]);
                        } else {
                            bean.setTitle(ErrorCode.SPHUP_NEW_ERROR_EN[curErrorState][0]);
                            bean.setContent(ErrorCode.SPHUP_NEW_ERROR_EN[curErrorState][1]);
                        }
                    } else {
                        // Every deviceType other than the one compared above uses the _3K tables.
                        int curErrorState = errList[0];
                        if (language == 0) {
                            bean.setTitle(ErrorCode.SPHUP_NEW_ERROR_CN_3K[curErrorState][0]);
                            bean.setContent(ErrorCode.SPHUP_NEW_ERROR_CN_3K[curErrorState][1]);
                        } else {
                            bean.setTitle(ErrorCode.SPHUP_NEW_ERROR_EN_3K[curErrorState][0]);
                            bean.setContent(ErrorCode.SPHUP_NEW_ERROR_EN_3K[curErrorState][1]);
                        }
                    }
                    mList.add(bean);
                }
            } else {
                // With the firmware flag false, the OLD tables are used whatever the device type.
                if (errList.length > 0) {
                    int curErrorState = errList[0];
                    if (language == 0) {
                        bean.setTitle(ErrorCode.SPHUP_OLD_ERROR_CN[curErrorState][0]);
                        bean.setContent(ErrorCode.SPHUP_OLD_ERROR_CN[curErrorState][1]);
                    } else {
                        bean.setTitle(ErrorCode.SPHUP_OLD_ERROR_EN[curErrorState][0]);
                        bean.setContent(ErrorCode.SPHUP_OLD_ERROR_EN[curErrorState][1]);
                    }
                    mList.add(bean);
                }
            }
        } else {
            // Warnings use a single table pair with no firmware or device distinction.
            setHeaderTitle(headerView, getString(R.string.android_key424));
            SPHXWarnErrBean bean = new SPHXWarnErrBean();
            if (warnList.length > 0) {
                int curWarnState = warnList[0];
                if (language == 0) {
                    bean.setTitle(ErrorCode.SPHUP_WARN_CN[curWarnState][0]);
                    bean.setContent(ErrorCode.SPHUP_WARN_CN[curWarnState][1]);
                } else {
                    bean.setTitle(ErrorCode.SPHUP_WARN_EN[curWarnState][0]);
                    bean.setContent(ErrorCode.SPHUP_WARN_EN[curWarnState][1]);
                }
                mList.add(bean);
            }
        }
        adapter = new SPHXWarnErrAdapter();
        // The cast holds because mList was created as an ArrayList; warnErrType tells the adapter
        // which kind of entry it is showing.
        adapter.setData((ArrayList<SPHXWarnErrBean>) mList, warnErrType);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Makes the left header image close the screen and sets a default title, which initViews then
     * overwrites.
     */
    private void initHeaderView() {
        setHeaderImage(headerView, R.drawable.icon_return,
                Position.LEFT, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        setHeaderTitle(headerView, getString(R.string.android_key3106));
    }

    @Override
    protected void initData() {

    }

    /**
     * LEFT resolves to ivLeft and every other Position to ivRight. The image is replaced only when
     * resId is neither -1 nor the back icon, so those two values keep whatever the layout already
     * shows. The listener is attached only when it is non-null, and the view is returned for
     * further changes.
     */
    public ImageView setHeaderImage(View header, int resId, Position pos, View.OnClickListener click) {
        ImageView v;
        switch (pos) {
            case LEFT:
                v = header.findViewById(R.id.ivLeft);
                break;
            default:
                v = header.findViewById(R.id.ivRight);
                break;
        }
        if (resId == -1 || resId == R.drawable.icon_return) {

        } else {
            v.setImageResource(resId);
        }
        if (click != null) {
            v.setOnClickListener(click);
        }
        return v;
    }

    public void setHeaderImage(View header, int resId, Position pos) {
        setHeaderImage(header, resId, pos, null);
    }

    public void setHeaderImage(View header, int resId) {
        setHeaderImage(header, resId, Position.LEFT);
    }

    /**
     * Centers the title by delegating with Position.CENTER.
     */
    public void setHeaderTitle(View header, String title) {
        setHeaderTitle(header, title, Position.CENTER);
    }

    /**
     * A null title shows the placeholder text TITLE. LEFT aligns the text left and centers it
     * vertically; any other position centers it both ways.
     */
    public TextView setHeaderTitle(View header, String title, Position pos) {
        TextView v = header.findViewById(R.id.tvTitle);
        if (title == null) {
            v.setText("TITLE");
        } else {
            v.setText(title);
        }
        switch (pos) {
            case LEFT:
                v.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                break;
            default:
                v.setGravity(Gravity.CENTER);
                break;
        }
        return v;
    }

    /**
     * 设置右侧TitleTv
     */
    public TextView setHeaderTvTitle(View header, String title, View.OnClickListener click) {
        // Writes to the same tvRight view as setHeaderTvRight; a null title clears the text.
        TextView v = header.findViewById(R.id.tvRight);
        if (title == null) {
            v.setText("");
        } else {
            v.setText(title);
        }
        if (click != null) {
            v.setOnClickListener(click);
        }
        return v;
    }

    /**
     * Works like setHeaderTvTitle but applies the given text color before setting the text.
     */
    public TextView setHeaderTvRight(View header, String text, View.OnClickListener click, int color) {
        TextView v = header.findViewById(R.id.tvRight);
        v.setTextColor(color);
        if (text == null) {
            v.setText("");
        } else {
            v.setText(text);
        }
        if (click != null) {
            v.setOnClickListener(click);
        }
        return v;
    }

}
