/*
 * Binds a skin choice row: a LinearLayout root with a name TextView and a color preview view. The
 * inflate overloads create the row and hand it to bind. bind requires both ids under the root and
 * throws a NullPointerException naming the first absent one.
 */
package com.example.catcalc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.catcalc.R;

public final class ItemSkinOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textSkinName;

  /**
   * Declared as a plain View, so any view type carrying this id satisfies bind; only its absence
   * causes a failure.
   */
  @NonNull
  public final View viewColorPreview;

  private ItemSkinOptionBinding(@NonNull LinearLayout rootView, @NonNull TextView textSkinName,
      @NonNull View viewColorPreview) {
    this.rootView = rootView;
    this.textSkinName = textSkinName;
    this.viewColorPreview = viewColorPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSkinOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSkinOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the row root comes back for bind; when attachToParent is true, a non-null
    // parent receives it afterward.
    View root = inflater.inflate(R.layout.item_skin_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkinOptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The name is looked up before the preview, which sets which id is reported if both are
    // missing.
    missingId: {
      id = R.id.text_skin_name;
      TextView textSkinName = ViewBindings.findChildViewById(rootView, id);
      if (textSkinName == null) {
        break missingId;
      }

      id = R.id.view_color_preview;
      // No type cast can fail here, since the target type is View itself.
      View viewColorPreview = ViewBindings.findChildViewById(rootView, id);
      if (viewColorPreview == null) {
        break missingId;
      }

      // The row layout must have a LinearLayout root for this cast to succeed.
      return new ItemSkinOptionBinding((LinearLayout) rootView, textSkinName, viewColorPreview);
    }
    // Reached only after a break, with id left at the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
