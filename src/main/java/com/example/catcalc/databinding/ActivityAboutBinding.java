/*
 * Gives typed access to the required child views of the about screen layout. Both inflate methods
 * build the view tree and pass its root to bind, and a caller that already has the root can call
 * bind directly. bind looks up each id in turn, stores the views in the final fields and returns a
 * binding whose getRoot is the LinearLayout root. The first id that is not found ends the lookup
 * with an exception naming it, so a binding with a missing view is never returned.
 */
package com.example.catcalc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.catcalc.R;

/**
 * Holds the views of R.layout.activity_about: the back button, the version line, the policy links
 * and the record number. All are required and non-null after bind.
 */
public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView beianCode;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvPrivacyLinks;

  @NonNull
  public final TextView tvVersion;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView beianCode,
      @NonNull ImageView ivBack, @NonNull TextView tvPrivacyLinks, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.beianCode = beianCode;
    this.ivBack = ivBack;
    this.tvPrivacyLinks = tvPrivacyLinks;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root gets no layout params from a parent, and the caller
    // adds it itself, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the layout's own root, while the parent
    // still supplies layout params. Attaching is then done by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.beian_code;
      TextView beianCode = ViewBindings.findChildViewById(rootView, id);
      if (beianCode == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_privacy_links;
      TextView tvPrivacyLinks = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyLinks == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      return new ActivityAboutBinding((LinearLayout) rootView, beianCode, ivBack, tvPrivacyLinks,
          tvVersion);
    }
    // id still holds the last id tried, which is the missing one. With beian_code found and
    // iv_back absent, the message names iv_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
