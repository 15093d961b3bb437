/*
 * Wraps one account entry row, with a ConstraintLayout root and three text views, for amount,
 * category and date. inflate builds the row from its layout and calls bind, which resolves the
 * three views in order and throws on the first one that is absent. The returned binding keeps
 * non-null, final references for its whole life.
 */
package com.example.catcalc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.catcalc.R;

public final class ItemAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textAmount;

  @NonNull
  public final TextView textCategory;

  @NonNull
  public final TextView textDateAccount;

  /**
   * Reached only from bind, once all three views have been found.
   */
  private ItemAccountBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textAmount,
      @NonNull TextView textCategory, @NonNull TextView textDateAccount) {
    this.rootView = rootView;
    this.textAmount = textAmount;
    this.textCategory = textCategory;
    this.textDateAccount = textDateAccount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row unattached, with no parent layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the row root, which bind expects; the manual
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.item_account, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent is not supported, since addView is called directly
      // on parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so a break leaves the failing id in place for the
    // message below.
    missingId: {
      id = R.id.text_amount;
      TextView textAmount = ViewBindings.findChildViewById(rootView, id);
      if (textAmount == null) {
        break missingId;
      }

      id = R.id.text_category;
      TextView textCategory = ViewBindings.findChildViewById(rootView, id);
      if (textCategory == null) {
        break missingId;
      }

      id = R.id.text_date_account;
      TextView textDateAccount = ViewBindings.findChildViewById(rootView, id);
      if (textDateAccount == null) {
        break missingId;
      }

      // The row's layout root must be a ConstraintLayout for this cast to succeed.
      return new ItemAccountBinding((ConstraintLayout) rootView, textAmount, textCategory,
          textDateAccount);
    }
    // Example: if text_amount and text_category exist but text_date_account does not, that third
    // id's full name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
