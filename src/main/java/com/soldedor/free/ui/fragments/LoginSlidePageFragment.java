/*
 * Inflates the first login slide, logs it as a screen view, and styles its text with fonts loaded
 * from app assets: a ribbon font at size 50 on the heading and a second font on five body text
 * views. The view fields are only assigned here and are not read again in this class.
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

public class LoginSlidePageFragment extends Fragment {

    TextView headView, giveText, freeUnlimitedText, mockTestText, forText, gpatText;
    ViewGroup rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The screen is logged under the simple class name, so renaming the class changes the
        // reported name.
        AnalyticsUtils.logScreenView(getContext(), getClass().getSimpleName());

        rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_login_1, container, false);

        headView = (TextView) rootView.findViewById(R.id.tv_lslide1_head);
        // Each view creation loads the font file again, and a missing asset makes createFromAsset
        // throw.
        Typeface fontRibbon = Typeface.createFromAsset(getActivity().getAssets(), "fonts/ribbonsandbanners.ttf");

        headView.setTextSize(50);
        headView.setTypeface(fontRibbon);

        Typeface fontLrb = Typeface.createFromAsset(getActivity().getAssets(), "fonts/lrb.ttf");

        giveText = (TextView) rootView.findViewById(R.id.tv_text_give);
        freeUnlimitedText = (TextView) rootView.findViewById(R.id.tv_text_free_unlimited);
        mockTestText = (TextView) rootView.findViewById(R.id.tv_text_mock_test);
        forText = (TextView) rootView.findViewById(R.id.tv_text_for);
        gpatText = (TextView) rootView.findViewById(R.id.tv_text_gpatpetniper);

        giveText.setTypeface(fontLrb);
        freeUnlimitedText.setTypeface(fontLrb);
        mockTestText.setTypeface(fontLrb);
        forText.setTypeface(fontLrb);
        gpatText.setTypeface(fontLrb);

        return rootView;
    }

}
