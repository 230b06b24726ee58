/*
 * Binds the views of ShareOrderDetailActivity by resource id onto its fields, wires two of them to
 * its click handler, and clears those fields again on unbind. Every lookup is required, so bind
 * must run after the activity's layout is set. A missing id makes findRequiredView fail rather
 * than leave a field null. The reChargeBack and cancel_Order views share one handler,
 * onViewClicked, which tells them apart by view id.
 */
package com.mitevia.conveniencecardriver.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mitevia.conveniencecardriver.R;

public class ShareOrderDetailActivity$$ViewBinder<T extends ShareOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each lookup names the field, and the method where one is
   * bound, so a failed lookup or cast reports which binding broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reChargeBack, "field 'reChargeBack' and method 'onViewClicked'");
    target.reChargeBack = finder.castView(view, R.id.reChargeBack, "field 'reChargeBack'");
    // The debounced listener ignores a rapid repeat tap, so one quick double tap does not call
    // onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sf_start_postition, "field 'sfStartPostition'");
    target.sfStartPostition = finder.castView(view, R.id.sf_start_postition, "field 'sfStartPostition'");
    view = finder.findRequiredView(source, R.id.sf_end_position, "field 'sfEndPosition'");
    target.sfEndPosition = finder.castView(view, R.id.sf_end_position, "field 'sfEndPosition'");
    view = finder.findRequiredView(source, R.id.first_time, "field 'firstTime'");
    target.firstTime = finder.castView(view, R.id.first_time, "field 'firstTime'");
    view = finder.findRequiredView(source, R.id.later_time, "field 'laterTime'");
    target.laterTime = finder.castView(view, R.id.later_time, "field 'laterTime'");
    view = finder.findRequiredView(source, R.id.seat_number, "field 'seatNumber'");
    target.seatNumber = finder.castView(view, R.id.seat_number, "field 'seatNumber'");
    view = finder.findRequiredView(source, R.id.passageMessage, "field 'passageMessage'");
    target.passageMessage = finder.castView(view, R.id.passageMessage, "field 'passageMessage'");
    view = finder.findRequiredView(source, R.id.cancel_Order, "field 'cancelOrder' and method 'onViewClicked'");
    target.cancelOrder = finder.castView(view, R.id.cancel_Order, "field 'cancelOrder'");
    // This uses the same handler as reChargeBack, and onViewClicked picks the cancel branch from
    // the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bag, "field 'bag'");
    target.bag = finder.castView(view, R.id.bag, "field 'bag'");
    view = finder.findRequiredView(source, R.id.order_info, "field 'orderInfo'");
    target.orderInfo = finder.castView(view, R.id.order_info, "field 'orderInfo'");
    view = finder.findRequiredView(source, R.id.near_state, "field 'nearState'");
    target.nearState = finder.castView(view, R.id.near_state, "field 'nearState'");
  }

  /**
   * Sets each of the eleven fields that bind assigned back to null, so the activity keeps no
   * references to the views.
   */
  @Override public void unbind(T target) {
    target.reChargeBack = null;
    target.sfStartPostition = null;
    target.sfEndPosition = null;
    target.firstTime = null;
    target.laterTime = null;
    target.seatNumber = null;
    target.passageMessage = null;
    target.cancelOrder = null;
    target.bag = null;
    target.orderInfo = null;
    target.nearState = null;
  }
}
