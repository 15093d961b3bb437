/*
 * Gives typed access to the diary tab's add button, entry list and empty-state text. inflate
 * builds the layout and passes the root to bind, which finds the three views by id below the
 * FrameLayout root and keeps them in final fields. If a lookup fails, bind throws with that id's
 * name instead of returning, so each field of a returned binding is non-null.
 */
package com.example.catcalc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.example.catcalc.R;

/**
 * Holds the views of R.layout.fragment_pet_diary: the list of entries, the empty-state line and the
 * add button. All are required and non-null after bind.
 */
public final class FragmentPetDiaryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddDiary;

  @NonNull
  public final RecyclerView recyclerDiary;

  @NonNull
  public final TextView tvEmptyState;

  private FragmentPetDiaryBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fabAddDiary, @NonNull RecyclerView recyclerDiary,
      @NonNull TextView tvEmptyState) {
    this.rootView = rootView;
    this.fabAddDiary = fabAddDiary;
    this.recyclerDiary = recyclerDiary;
    this.tvEmptyState = tvEmptyState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPetDiaryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPetDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that the root, not the parent, is what bind receives. With
    // attachToParent true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_pet_diary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPetDiaryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.fab_add_diary;
      FloatingActionButton fabAddDiary = ViewBindings.findChildViewById(rootView, id);
      if (fabAddDiary == null) {
        break missingId;
      }

      id = R.id.recycler_diary;
      RecyclerView recyclerDiary = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDiary == null) {
        break missingId;
      }

      id = R.id.tv_empty_state;
      TextView tvEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyState == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast even though all three lookups succeeded.
      return new FragmentPetDiaryBinding((FrameLayout) rootView, fabAddDiary, recyclerDiary,
          tvEmptyState);
    }
    // With fab_add_diary present but recycler_diary absent, id holds recycler_diary here and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
