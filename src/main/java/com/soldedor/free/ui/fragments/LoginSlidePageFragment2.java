/*
 * Inflates the second login slide, logs it as a screen view and applies the same heading and body
 * fonts as the first slide. When the pager marks this page visible after its view exists,
 * setUserVisibleHint hides and then shows the heading and five body views in one pass.
 */
package com.soldedor.free.ui.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldedor.free.R;
import com.soldedor.free.util.AnalyticsUtils;

public class LoginSlidePageFragment2 extends Fragment {
    /**
     * Assigned in onCreateView and read by setUserVisibleHint; a non-null headView is the sign
     * that the view exists, and all six are set within that one call.
     */
    TextView headView, collectText, maxPointsText, andWinText, giftsText, everyMonthText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsUtils.logScreenView(getContext(), getClass().getSimpleName());
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_login_2, container, false);

        headView = (TextView) rootView.findViewById(R.id.tv_lslide2_head);
        Typeface fontRibbon = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ribbonsandbanners.ttf");

        // The int is taken as scaled pixels (sp), so size 50 follows the user's font scale.
        headView.setTextSize(50);
        headView.setTypeface(fontRibbon);

        Typeface fontLrb = Typeface.createFromAsset(getActivity().getAssets(), "fonts/lrb.ttf");

        collectText = (TextView) rootView.findViewById(R.id.tv_text_collect);
        maxPointsText = (TextView) rootView.findViewById(R.id.tv_text_max_points);
        andWinText = (TextView) rootView.findViewById(R.id.tv_text_and_win);
        giftsText = (TextView) rootView.findViewById(R.id.tv_text_gifts);
        everyMonthText = (TextView) rootView.findViewById(R.id.tv_text_every_month);

        collectText.setTypeface(fontLrb);
        maxPointsText.setTypeface(fontLrb);
        andWinText.setTypeface(fontLrb);
        giftsText.setTypeface(fontLrb);
        everyMonthText.setTypeface(fontLrb);

        return rootView;
    }

    /**
     * Runs when the pager changes which page is current, which can be before onCreateView has
     * assigned the view fields; the views are then left alone. Nothing changes when the page stops
     * being visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: if the pager calls with true before onCreateView, headView is null and nothing
        // is touched; the next true call after creation runs the block.
        if (isVisibleToUser && headView != null) {
            headView.setVisibility(View.GONE);
            collectText.setVisibility(View.GONE);
            maxPointsText.setVisibility(View.GONE);
            andWinText.setVisibility(View.GONE);
            giftsText.setVisibility(View.GONE);
            everyMonthText.setVisibility(View.GONE);


            // All six views end VISIBLE whatever their earlier state, since both passes run in the
            // same call.
            headView.setVisibility(View.VISIBLE);
            collectText.setVisibility(View.VISIBLE);
            maxPointsText.setVisibility(View.VISIBLE);
            andWinText.setVisibility(View.VISIBLE);
            giftsText.setVisibility(View.VISIBLE);
            everyMonthText.setVisibility(View.VISIBLE);
        }
    }
}
