/*
 * Gives typed access to the scientific calculator layout: 28 buttons, the GridLayout and the
 * display TextView, under a ConstraintLayout root. The inflate overloads build the tree from the
 * layout resource and delegate to bind. bind resolves all 30 child views one after another, builds
 * the binding only once none is missing, and otherwise throws with the name of the first absent
 * id. Every field is final and assigned once, so a binding always reflects the single view tree it
 * was created from.
 */
package com.example.catcalc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.catcalc.R;

public final class FragmentScientificCalculatorBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btn0Sci;

  @NonNull
  public final Button btn1Sci;

  @NonNull
  public final Button btn2Sci;

  @NonNull
  public final Button btn3Sci;

  @NonNull
  public final Button btn4Sci;

  @NonNull
  public final Button btn5Sci;

  @NonNull
  public final Button btn6Sci;

  @NonNull
  public final Button btn7Sci;

  @NonNull
  public final Button btn8Sci;

  @NonNull
  public final Button btn9Sci;

  @NonNull
  public final Button btnClearSci;

  @NonNull
  public final Button btnCloseParen;

  @NonNull
  public final Button btnCos;

  @NonNull
  public final Button btnDelSci;

  @NonNull
  public final Button btnDotSci;

  @NonNull
  public final Button btnE;

  @NonNull
  public final Button btnEqualsSci;

  @NonNull
  public final Button btnLn;

  @NonNull
  public final Button btnLog;

  @NonNull
  public final Button btnMinusSci;

  @NonNull
  public final Button btnMultiplySci;

  @NonNull
  public final Button btnOpenParen;

  @NonNull
  public final Button btnPi;

  @NonNull
  public final Button btnPlusSci;

  @NonNull
  public final Button btnPower;

  @NonNull
  public final Button btnSin;

  @NonNull
  public final Button btnSqrt;

  @NonNull
  public final Button btnTan;

  /**
   * Looked up in bind like the buttons; bind does not check whether the buttons sit inside this
   * grid, only that each id exists somewhere under the root.
   */
  @NonNull
  public final GridLayout gridButtonsSci;

  /**
   * Typed as TextView, so a view with this id that is not a TextView fails at the assignment in
   * bind with a ClassCastException rather than returning null.
   */
  @NonNull
  public final TextView textDisplaySci;

  /**
   * Private, so bind is the only way to obtain an instance. Each argument arrives already checked
   * as non-null.
   */
  private FragmentScientificCalculatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btn0Sci, @NonNull Button btn1Sci, @NonNull Button btn2Sci,
      @NonNull Button btn3Sci, @NonNull Button btn4Sci, @NonNull Button btn5Sci,
      @NonNull Button btn6Sci, @NonNull Button btn7Sci, @NonNull Button btn8Sci,
      @NonNull Button btn9Sci, @NonNull Button btnClearSci, @NonNull Button btnCloseParen,
      @NonNull Button btnCos, @NonNull Button btnDelSci, @NonNull Button btnDotSci,
      @NonNull Button btnE, @NonNull Button btnEqualsSci, @NonNull Button btnLn,
      @NonNull Button btnLog, @NonNull Button btnMinusSci, @NonNull Button btnMultiplySci,
      @NonNull Button btnOpenParen, @NonNull Button btnPi, @NonNull Button btnPlusSci,
      @NonNull Button btnPower, @NonNull Button btnSin, @NonNull Button btnSqrt,
      @NonNull Button btnTan, @NonNull GridLayout gridButtonsSci,
      @NonNull TextView textDisplaySci) {
    this.rootView = rootView;
    this.btn0Sci = btn0Sci;
    this.btn1Sci = btn1Sci;
    this.btn2Sci = btn2Sci;
    this.btn3Sci = btn3Sci;
    this.btn4Sci = btn4Sci;
    this.btn5Sci = btn5Sci;
    this.btn6Sci = btn6Sci;
    this.btn7Sci = btn7Sci;
    this.btn8Sci = btn8Sci;
    this.btn9Sci = btn9Sci;
    this.btnClearSci = btnClearSci;
    this.btnCloseParen = btnCloseParen;
    this.btnCos = btnCos;
    this.btnDelSci = btnDelSci;
    this.btnDotSci = btnDotSci;
    this.btnE = btnE;
    this.btnEqualsSci = btnEqualsSci;
    this.btnLn = btnLn;
    this.btnLog = btnLog;
    this.btnMinusSci = btnMinusSci;
    this.btnMultiplySci = btnMultiplySci;
    this.btnOpenParen = btnOpenParen;
    this.btnPi = btnPi;
    this.btnPlusSci = btnPlusSci;
    this.btnPower = btnPower;
    this.btnSin = btnSin;
    this.btnSqrt = btnSqrt;
    this.btnTan = btnTan;
    this.gridButtonsSci = gridButtonsSci;
    this.textDisplaySci = textDisplaySci;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that bind received, so the caller can attach or display the whole
    // screen through it.
    return rootView;
  }

  @NonNull
  public static FragmentScientificCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root's layout params
    // are not derived from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScientificCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the returned view is the layout root rather than the
    // parent; otherwise bind would search from the wrong view.
    View root = inflater.inflate(R.layout.fragment_scientific_calculator, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; the root is added only after it is
      // fully inflated.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout containing all 30 ids below. The
   * lookups run in a fixed order, and the first failure stops the rest.
   */
  @NonNull
  public static FragmentScientificCalculatorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block acts as an early exit: any break skips the constructor call and falls
    // through to the exception code below, with id left at the failing lookup.
    missingId: {
      id = R.id.btn_0_sci;
      // findChildViewById searches the views under rootView and returns null when the id is
      // absent; the result is cast to the declared type at the assignment.
      Button btn0Sci = ViewBindings.findChildViewById(rootView, id);
      if (btn0Sci == null) {
        break missingId;
      }

      id = R.id.btn_1_sci;
      Button btn1Sci = ViewBindings.findChildViewById(rootView, id);
      if (btn1Sci == null) {
        break missingId;
      }

      id = R.id.btn_2_sci;
      Button btn2Sci = ViewBindings.findChildViewById(rootView, id);
      if (btn2Sci == null) {
        break missingId;
      }

      id = R.id.btn_3_sci;
      Button btn3Sci = ViewBindings.findChildViewById(rootView, id);
      if (btn3Sci == null) {
        break missingId;
      }

      id = R.id.btn_4_sci;
      Button btn4Sci = ViewBindings.findChildViewById(rootView, id);
      if (btn4Sci == null) {
        break missingId;
      }

      id = R.id.btn_5_sci;
      Button btn5Sci = ViewBindings.findChildViewById(rootView, id);
      if (btn5Sci == null) {
        break missingId;
      }

      id = R.id.btn_6_sci;
      Button btn6Sci = ViewBindings.findChildViewById(rootView, id);
      if (btn6Sci == null) {
        break missingId;
      }

      id = R.id.btn_7_sci;
      Button btn7Sci = ViewBindings.findChildViewById(rootView, id);
      if (btn7Sci == null) {
        break missingId;
      }

      id = R.id.btn_8_sci;
      Button btn8Sci = ViewBindings.findChildViewById(rootView, id);
      if (btn8Sci == null) {
        break missingId;
      }

      id = R.id.btn_9_sci;
      Button btn9Sci = ViewBindings.findChildViewById(rootView, id);
      if (btn9Sci == null) {
        break missingId;
      }

      // From here the lookups continue through the named function and operator buttons in the same
      // way. A layout that drops any one of them causes bind to throw.
      id = R.id.btn_clear_sci;
      Button btnClearSci = ViewBindings.findChildViewById(rootView, id);
      if (btnClearSci == null) {
        break missingId;
      }

      id = R.id.btn_close_paren;
      Button btnCloseParen = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseParen == null) {
        break missingId;
      }

      id = R.id.btn_cos;
      Button btnCos = ViewBindings.findChildViewById(rootView, id);
      if (btnCos == null) {
        break missingId;
      }

      id = R.id.btn_del_sci;
      Button btnDelSci = ViewBindings.findChildViewById(rootView, id);
      if (btnDelSci == null) {
        break missingId;
      }

      id = R.id.btn_dot_sci;
      Button btnDotSci = ViewBindings.findChildViewById(rootView, id);
      if (btnDotSci == null) {
        break missingId;
      }

      id = R.id.btn_e;
      Button btnE = ViewBindings.findChildViewById(rootView, id);
      if (btnE == null) {
        break missingId;
      }

      id = R.id.btn_equals_sci;
      Button btnEqualsSci = ViewBindings.findChildViewById(rootView, id);
      if (btnEqualsSci == null) {
        break missingId;
      }

      id = R.id.btn_ln;
      Button btnLn = ViewBindings.findChildViewById(rootView, id);
      if (btnLn == null) {
        break missingId;
      }

      id = R.id.btn_log;
      Button btnLog = ViewBindings.findChildViewById(rootView, id);
      if (btnLog == null) {
        break missingId;
      }

      id = R.id.btn_minus_sci;
      Button btnMinusSci = ViewBindings.findChildViewById(rootView, id);
      if (btnMinusSci == null) {
        break missingId;
      }

      id = R.id.btn_multiply_sci;
      Button btnMultiplySci = ViewBindings.findChildViewById(rootView, id);
      if (btnMultiplySci == null) {
        break missingId;
      }

      id = R.id.btn_open_paren;
      Button btnOpenParen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenParen == null) {
        break missingId;
      }

      id = R.id.btn_pi;
      Button btnPi = ViewBindings.findChildViewById(rootView, id);
      if (btnPi == null) {
        break missingId;
      }

      id = R.id.btn_plus_sci;
      Button btnPlusSci = ViewBindings.findChildViewById(rootView, id);
      if (btnPlusSci == null) {
        break missingId;
      }

      id = R.id.btn_power;
      Button btnPower = ViewBindings.findChildViewById(rootView, id);
      if (btnPower == null) {
        break missingId;
      }

      id = R.id.btn_sin;
      Button btnSin = ViewBindings.findChildViewById(rootView, id);
      if (btnSin == null) {
        break missingId;
      }

      id = R.id.btn_sqrt;
      Button btnSqrt = ViewBindings.findChildViewById(rootView, id);
      if (btnSqrt == null) {
        break missingId;
      }

      id = R.id.btn_tan;
      Button btnTan = ViewBindings.findChildViewById(rootView, id);
      if (btnTan == null) {
        break missingId;
      }

      // The container and display are looked up last. If both the grid and a digit button were
      // missing, the error would name the digit button, since it is checked first.
      id = R.id.grid_buttons_sci;
      GridLayout gridButtonsSci = ViewBindings.findChildViewById(rootView, id);
      if (gridButtonsSci == null) {
        break missingId;
      }

      id = R.id.text_display_sci;
      TextView textDisplaySci = ViewBindings.findChildViewById(rootView, id);
      if (textDisplaySci == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a layout with any other root type throws
      // ClassCastException even when all children are found.
      return new FragmentScientificCalculatorBinding((ConstraintLayout) rootView, btn0Sci, btn1Sci,
          btn2Sci, btn3Sci, btn4Sci, btn5Sci, btn6Sci, btn7Sci, btn8Sci, btn9Sci, btnClearSci,
          btnCloseParen, btnCos, btnDelSci, btnDotSci, btnE, btnEqualsSci, btnLn, btnLog,
          btnMinusSci, btnMultiplySci, btnOpenParen, btnPi, btnPlusSci, btnPower, btnSin, btnSqrt,
          btnTan, gridButtonsSci, textDisplaySci);
    }
    // Reached only through a break. Example: if btn_0_sci is present but btn_1_sci is missing, id
    // is R.id.btn_1_sci, and its full resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException with a readable id, instead of a bare
    // null surfacing later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
