/*
 * Holds typed references to the profile screen's seven text views, built over a layout whose root
 * is a ScrollView. Both inflate overloads create the view tree and pass it to bind. bind can also
 * be called on a tree inflated elsewhere. It looks up every required child and either returns a
 * fully populated instance or throws, so a caller never holds a half-filled binding.
 */
package com.example.catcalc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.catcalc.R;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnAbout;

  @NonNull
  public final TextView btnFeedback;

  @NonNull
  public final TextView btnPersonalInfo;

  @NonNull
  public final TextView btnPrivacy;

  @NonNull
  public final TextView btnRevokePrivacy;

  @NonNull
  public final TextView btnTerms;

  @NonNull
  public final TextView btnThirdParty;

  /**
   * Only bind calls this, and only after every reference has been checked as non-null, so callers
   * can use the public fields without null checks.
   */
  private FragmentProfileBinding(@NonNull ScrollView rootView, @NonNull TextView btnAbout,
      @NonNull TextView btnFeedback, @NonNull TextView btnPersonalInfo,
      @NonNull TextView btnPrivacy, @NonNull TextView btnRevokePrivacy,
      @NonNull TextView btnTerms, @NonNull TextView btnThirdParty) {
    this.rootView = rootView;
    this.btnAbout = btnAbout;
    this.btnFeedback = btnFeedback;
    this.btnPersonalInfo = btnPersonalInfo;
    this.btnPrivacy = btnPrivacy;
    this.btnRevokePrivacy = btnRevokePrivacy;
    this.btnTerms = btnTerms;
    this.btnThirdParty = btnThirdParty;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the layout's own root instead
    // of the parent, which is the view bind needs; attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true, because addView is called on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so after a break id still holds the first id that
    // was not found, checked in the order listed below.
    missingId: {
      id = R.id.btn_about;
      TextView btnAbout = ViewBindings.findChildViewById(rootView, id);
      if (btnAbout == null) {
        break missingId;
      }

      id = R.id.btn_feedback;
      TextView btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.btn_personal_info;
      TextView btnPersonalInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnPersonalInfo == null) {
        break missingId;
      }

      id = R.id.btn_privacy;
      TextView btnPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacy == null) {
        break missingId;
      }

      id = R.id.btn_revoke_privacy;
      TextView btnRevokePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnRevokePrivacy == null) {
        break missingId;
      }

      id = R.id.btn_terms;
      TextView btnTerms = ViewBindings.findChildViewById(rootView, id);
      if (btnTerms == null) {
        break missingId;
      }

      id = R.id.btn_third_party;
      TextView btnThirdParty = ViewBindings.findChildViewById(rootView, id);
      if (btnThirdParty == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other root type ends in a
      // ClassCastException here.
      return new FragmentProfileBinding((ScrollView) rootView, btnAbout, btnFeedback,
          btnPersonalInfo, btnPrivacy, btnRevokePrivacy, btnTerms, btnThirdParty);
    }
    // Example: if btn_about is found but btn_feedback is not, id is R.id.btn_feedback, and
    // getResourceName gives its full package-qualified name, which ends up in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
