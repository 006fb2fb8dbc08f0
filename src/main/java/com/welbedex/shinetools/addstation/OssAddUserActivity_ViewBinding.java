/*
 * Connects an OssAddUserActivity to its layout. The constructor finds each required view by id and
 * stores it in the activity's field, and gives four rows (llServer, llTimeZ, llAZCode and
 * llCountry) click listeners that forward to the activity's onViewClicked(View). unbind reverses
 * this by nulling every field, detaching the four listeners and dropping the target, and it may
 * run only once.
 */
package com.welbedex.shinetools.addstation;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbedex.shinetools.R;

public class OssAddUserActivity_ViewBinding implements Unbinder {
  private OssAddUserActivity target;

  private View viewllServer;
  private View viewllCountry;
  private View viewllTimeZ;
  private View viewllAZCode;

  public OssAddUserActivity_ViewBinding(OssAddUserActivity target) {
    // Given only the activity, the binding searches the window's decor view, so it must run after
    // setContentView has set the layout.
    this(target, target.getWindow().getDecorView());
  }

  public OssAddUserActivity_ViewBinding(final OssAddUserActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message, so a layout mismatch shows up at bind time rather than as a later
    // null.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", View.class);
    target.tvNote1 = Utils.findRequiredViewAsType(source, R.id.tvNote1, "field 'tvNote1'", TextView.class);
    target.tvNote2 = Utils.findRequiredViewAsType(source, R.id.tvNote2, "field 'tvNote2'", TextView.class);
    // llServer is both stored in a field and made clickable, so it is found once and then cast;
    // the message names both uses.
    view = Utils.findRequiredView(source, R.id.llServer, "field 'mLlServer' and method 'onViewClicked'");
    target.mLlServer = Utils.castView(view, R.id.llServer, "field 'mLlServer'", LinearLayout.class);
    // Keeping each clickable view in its own field lets unbind clear its listener after the
    // activity's fields have been nulled.
    viewllServer = view;
    // DebouncingOnClickListener ignores clicks that arrive right after an earlier one until the
    // main thread re-enables it, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvUrl = Utils.findRequiredViewAsType(source, R.id.tvUrl, "field 'mTvUrl'", TextView.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'tvCountry'", TextView.class);
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.etUserName, "field 'mEtUserName'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'mEtPwd'", EditText.class);
    target.mEtRePwd = Utils.findRequiredViewAsType(source, R.id.etRePwd, "field 'mEtRePwd'", EditText.class);
    target.mEtCompany = Utils.findRequiredViewAsType(source, R.id.etCompany, "field 'mEtCompany'", EditText.class);
    target.tvPhoneNote = Utils.findRequiredViewAsType(source, R.id.tvPhoneNote, "field 'tvPhoneNote'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'mEtPhone'", EditText.class);
    target.tvEmailNote = Utils.findRequiredViewAsType(source, R.id.tvEmailNote, "field 'tvEmailNote'", TextView.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'mEtEmail'", EditText.class);
    target.mTvTimeZ = Utils.findRequiredViewAsType(source, R.id.tvTimeZ, "field 'mTvTimeZ'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llTimeZ, "field 'mLlTimeZ' and method 'onViewClicked'");
    target.mLlTimeZ = Utils.castView(view, R.id.llTimeZ, "field 'mLlTimeZ'", LinearLayout.class);
    viewllTimeZ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAgentNote = Utils.findRequiredViewAsType(source, R.id.tvAgentNote, "field 'tvAgentNote'", TextView.class);
    target.mTvAZCode = Utils.findRequiredViewAsType(source, R.id.tvAZCode, "field 'mTvAZCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llAZCode, "field 'mLlAZCode' and method 'onViewClicked'");
    target.mLlAZCode = Utils.castView(view, R.id.llAZCode, "field 'mLlAZCode'", LinearLayout.class);
    viewllAZCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llCountry has no field in the activity; it is looked up only to attach the click handler,
    // which is why it is not cast.
    view = Utils.findRequiredView(source, R.id.llCountry, "method 'onViewClicked'");
    viewllCountry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OssAddUserActivity target = this.target;
    // A second unbind call fails here instead of working on an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call hits the check above.
    this.target = null;

    target.headerView = null;
    target.tvNote1 = null;
    target.tvNote2 = null;
    target.mLlServer = null;
    target.mTvUrl = null;
    target.tvCountry = null;
    target.mEtUserName = null;
    target.mEtPwd = null;
    target.mEtRePwd = null;
    target.mEtCompany = null;
    target.tvPhoneNote = null;
    target.mEtPhone = null;
    target.tvEmailNote = null;
    target.mEtEmail = null;
    target.mTvTimeZ = null;
    target.mLlTimeZ = null;
    target.tvAgentNote = null;
    target.mTvAZCode = null;
    target.mLlAZCode = null;

    // Removing the listeners means that views outliving the activity no longer hold the anonymous
    // listeners that reference it.
    viewllServer.setOnClickListener(null);
    viewllServer = null;
    viewllCountry.setOnClickListener(null);
    viewllCountry = null;
    viewllTimeZ.setOnClickListener(null);
    viewllTimeZ = null;
    viewllAZCode.setOnClickListener(null);
    viewllAZCode = null;
  }
}
