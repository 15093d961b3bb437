/*
 * Gives typed access to the account tab's views: two buttons, a floating button, a progress bar, a
 * list and four text views. The inflate methods build the layout and pass the root to bind. bind
 * resolves all nine ids below the ConstraintLayout root and keeps the views in final fields. A
 * lookup that fails stops bind with an exception naming that id, so callers never have to
 * null-check these fields.
 */
package com.example.catcalc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.example.catcalc.R;

/**
 * Holds the views of R.layout.fragment_account: the summary, the budget line and bar, the buttons
 * and the list of transactions. All are required and non-null after bind.
 */
public final class FragmentAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAnalysis;

  @NonNull
  public final Button btnSetBudget;

  @NonNull
  public final FloatingActionButton fabAddAccount;

  @NonNull
  public final ProgressBar progressBudget;

  @NonNull
  public final RecyclerView recyclerAccount;

  @NonNull
  public final TextView textBalance;

  @NonNull
  public final TextView textBudgetInfo;

  @NonNull
  public final TextView textExpense;

  @NonNull
  public final TextView textIncome;

  private FragmentAccountBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAnalysis,
      @NonNull Button btnSetBudget, @NonNull FloatingActionButton fabAddAccount,
      @NonNull ProgressBar progressBudget, @NonNull RecyclerView recyclerAccount,
      @NonNull TextView textBalance, @NonNull TextView textBudgetInfo,
      @NonNull TextView textExpense, @NonNull TextView textIncome) {
    this.rootView = rootView;
    this.btnAnalysis = btnAnalysis;
    this.btnSetBudget = btnSetBudget;
    this.fabAddAccount = fabAddAccount;
    this.progressBudget = progressBudget;
    this.recyclerAccount = recyclerAccount;
    this.textBalance = textBalance;
    this.textBudgetInfo = textBudgetInfo;
    this.textExpense = textExpense;
    this.textIncome = textIncome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root neither gets parent layout params nor is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the method can return the layout root itself. Adding the root
    // to parent happens by hand below, which requires parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ids are resolved in alphabetical order, not layout order. If both text_balance and
    // text_income are missing, the exception names text_balance.
    missingId: {
      id = R.id.btn_analysis;
      Button btnAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (btnAnalysis == null) {
        break missingId;
      }

      id = R.id.btn_set_budget;
      Button btnSetBudget = ViewBindings.findChildViewById(rootView, id);
      if (btnSetBudget == null) {
        break missingId;
      }

      id = R.id.fab_add_account;
      FloatingActionButton fabAddAccount = ViewBindings.findChildViewById(rootView, id);
      if (fabAddAccount == null) {
        break missingId;
      }

      id = R.id.progress_budget;
      ProgressBar progressBudget = ViewBindings.findChildViewById(rootView, id);
      if (progressBudget == null) {
        break missingId;
      }

      id = R.id.recycler_account;
      // Only the RecyclerView itself is found here; no layout manager or adapter is set on it by
      // this binding.
      RecyclerView recyclerAccount = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAccount == null) {
        break missingId;
      }

      id = R.id.text_balance;
      TextView textBalance = ViewBindings.findChildViewById(rootView, id);
      if (textBalance == null) {
        break missingId;
      }

      id = R.id.text_budget_info;
      TextView textBudgetInfo = ViewBindings.findChildViewById(rootView, id);
      if (textBudgetInfo == null) {
        break missingId;
      }

      id = R.id.text_expense;
      TextView textExpense = ViewBindings.findChildViewById(rootView, id);
      if (textExpense == null) {
        break missingId;
      }

      id = R.id.text_income;
      TextView textIncome = ViewBindings.findChildViewById(rootView, id);
      if (textIncome == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other root type passes every lookup and then
      // fails this cast.
      return new FragmentAccountBinding((ConstraintLayout) rootView, btnAnalysis, btnSetBudget,
          fabAddAccount, progressBudget, recyclerAccount, textBalance, textBudgetInfo, textExpense,
          textIncome);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
