/*
 * Shows a list of BM info cards that stays hidden until it has data. The host passes a list to
 * setData, which rebuilds one card per entry. Each card is a header line plus one title/value row
 * per key-value pair. The whole fragment view is hidden when the list is null or empty.
 */
package com.welbedex.shinetools.module.localbox.ustool.copy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.welbedex.shinetools.R;
import com.welbedex.shinetools.module.localbox.ustool.bean.BmInfo;
import com.welbedex.shinetools.utils.CommenUtils;

import java.util.List;

public class BmInfoListFragment extends Fragment {

    private LinearLayout ll_bm_list;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bm_info_list, container, false);
        // Starts hidden, so nothing shows until setData receives a non-empty list.
        view.setVisibility(View.GONE);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ll_bm_list = view.findViewById(R.id.ll_bm_list);
    }

    /**
     * Must be called after onCreateView: before then ll_bm_list is null and removeAllViews throws
     * NullPointerException. Old rows are removed first, so repeated calls replace the cards rather
     * than append to them.
     */
    public void setData(List<BmInfo> bmInfoList) {
        ll_bm_list.removeAllViews();
        if (bmInfoList != null && !bmInfoList.isEmpty()) {
            requireView().setVisibility(View.VISIBLE);
            for (int i = 0; i < bmInfoList.size(); i++) {
                BmInfo bmInfo = bmInfoList.get(i);
                ll_bm_list.addView(generateItemView(bmInfo));
            }
        } else {
            requireView().setVisibility(View.GONE);
        }
    }

    private View generateItemView(BmInfo info) {
        // Inflated against ll_bm_list with attachToRoot false so the list's layout params apply;
        // setData adds the card itself.
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.item_bm_info, ll_bm_list, false);
        TextView tv_bm_no = view.findViewById(R.id.tv_bm_no);
        LinearLayout ll_bm_sub_info = view.findViewById(R.id.ll_bm_sub_info);
        
        int languageNew = CommenUtils.getLanguageNew1();
        StringBuilder sb = new StringBuilder();
        sb.append("BM").append(info.getBmNo());
        // The header is "BM", the number, then the information string: bmNo 2 gives "BM2 " plus
        // the string, with no space when getLanguageNew1 returns 0.
        if (languageNew != 0) sb.append(" ");
        sb.append(getString(R.string.information));
        tv_bm_no.setText(sb);
        
        List<Pair<String, String>> bmInfoKeyValues = info.getBmInfoKeyValues();
        // Each pair becomes one sub-row in list order, with first as the title and second as the
        // value.
        for (Pair<String, String> bmInfoKeyValue : bmInfoKeyValues) {
            ll_bm_sub_info.addView(generateItemSubView(ll_bm_sub_info, bmInfoKeyValue.first, bmInfoKeyValue.second));
        }

        return view;
    }

    private View generateItemSubView(ViewGroup parent, String key, String value) {
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.item_bm_sub_info, parent, false);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_value = view.findViewById(R.id.tv_value);
        tv_title.setText(key);
        tv_value.setText(value);
        return view;
    }
}
