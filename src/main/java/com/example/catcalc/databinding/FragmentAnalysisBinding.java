/*
 * Gives typed access to the analysis screen's views: a back image, a radio group, three titles,
 * the custom pie chart and a LinearLayout container. inflate builds the layout and hands its root
 * to bind. bind resolves the seven ids below the LinearLayout root in alphabetical order and
 * stores the views in final fields. The first id not found makes bind throw with that id's
 * resource name, so a returned binding always has every view.
 */
package com.example.catcalc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.catcalc.R;
import com.example.catcalc.ui.account.PieChartView;

/**
 * Holds the views of R.layout.fragment_analysis: the back button, the expense or income choice,
 * the titles, the pie chart and the container of the ranking bars. All are required.
 */
public final class FragmentAnalysisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * Held as a plain LinearLayout, so any views later placed inside it are not fields of this
   * binding and are reached through the container.
   */
  @NonNull
  public final LinearLayout layoutChartContainer;

  @NonNull
  public final PieChartView pieChart;

  @NonNull
  public final RadioGroup rgAnalysisType;

  @NonNull
  public final TextView tvBarTitle;

  @NonNull
  public final TextView tvPageTitle;

  @NonNull
  public final TextView tvPieTitle;

  private FragmentAnalysisBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull LinearLayout layoutChartContainer, @NonNull PieChartView pieChart,
      @NonNull RadioGroup rgAnalysisType, @NonNull TextView tvBarTitle,
      @NonNull TextView tvPageTitle, @NonNull TextView tvPieTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutChartContainer = layoutChartContainer;
    this.pieChart = pieChart;
    this.rgAnalysisType = rgAnalysisType;
    this.tvBarTitle = tvBarTitle;
    this.tvPageTitle = tvPageTitle;
    this.tvPieTitle = tvPieTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so that its root is returned. The parent, if any,
    // only supplies layout params until the manual addView below.
    View root = inflater.inflate(R.layout.fragment_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnalysisBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layout_chart_container;
      LinearLayout layoutChartContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutChartContainer == null) {
        break missingId;
      }

      id = R.id.pie_chart;
      // The view under pie_chart must be a PieChartView. The lookup's result is cast to this type
      // on assignment, so another view class fails with ClassCastException rather than reaching
      // the missing-id branch.
      PieChartView pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.rg_analysis_type;
      RadioGroup rgAnalysisType = ViewBindings.findChildViewById(rootView, id);
      if (rgAnalysisType == null) {
        break missingId;
      }

      id = R.id.tv_bar_title;
      TextView tvBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBarTitle == null) {
        break missingId;
      }

      id = R.id.tv_page_title;
      TextView tvPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTitle == null) {
        break missingId;
      }

      id = R.id.tv_pie_title;
      TextView tvPieTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPieTitle == null) {
        break missingId;
      }

      return new FragmentAnalysisBinding((LinearLayout) rootView, btnBack, layoutChartContainer,
          pieChart, rgAnalysisType, tvBarTitle, tvPageTitle, tvPieTitle);
    }
    // Reached only through a break, with id left at the failed lookup. For example, if only
    // tv_pie_title is missing, the message names tv_pie_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
