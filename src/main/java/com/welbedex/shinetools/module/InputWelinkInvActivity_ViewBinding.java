/*
 * Finds the view fields of an InputWelinkInvActivity by id in a source view and routes clicks on
 * the scan row to onViewClicked. unbind nulls every field and removes that listener. The
 * one-argument constructor searches the window decor view, and a second unbind throws because
 * target is already null.
 */
package com.welbedex.shinetools.module;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class InputWelinkInvActivity_ViewBinding implements Unbinder {
  private InputWelinkInvActivity target;

  /**
   * Kept so unbind can still remove the click listener after the activity's llScan field has been
   * set to null.
   */
  private View llScanView;

  public InputWelinkInvActivity_ViewBinding(InputWelinkInvActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InputWelinkInvActivity_ViewBinding(final InputWelinkInvActivity target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etInputSn = Utils.findRequiredViewAsType(source, R.id.editActivityInvSN, "field 'etInputSn'", EditText.class);
    View view;
    // The row is fetched once as a plain View, cast to LinearLayout for the field, and then given
    // the listener. DebouncingOnClickListener ignores further clicks until a posted reset runs, so
    // a double tap reaches onViewClicked only once.
    view = Utils.findRequiredView(source, R.id.layoutActivityScan, "field 'llScan' and method 'onViewClicked'");
    target.llScan = Utils.castView(view, R.id.layoutActivityScan, "field 'llScan'", LinearLayout.class);
    llScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textInvNum = Utils.findRequiredViewAsType(source, R.id.textActivityInvNum, "field 'textInvNum'", TextView.class);
    target.textScanOrNext = Utils.findRequiredViewAsType(source, R.id.textActivityScanText, "field 'textScanOrNext'", TextView.class);
    target.imgScanIcon = Utils.findRequiredViewAsType(source, R.id.imgActivityScanIcon, "field 'imgScanIcon'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerInvList, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InputWelinkInvActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.etInputSn = null;
    target.llScan = null;
    target.textInvNum = null;
    target.textScanOrNext = null;
    target.imgScanIcon = null;
    target.recyclerView = null;

    // The listener is removed through the saved view because the activity's field was nulled just
    // above.
    llScanView.setOnClickListener(null);
    llScanView = null;
  }
}
