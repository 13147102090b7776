/*
 * Shows one promotional card for premium membership, chosen from the locally stored subscriptions
 * and, for some users, an offer fetched from the server. onCreateView reads every subscription
 * from the database and reports their state to CleverTap, then picks: no subscriptions gives the
 * one-month card, or only the small card when showSmallBanner(true) came first; a list that
 * Util.cifs accepts starts the current-offer request; any other list gets the small card with a
 * quote. The request's callback shows a discount card with a live countdown, or the countdown
 * inside the small card, and falls back to the quote card when there is no offer or the call
 * fails. The running countdown is kept in offerTimer, which onDestroyView cancels.
 */
package com.soldedor.free.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.Gson;
import com.soldedor.free.MyApplication;
import com.soldedor.free.R;
import com.soldedor.free.core.Aprprf;
import com.soldedor.free.database.GTODatabaseHelper;
import com.soldedor.free.entities.UserDeviceRequest;
import com.soldedor.free.entities.CurrentOfferResponse;
import com.soldedor.free.entities.Offer;
import com.soldedor.free.entities.us;
import com.soldedor.free.ui.activity.PremiumMembershipActivity;
import com.soldedor.free.util.AnalyticsUtils;
import com.soldedor.free.util.CleverTapUtils;
import com.soldedor.free.util.FabricUtils;
import com.soldedor.free.util.Lapav;
import com.soldedor.free.util.Util;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OffersCardFragment extends Fragment {

    /**
     * Rotation loaded from the rotate resource; fill-after keeps its final frame, and it is shared
     * by the one-month and free-premium circles.
     */
    Animation rotateAnimation;
    /**
     * One pulsing fade shared by the percent text and the countdown line on the free-premium card.
     */
    Animation alphaAnimation;
    View rootView;
    CardView smallCard;
    TextView smallText;
    TextView freePremiumLineText;
    TextView freePremiumLine2Text;
    TextView freePremiumPercentText;
    CardView freePremiumCard;
    ImageView freePremiumCircle;
    private LinearLayout rootLayout;
    private RelativeLayout loadingLayout;
    private ImageView oneMonthCircle;
    private CardView oneMonthCard;
    /**
     * Read in onCreateView and in the offer callback, so showSmallBanner only has effect when
     * called before the view is created.
     */
    boolean smallBanner = false;
    /** The offer's countdown, stopped when the view goes. */
    CountDownTimer offerTimer;

    public void showSmallBanner(boolean small) {
        this.smallBanner = small;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AnalyticsUtils.logScreenView(getActivity(), getClass().getSimpleName());
        rootView = inflater.inflate(R.layout.offers_card_layout, container, false);

        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_offers_loading);
        rootLayout = (LinearLayout) rootView.findViewById(R.id.ll_offers_root);


        // A tap anywhere on the root layout opens the premium membership screen with the
        // slide_in_left and stay transitions.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PremiumMembershipActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
            }
        });

        rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
        rotateAnimation.setFillAfter(true);

        // Fades from transparent to opaque over 300 ms after a 20 ms offset, then reverses and
        // repeats without end, so the text blinks for as long as the view shows it.
        alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setStartOffset(20);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);

        oneMonthCircle = (ImageView) rootView.findViewById(R.id.iv_1m_offer_circle);

        oneMonthCard = (CardView) rootView.findViewById(R.id.card_offers_1month_free);

        freePremiumCard = (CardView) rootView.findViewById(R.id.card_offers_free_premium);

        freePremiumLineText = (TextView) rootView.findViewById(R.id.tv_offers_free_premium_line);
        freePremiumLine2Text = (TextView) rootView.findViewById(R.id.tv_offers_free_premium_line2);
        freePremiumPercentText = (TextView) rootView.findViewById(R.id.tv_offers_free_premium_percent);
        freePremiumCircle = (ImageView) rootView.findViewById(R.id.iv_free_premium_offer_circle);

        smallCard = (CardView) rootView.findViewById(R.id.card_offers_small);

        smallText = (TextView) rootView.findViewById(R.id.card_offers_small_text);

        // The list may be null or empty; both cases count as no subscription below.
        List<us> subscriptionList = GTODatabaseHelper.getInstance(getActivity()).getAllSubscriptions();
        // The CleverTap status is sent on every view creation, before the card is chosen.
        updateSubscriptionStatus(subscriptionList);

        if (subscriptionList == null || subscriptionList.isEmpty()) {
            if (smallBanner)
                showSmallCardOnly();
            else
                showOneMonthOffer();

        } else if (Util.cifs(subscriptionList)) {
            // Only lists that Util.cifs accepts cause a server request; the loading layout stays
            // visible until the callback hides it.
            getCurrentOfferApiCall();
        } else {
            // Any other non-empty list gets the quote card without a request.
            loadingLayout.setVisibility(View.GONE);
            showSmallCard();
        }
        return rootView;
    }

    // Reports the user's free-premium / premium subscription state to CleverTap.
    private void updateSubscriptionStatus(List<us> subscriptionList) {
        // These record whether either loop found a matching subscription, active or expired, so
        // the FREE/NONE report is sent only when neither did.
        boolean isPremium = false, isFree = false;

        if (subscriptionList != null && !subscriptionList.isEmpty()) {

            for (us subscription : subscriptionList) {
                // The first plan-1 subscription in list order decides the free-premium state:
                // active when Util.cisiv accepts its end time, expired otherwise; later plan-1
                // entries are ignored.
                if (subscription.getPlanID() == 1 && Util.cisiv(subscription.getEndTime())) {
                    isFree = true;
                    CleverTapUtils.updateUserSubscriptionStatus(getActivity(), true, "FREE_PREMIUM", "STATUS_ACTIVE");
                    break;
                } else if (subscription.getPlanID() == 1) {
                    isFree = true;
                    CleverTapUtils.updateUserSubscriptionStatus(getActivity(), false, "FREE_PREMIUM", "STATUS_EXPIRED");
                    break;
                }
            }
        }


        if (subscriptionList != null && !subscriptionList.isEmpty()) {
            // Only the first non-free subscription decides the premium state.
            for (us subscription : subscriptionList) {
                if (subscription.getPlanID() != 1) {
                    if (Util.cisiv(subscription.getEndTime())) {
                        isPremium = true;
                        CleverTapUtils.updateUserSubscriptionStatus(getActivity(), true, "PREMIUM", "STATUS_ACTIVE");
                        break;
                    } else {
                        isPremium = true;
                        CleverTapUtils.updateUserSubscriptionStatus(getActivity(), false, "PREMIUM", "STATUS_EXPIRED");
                        break;
                    }
                }
            }
        }

        // Example: a list holding only plan-3 entries reports PREMIUM with active or expired and
        // skips this; an empty or null list never enters either loop and reaches it.
        if (!isPremium && !isFree) {
            CleverTapUtils.updateUserSubscriptionStatus(getActivity(), false, "FREE", "NONE");
        }
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The countdown writes into this view, so it stops with it; a new view starts another.
        if (offerTimer != null)
            offerTimer.cancel();
    }

    /**
     * Does not hide the loading layout, so callers hide it first; the text is a quote from
     * Util.getInspiringQuote.
     */
    private void showSmallCard() {
        smallCard.setVisibility(View.VISIBLE);
        smallText.setText(Util.getInspiringQuote(getActivity()));

    }

    /**
     * Used for the small banner when there are no subscriptions; smallText keeps whatever the
     * layout gives it.
     */
    private void showSmallCardOnly() {
        loadingLayout.setVisibility(View.GONE);
        smallCard.setVisibility(View.VISIBLE);

    }


    /**
     * endTime is parsed to milliseconds; on success the second line becomes a live countdown, and
     * on ParseException it shows the readable end date instead.
     */
    private void showFreePremiumOffer(int percentOff, String endTime) {
        loadingLayout.setVisibility(View.GONE);
        freePremiumCard.setVisibility(View.VISIBLE);
        freePremiumCircle.startAnimation(rotateAnimation);
        // Example: 30 gives "30%\nOFF", shown on two lines.
        freePremiumPercentText.setText(percentOff + "%\nOFF");
        freePremiumPercentText.startAnimation(alphaAnimation);
        freePremiumLine2Text.startAnimation(alphaAnimation);
        try {
            long endTimeMS = Util.converstStringToMillisec(endTime);
            // Counts down the time left until the offer ends, ticking every 500 ms.
            offerTimer = new CountDownTimer(endTimeMS - new Date().getTime(), 500) {
                public void onTick(long millisUntilFinished) {
                    // Worked example for 90,061,000 ms: days 1, hours 25 - 24 = 1, minutes 1501 -
                    // 1500 = 1, seconds 90061 - 90060 = 1, giving "1 day 1 hr 1 min 1 secs ".
                    int days = (int) TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                    long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - (days * 24);
                    long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.MILLISECONDS.toHours(millisUntilFinished) * 60;
                    long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) * 60;

                    String timerText = "";

                    // Zero days are left out; hours and minutes always appear, with the singular
                    // word for both 0 and 1.
                    if (days > 1) {
                        timerText = timerText + days + " days ";
                    } else if (days == 1) {
                        timerText = timerText + days + " day ";
                    }

                    if (hours > 1) {
                        timerText = timerText + hours + " hrs ";
                    } else {
                        timerText = timerText + hours + " hr ";
                    }

                    if (minutes > 1) {
                        timerText = timerText + minutes + " mins ";
                    } else {
                        timerText = timerText + minutes + " min ";
                    }

                    timerText = timerText + seconds + " secs ";


                    freePremiumLine2Text.setText(timerText);
                }

                // Runs when the countdown reaches zero, or at once if the end was already past.
                public void onFinish() {
                    freePremiumCard.setVisibility(View.GONE);
                }
            }.start();
            // Set after the timer starts; the trailing "in " reads together with the countdown on
            // the second line.
            freePremiumLineText.setText(percentOff + "% OFF on Premium Membership. Offer Expires in ");
        } catch (ParseException e) {
            // Without a parsable time the wording drops "in" and the second line shows
            // Util.getReadableDateTime of the raw end time.
            freePremiumLineText.setText(percentOff + "% OFF on Premium Membership. Offer Expires ");
            freePremiumLine2Text.setText(Util.getReadableDateTime(endTime));
        }
    }

    private void showOneMonthOffer() {
        loadingLayout.setVisibility(View.GONE);
        oneMonthCard.setVisibility(View.VISIBLE);
        oneMonthCircle.startAnimation(rotateAnimation);

    }

    /**
     * Builds UserDeviceRequest from Aprprf.gui() and Aprprf.gdi(), serializes it with Gson and
     * passes it through Lapav before sending. The call is asynchronous, and Retrofit on Android
     * delivers the callbacks on the main thread.
     */
    public void getCurrentOfferApiCall() {
        UserDeviceRequest request = new UserDeviceRequest(Aprprf.gui(), Aprprf.gdi());


        Lapav lapav = new Lapav(true);
        String payload = lapav.lapav(new Gson().toJson(request));

        // The encoded payload from Lapav, not the plain JSON, is what goes to getCurrentOffer.
        Call<CurrentOfferResponse> call = MyApplication.getApi().getCurrentOffer(payload);

        call.enqueue(new Callback<CurrentOfferResponse>() {
            @Override
            public void onResponse(Call<CurrentOfferResponse> call, Response<CurrentOfferResponse> response) {
                // An offer counts as present only when the body has a non-null, non-empty message
                // list; only its first entry is used in either branch.
                if (response != null && response.body() != null && response.body().getMessage()!=null && !response.body().getMessage().isEmpty()) {
                    // With the small banner the countdown goes into smallText instead of the
                    // free-premium card.
                    if (smallBanner) {
                        loadingLayout.setVisibility(View.GONE);
                        smallCard.setVisibility(View.VISIBLE);

                        try {
                            long endTimeMS = Util.converstStringToMillisec(response.body().getMessage().get(0).getEndTime());
                            int offPercent = response.body().getMessage().get(0).getDiscountPercent();
                            // Ticks each 1000 ms, against 500 ms on the free-premium card; a past
                            // end time finishes at once and hides the small card.
                            offerTimer = new CountDownTimer(endTimeMS - new Date().getTime(), 1000) {
                                public void onTick(long millisUntilFinished) {
                                    // Same split as in showFreePremiumOffer: 3,600,000 ms gives
                                    // days 0, hours 1, minutes 0, seconds 0, so "1 hr 0 min 0 secs
                                    // ".
                                    int days = (int) TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                                    long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - (days * 24);
                                    long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.MILLISECONDS.toHours(millisUntilFinished) * 60;
                                    long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) * 60;

                                    String timerText = "";

                                    if (days > 1) {
                                        timerText = timerText + days + " days ";
                                    } else if (days == 1) {
                                        timerText = timerText + days + " day ";
                                    }

                                    if (hours > 1) {
                                        timerText = timerText + hours + " hrs ";
                                    } else {
                                        timerText = timerText + hours + " hr ";
                                    }

                                    if (minutes > 1) {
                                        timerText = timerText + minutes + " mins ";
                                    } else {
                                        timerText = timerText + minutes + " min ";
                                    }

                                    timerText = timerText + seconds + " secs ";

                                    // Example with 20 percent: "20% OFF on Premium
                                    // Membership.\nOffer Expires in 1 hr 0 min 0 secs ".
                                    smallText.setText(offPercent + "% OFF on Premium Membership.\nOffer Expires in " + timerText);
                                }

                                public void onFinish() {
                                    smallCard.setVisibility(View.GONE);
                                }
                            }.start();

                        } catch (ParseException e) {
                            // If the end time cannot be parsed the card keeps a fixed line with
                            // the readable end date.
                            smallText.setText(response.body().getMessage().get(0).getDiscountPercent() + "% OFF on Premium Membership before " + Util.getReadableDateTime(response.body().getMessage().get(0).getEndTime()));
                        }
                    } else {
                        showFreePremiumOffer(response.body().getMessage().get(0).getDiscountPercent(), response.body().getMessage().get(0).getEndTime());
                    }


                } else {
                    // No offer in the response: fall back to the quote card and log a "No Offer"
                    // event to Answers with the user's name and id from Aprprf.
                    loadingLayout.setVisibility(View.GONE);
                    showSmallCard();
                    Answers.getInstance().
                            logCustom(new CustomEvent("No Offer")
                                    .putCustomAttribute("Name", Aprprf.gun())
                                    .putCustomAttribute("ID", Aprprf.gui()));
                }
            }

            @Override
            public void onFailure(Call<CurrentOfferResponse> call, Throwable t) {
                // A failed call is logged through FabricUtils and the user sees the quote card, as
                // when there is no offer.
                FabricUtils.logApiFailure("getCurrentOffer", "" + t.getMessage());
                loadingLayout.setVisibility(View.GONE);
                showSmallCard();
            }
        });
    }

}
