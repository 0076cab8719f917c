/*
 * Binds a BusinessLicenseActivity's six view fields from its layout and sends clicks from three
 * views to the activity's onClick. Two of those views are both fields and click targets, so each
 * is looked up once, and the same View is cast for the field and given the listener. The back
 * button is click-only. The returned InnerUnbinder holds the three clickable views so that unbind
 * can null the fields and remove the listeners.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;

public class BusinessLicenseActivity$$ViewBinder<T extends BusinessLicenseActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.etBusinessNum = finder.castView(finder.findRequiredView(source, R.id.et_business_num, "field 'etBusinessNum'"), R.id.et_business_num, "field 'etBusinessNum'");
    target.ivMyPhoto = finder.castView(finder.findRequiredView(source, R.id.iv_my_photo, "field 'ivMyPhoto'"), R.id.iv_my_photo, "field 'ivMyPhoto'");
    // The description names both the field and the method, so the exception thrown for a missing
    // view covers both uses.
    unbinder.addPhoto = finder.findRequiredView(source, R.id.fL_add_my_photo, "field 'fLAddMyPhoto' and method 'onClick'");
    // castView checks that the view found is a FrameLayout and throws with the description if it
    // is not.
    target.fLAddMyPhoto = finder.castView(unbinder.addPhoto, R.id.fL_add_my_photo, "field 'fLAddMyPhoto'");
    // DebouncingOnClickListener drops a click that arrives while another is being dispatched, so a
    // double tap calls onClick once.
    unbinder.addPhoto.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.keep = finder.findRequiredView(source, R.id.bt_keep, "field 'btKeep' and method 'onClick'");
    target.btKeep = finder.castView(unbinder.keep, R.id.bt_keep, "field 'btKeep'");
    unbinder.keep.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etIdCompany = finder.castView(finder.findRequiredView(source, R.id.et_id_company, "field 'etIdCompany'"), R.id.et_id_company, "field 'etIdCompany'");
    unbinder.titleBack = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BusinessLicenseActivity> implements Unbinder {
    private T target;

    View addPhoto;

    View keep;

    View titleBack;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind; target is nulled afterwards, so any later call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * bind set all three listener views, so none is null here.
     */
    protected void unbind(T target) {
      target.titleName = null;
      target.etBusinessNum = null;
      target.ivMyPhoto = null;
      target.fLAddMyPhoto = null;
      target.btKeep = null;
      target.etIdCompany = null;

      addPhoto.setOnClickListener(null);
      keep.setOnClickListener(null);
      titleBack.setOnClickListener(null);
    }
  }
}
