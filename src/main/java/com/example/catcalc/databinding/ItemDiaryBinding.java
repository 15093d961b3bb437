/*
 * Binds a diary entry card: a CardView root holding a RecyclerView for images and text views for
 * content, date and mood. The inflate overloads create the card and call bind. bind resolves the
 * four children in order and returns a binding only when all of them exist, otherwise it throws.
 */
package com.example.catcalc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.catcalc.R;

public final class ItemDiaryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Exposes the nested list directly; its adapter and layout manager are not set here and are left
   * to the caller.
   */
  @NonNull
  public final RecyclerView recyclerImages;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textMood;

  /**
   * Called only by bind, so all four child references are non-null.
   */
  private ItemDiaryBinding(@NonNull CardView rootView, @NonNull RecyclerView recyclerImages,
      @NonNull TextView textContent, @NonNull TextView textDate, @NonNull TextView textMood) {
    this.rootView = rootView;
    this.recyclerImages = recyclerImages;
    this.textContent = textContent;
    this.textDate = textDate;
    this.textMood = textMood;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using attach false returns the card itself, which bind needs as its search root; the parent,
    // when used, is attached afterward and must be non-null.
    View root = inflater.inflate(R.layout.item_diary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiaryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.recycler_images;
      // If a view with this id exists but is not a RecyclerView, the assignment throws
      // ClassCastException instead of breaking out.
      RecyclerView recyclerImages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerImages == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_mood;
      TextView textMood = ViewBindings.findChildViewById(rootView, id);
      if (textMood == null) {
        break missingId;
      }

      // The card layout must have a CardView at its root for this cast.
      return new ItemDiaryBinding((CardView) rootView, recyclerImages, textContent, textDate,
          textMood);
    }
    // Example: with recycler_images and text_content present but text_date missing, the message
    // names text_date, and text_mood is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
