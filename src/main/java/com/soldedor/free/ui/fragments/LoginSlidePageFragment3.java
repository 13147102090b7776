/*
 * Inflates the third login slide, logs it as a screen view, gives the heading the ribbon font and
 * the five body views a third asset font, and opens the app's private user preferences. When the
 * pager marks the page visible after its view exists, setUserVisibleHint hides and then reshows
 * the heading and body views.
 */
package com.soldedor.free.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldedor.free.R;
import com.soldedor.free.util.AnalyticsUtils;

public class LoginSlidePageFragment3 extends Fragment {
    /**
     * All six are set in onCreateView; a null headView is what tells setUserVisibleHint that the
     * view has not been created yet.
     */
    TextView headView, answerKeyText, andText, resultAnalysisText, forS3Text, testsText;
    /**
     * Null until onCreateView assigns it.
     */
    SharedPreferences preferences;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsUtils.logScreenView(getContext(), getClass().getSimpleName());
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_login_3, container, false);


        headView = (TextView) rootView.findViewById(R.id.tv_lslide3_head);
        Typeface fontRibbon = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ribbonsandbanners.ttf");

        // The size is in scaled pixels, the same 50 as the other slides' headings.
        headView.setTextSize(50);
        headView.setTypeface(fontRibbon);

        // This slide's body text uses roundedelegance.ttf, not lrb.ttf like the other slides.
        Typeface fontRoundedElegance = Typeface.createFromAsset(getActivity().getAssets(), "fonts/roundedelegance.ttf");

        answerKeyText = (TextView) rootView.findViewById(R.id.tv_text_answer_key);
        andText = (TextView) rootView.findViewById(R.id.tv_text_and);
        resultAnalysisText = (TextView) rootView.findViewById(R.id.tv_text_result_analysis);
        forS3Text = (TextView) rootView.findViewById(R.id.tv_text_for_s3);
        testsText = (TextView) rootView.findViewById(R.id.tv_text_tests);

        answerKeyText.setTypeface(fontRoundedElegance);
        andText.setTypeface(fontRoundedElegance);
        resultAnalysisText.setTypeface(fontRoundedElegance);
        forS3Text.setTypeface(fontRoundedElegance);
        testsText.setTypeface(fontRoundedElegance);

        // The file name comes from the userPref string resource, so any code that opens that name
        // in MODE_PRIVATE gets the same preferences file.
        preferences = getActivity().getSharedPreferences(getActivity().getResources().getString(R.string.userPref), Context.MODE_PRIVATE);

        return rootView;
    }

    /**
     * Runs when the pager changes the current page, which can be before onCreateView has assigned
     * the views; it then does nothing, as it does on false.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: a page change that reaches this fragment before its view is inflated passes
        // true with headView null, so the block is skipped.
        if (isVisibleToUser && headView != null) {
            headView.setVisibility(View.GONE);
            answerKeyText.setVisibility(View.GONE);
            andText.setVisibility(View.GONE);
            resultAnalysisText.setVisibility(View.GONE);
            forS3Text.setVisibility(View.GONE);
            testsText.setVisibility(View.GONE);


            // Because the GONE pass and this pass run together, each view ends VISIBLE.
            headView.setVisibility(View.VISIBLE);
            answerKeyText.setVisibility(View.VISIBLE);
            andText.setVisibility(View.VISIBLE);
            resultAnalysisText.setVisibility(View.VISIBLE);
            forS3Text.setVisibility(View.VISIBLE);
            testsText.setVisibility(View.VISIBLE);
        }
    }

}
