/*
 * Binds the free-ride screen's views to the activity's fields and routes their clicks to its
 * single click handler. bind must run against the inflated layout before any field is read. It
 * looks up each id in turn, stores the cast view in the matching field and, for ten of the ids,
 * attaches a click listener that forwards to onViewClicked. The remaining views are bound but get
 * no listener. unbind clears every field set here, so the activity keeps no view references after
 * it is torn down.
 */
package com.mitevia.conveniencecardriver.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mitevia.conveniencecardriver.R;

/**
 * The generic bound lets one binder serve FreerideActivity and any subclass, and it writes the
 * package-visible fields directly.
 */
public class FreerideActivity$$ViewBinder<T extends FreerideActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The Finder decides where views are looked up; source is the object it searches, so the same
   * code works for whatever root ButterKnife is given.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout. The quoted description names
    // the field and method, so that failure reports which binding broke.
    view = finder.findRequiredView(source, R.id.sf_start_postition, "field 'sf_StartPos' and method 'onViewClicked'");
    // castView casts the found view to the field's declared type, a TextView here, and uses the
    // description in its error if the types do not match.
    target.sf_StartPos = finder.castView(view, R.id.sf_start_postition, "field 'sf_StartPos'");
    // DebouncingOnClickListener drops a repeat click that arrives before its reset, so one double
    // tap does not open two screens or post two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sf_end_position, "field 'sf_EndPos' and method 'onViewClicked'");
    target.sf_EndPos = finder.castView(view, R.id.sf_end_position, "field 'sf_EndPos'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.first_time, "field 'firstTime' and method 'onViewClicked'");
    target.firstTime = finder.castView(view, R.id.first_time, "field 'firstTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.later_time, "field 'laterTime' and method 'onViewClicked'");
    target.laterTime = finder.castView(view, R.id.later_time, "field 'laterTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.seat_number, "field 'seatNumber' and method 'onViewClicked'");
    target.seatNumber = finder.castView(view, R.id.seat_number, "field 'seatNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.click_cus_order, "field 'cos_Order' and method 'onViewClicked'");
    target.cos_Order = finder.castView(view, R.id.click_cus_order, "field 'cos_Order'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wait_order, "field 'wait_Order' and method 'onViewClicked'");
    target.wait_Order = finder.castView(view, R.id.wait_order, "field 'wait_Order'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sure_submit, "field 'submit' and method 'onViewClicked'");
    target.submit = finder.castView(view, R.id.sure_submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The message box only gets a field; it takes no listener because typing into it, not tapping
    // it, is what matters.
    view = finder.findRequiredView(source, R.id.passageMessage, "field 'paasgeMessage'");
    target.paasgeMessage = finder.castView(view, R.id.passageMessage, "field 'paasgeMessage'");
    view = finder.findRequiredView(source, R.id.check_order, "field 'checkOrder' and method 'onViewClicked'");
    target.checkOrder = finder.castView(view, R.id.check_order, "field 'checkOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reChargeBack, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.reChargeBack, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two count labels are display-only. Their text is set later by the activity's network
    // callbacks, so they get no listener.
    view = finder.findRequiredView(source, R.id.fujin_order, "field 'fujin_order'");
    target.fujin_order = finder.castView(view, R.id.fujin_order, "field 'fujin_order'");
    view = finder.findRequiredView(source, R.id.wait_dingdan, "field 'waitDingdan'");
    target.waitDingdan = finder.castView(view, R.id.wait_dingdan, "field 'waitDingdan'");
  }

  /**
   * Sets each of the thirteen fields bound above back to null so the views can be released with
   * the activity. Reading any of them after this call gives null.
   */
  @Override
  public void unbind(T target) {
    target.sf_StartPos = null;
    target.sf_EndPos = null;
    target.firstTime = null;
    target.laterTime = null;
    target.seatNumber = null;
    target.cos_Order = null;
    target.wait_Order = null;
    target.submit = null;
    target.paasgeMessage = null;
    target.checkOrder = null;
    target.back = null;
    target.fujin_order = null;
    target.waitDingdan = null;
  }
}
