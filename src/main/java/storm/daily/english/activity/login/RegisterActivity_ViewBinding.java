/*
 * Finds each of RegisterActivity's nine bound views by id in a source view and stores it in the
 * matching field, then clears those fields again in unbind. The one-argument constructor uses the
 * activity window's decor view as the source. findRequiredViewAsType throws when an id is missing
 * or has the wrong type, and the field name string goes into that message.
 */
package storm.daily.english.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import storm.daily.english.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as cleared.
   */
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", EditText.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tvRegister, "field 'tvRegister'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.edtFullName = Utils.findRequiredViewAsType(source, R.id.edtFullName, "field 'edtFullName'", EditText.class);
    target.recyclerProfile = Utils.findRequiredViewAsType(source, R.id.recyclerProfile, "field 'recyclerProfile'", RecyclerView.class);
    // The layout id tvTerm is stored in the field tvTermsofUse.
    target.tvTermsofUse = Utils.findRequiredViewAsType(source, R.id.tvTerm, "field 'tvTermsofUse'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tvLogin, "field 'tvLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtEmail = null;
    target.edtPassword = null;
    target.tvRegister = null;
    target.imgBack = null;
    target.tvTitle = null;
    target.edtFullName = null;
    target.recyclerProfile = null;
    target.tvTermsofUse = null;
    target.tvLogin = null;
  }
}
