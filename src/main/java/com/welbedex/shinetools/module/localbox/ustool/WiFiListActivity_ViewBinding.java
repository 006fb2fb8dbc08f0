/*
 * Binds the WiFiListActivity layout's title, left and right icons, header containers, list and
 * pull-to-refresh view to the activity's fields, and clears them on unbind. Only the left icon
 * gets a listener, a debouncing one that forwards to target.onClickView. Its raw View is kept so
 * that unbind can detach that listener.
 */
package com.welbedex.shinetools.module.localbox.ustool;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class WiFiListActivity_ViewBinding implements Unbinder {
  private WiFiListActivity target;

  private View ivLeftView;

  /**
   * Looks up views under the window's decor view, so the content view must be set before this
   * binding is created.
   */
  public WiFiListActivity_ViewBinding(WiFiListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WiFiListActivity_ViewBinding(final WiFiListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Each lookup in this constructor throws an IllegalStateException naming the field if the id
    // is missing or the view has another class.
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onClickView'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.relativeLayout1 = Utils.findRequiredViewAsType(source, R.id.relativeLayout1, "field 'relativeLayout1'", RelativeLayout.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", LinearLayout.class);
    target.rvWifiList = Utils.findRequiredViewAsType(source, R.id.rv_wifi_list, "field 'rvWifiList'", RecyclerView.class);
    // The field srlPull is bound from the id sl_pull; the lookup goes by the id, not by the field
    // name.
    target.srlPull = Utils.findRequiredViewAsType(source, R.id.sl_pull, "field 'srlPull'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WiFiListActivity target = this.target;
    // Because target is cleared right after this check, a repeated unbind throws here instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.relativeLayout1 = null;
    target.headerView = null;
    target.rvWifiList = null;
    target.srlPull = null;

    // Detaching the listener releases the anonymous listener that captures the activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
