package com.welbedex.shinetools.addstation;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

/**
 * Connects an OssSelectAgentActivity to its layout. Each constructor looks up the views by id in
 * the source view, stores them in the target's fields and routes taps on ivLeft and tvRight to
 * target.onViewClicked; unbind later clears the same fields and listeners. The one-argument
 * constructor uses the window's decor view as the source, so it must run after setContentView.
 */
public class OssSelectAgentActivity_ViewBinding implements Unbinder {
  private OssSelectAgentActivity target;

  /**
   * The two clickable views are kept here so that unbind can detach their listeners after the
   * target's fields are nulled.
   */
  private View viewivLeft;
  private View viewtvRight;

  public OssSelectAgentActivity_ViewBinding(OssSelectAgentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OssSelectAgentActivity_ViewBinding(final OssSelectAgentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with the description text in its message, when the id is absent
    // from the source. A layout missing any of these views therefore fails at bind time.
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    viewivLeft = view;
    // The debouncing listener drops taps that arrive before the main thread re-enables clicks, so
    // a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    viewtvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", LinearLayout.class);
    target.editText1 = Utils.findRequiredViewAsType(source, R.id.editText1, "field 'editText1'", EditText.class);
    target.mlvCityLetters = Utils.findRequiredViewAsType(source, R.id.mlv_city_letters, "field 'mlvCityLetters'", MyLetterView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.relativeLayout1 = Utils.findRequiredViewAsType(source, R.id.relativeLayout1, "field 'relativeLayout1'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OssSelectAgentActivity target = this.target;
    // A second unbind is an error; target is nulled right after this check so a repeat call is
    // caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.headerView = null;
    target.editText1 = null;
    target.mlvCityLetters = null;
    target.recyclerView = null;
    target.relativeLayout1 = null;

    viewivLeft.setOnClickListener(null);
    viewivLeft = null;
    viewtvRight.setOnClickListener(null);
    viewtvRight = null;
  }
}
