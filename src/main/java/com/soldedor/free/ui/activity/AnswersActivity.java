/*
 * Review screen that steps through a finished test one question at a time, showing each question
 * with the user's choice and the correct answer. onCreate reads the exam name from the EXAMNAME
 * extra to set the question count: 20 for the p20 exam and 50 otherwise. It also parses the JSON
 * question list that Aprprf.gal() returns. currentQuestion is a 1-based position shared by
 * showQuestion, updateQuestionNumber and manageButtonEnable; the prev and next handlers in onClick
 * change it by one and then call all three. Options are matched to answers by text, and colours
 * plus a face image show whether the attempt was right.
 */
package com.soldedor.free.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldedor.free.R;
import com.soldedor.free.core.Aprprf;
import com.soldedor.free.entities.Question;
import com.soldedor.free.util.AnalyticsUtils;
import com.soldedor.free.util.Util;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AnswersActivity extends AppCompatActivity implements View.OnClickListener{

    Toolbar toolbar;
    Button nextButton,prevButton;

    TextView questionNumberView,descriptionView;

    TextView examTypeView;

    TextView questionText;

    ImageView questionImage;

    RadioGroup optionGroup;

    /**
     * Stays 0 when the intent has no extras. Otherwise it is set to 20 or 50 from the exam name,
     * whatever the number of questions in the stored list.
     */
    int totalQuestions=0;
    /**
     * Question n is read from index n-1 of questions.
     */
    int currentQuestion;

    RadioButton option1Button,option2Button,option3Button,option4Button;

    String examName=null;

    ImageView messageImage;
    TextView messageView;

    List<Question> questions = new ArrayList<Question>();
    Question currentItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answers);

        AnalyticsUtils.logScreenView(this,getClass().getSimpleName());

        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        try{
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        catch (Exception ex)
        {
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        nextButton=(Button)findViewById(R.id.btn_mock_ans_next);
        prevButton=(Button)findViewById(R.id.btn_mock_ans_prev);

        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);

        questionNumberView=(TextView)findViewById(R.id.tv_mock_ans_qno);
        descriptionView=(TextView)findViewById(R.id.tv_ans_description);
        examTypeView=(TextView)findViewById(R.id.tv_mock_ans_exam_type);
        questionText=(TextView)findViewById(R.id.tv_mock_ans_question_text);
        questionImage=(ImageView)findViewById(R.id.iv_mock_ans_question_image);
        messageImage=(ImageView)findViewById(R.id.iv_ans_msg_image);
        messageView=(TextView)findViewById(R.id.tv_ans_msg);

        optionGroup=(RadioGroup)findViewById(R.id.rg_mock_text_ans);
        option1Button=(RadioButton)findViewById(R.id.rb_mock_text_op1);
        option2Button=(RadioButton)findViewById(R.id.rb_mock_text_op2);
        option3Button=(RadioButton)findViewById(R.id.rb_mock_text_op3);
        option4Button=(RadioButton)findViewById(R.id.rb_mock_text_op4);

        // manageButtonEnable runs before totalQuestions is known. That works because with
        // currentQuestion at 1 only its first branch runs, which hides prev.
        currentQuestion=1;
        manageButtonEnable();

        Bundle bundle= getIntent().getExtras();
        if(bundle !=null)
        {
            examName =bundle.getString("EXAMNAME");
            examTypeView.setText(examName);

            // The name is compared with the p20 exam string ignoring case, and any other name gets
            // 50.
            if(examName.compareToIgnoreCase(getString(R.string.exam_name_p20))==0)
                totalQuestions =20;
            else
                totalQuestions =50;

        }


        // finish() does not end onCreate. When the stored list is blank or parses to nothing, the
        // code below still runs, and showQuestion repeats the empty check and its toast.
        if(Aprprf.gal().trim().equalsIgnoreCase(""))
        {
            Toast.makeText(this, "Unable to load answers.", Toast.LENGTH_SHORT).show();
            finish();
        }
        else
        {
            Type listType = new TypeToken<List<Question>>() {}.getType();
            questions= new Gson().fromJson(Aprprf.gal(),listType);
            if(questions==null || questions.isEmpty())
            {
                Toast.makeText(this, "Unable to load answers.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }


        updateQuestionNumber();
        showQuestion(currentQuestion);
    }

    private void showQuestion(int questionNumber)
    {
        if(questions ==null || questions.isEmpty())
        {
            Toast.makeText(this, "Unable to load answers.", Toast.LENGTH_SHORT).show();
            finish();
        }
        else
        {

            // The same views are reused for every question, so the message, its face and the option
            // colours are reset before being set again.
            messageView.setText("");
            messageImage.setImageDrawable(null);
            String userAnswer=null;

            currentItem= questions.get(questionNumber-1);
            questionText.setText(currentItem.getQuestion());

            option1Button.setText(currentItem.getOption1());
            option2Button.setText(currentItem.getOption2());
            option3Button.setText(currentItem.getOption3());
            option4Button.setText(currentItem.getOption4());

            // The description is shown only when it has text other than the word "null" in any
            // case, which covers a missing value sent as text.
            if(currentItem.getDiscription() !=null &&
                    !currentItem.getDiscription().trim().isEmpty() && !currentItem.getDiscription().trim().equalsIgnoreCase("null"))
                descriptionView.setText("Explanation: " + currentItem.getDiscription());
            else
                descriptionView.setText("");

            option1Button.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
            option2Button.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
            option3Button.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
            option4Button.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));

            // An image is loaded only for a non-blank URL other than exactly "NULL". Otherwise the
            // view is removed from the layout with GONE.
            if(currentItem.getImage()==null || currentItem.getImage().trim().isEmpty() || currentItem.getImage().equals("NULL"))
            {
                questionImage.setVisibility(View.GONE);
            }
            else
            {
                questionImage.setVisibility(View.VISIBLE);
                // The target is 300 by 225 dp converted to pixels, and onlyScaleDown keeps smaller
                // images at their own size instead of enlarging them.
                Picasso.get().load(currentItem.getImage())
                        .resize(Util.convDpToPx(questionImage.getContext(), 300), Util.convDpToPx(questionImage.getContext(), 225)) // resizes the image to these dimensions (in pixel)
                        .onlyScaleDown()
                        .into(questionImage); // the ImageView wherein we will load the image
            }

            // No option stays checked in the group, so a check left from the previous question is
            // cleared. The choices are shown only by text colour.
            optionGroup.clearCheck();



            // The user's answer is matched against the option texts with exact string equality. A
            // null answer means the question was not attempted and gets the neutral face and
            // message.
            if(currentItem.getUserAns()!=null)
            {
                userAnswer= currentItem.getUserAns();
                if(option1Button.getText().toString().equals(currentItem.getUserAns()))
                    option1Button.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.primaryColor));
                else if(option2Button.getText().toString().equals(currentItem.getUserAns()))
                    option2Button.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.primaryColor));
                else if(option3Button.getText().toString().equals(currentItem.getUserAns()))
                    option3Button.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.primaryColor));
                else if(option4Button.getText().toString().equals(currentItem.getUserAns()))
                    option4Button.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.primaryColor));
            }
            else
            {
                messageImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_face_nosay));
                messageView.setText("You didn't attempt this question.");
                messageView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
            }


            // The correct option is coloured after the user's pick, so when both are the same
            // option it ends green. A wrong pick stays in the primary colour next to the green
            // correct one.
            if(currentItem.getAnswer() !=null) {


                if (option1Button.getText().toString().equals(currentItem.getAnswer()))
                    option1Button.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.green));
                else if (option2Button.getText().toString().equals(currentItem.getAnswer()))
                    option2Button.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.green));
                else if (option3Button.getText().toString().equals(currentItem.getAnswer()))
                    option3Button.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.green));
                else if (option4Button.getText().toString().equals(currentItem.getAnswer()))
                    option4Button.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.green));


                // Correctness ignores case here, unlike the exact matching used for colouring. A
                // blank user answer takes neither branch, so for userAns "" no face or message
                // appears and the message view stays empty from the reset.
                if(userAnswer !=null) {
                    if(userAnswer.compareToIgnoreCase(currentItem.getAnswer()) == 0)
                    {
                        messageImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_face_happy));
                        messageView.setText("Answer is correct!");
                        messageView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.green));
                    }
                    else if(!userAnswer.trim().equalsIgnoreCase("")) {
                        messageImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_face_sad));
                        messageView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
                        messageView.setText("Oops! Answer is wrong.");
                    }
                }
            }
        }

    }

    private void updateQuestionNumber()
    {

            // Shows position over total, for example "3/20" on the third question of a 20-question
            // test.
            questionNumberView.setText(currentQuestion+"/"+totalQuestions);
    }
    /**
     * The first two branches each touch only one button and leave the other as it was, which works
     * because onClick moves one step at a time. With 20 questions, moving from 19 to 20 takes the
     * second branch to hide next, while prev is still visible from the else branch at 19.
     */
    public void manageButtonEnable(){

        if(currentQuestion ==1)
        {
            prevButton.setEnabled(false);
            prevButton.setVisibility(View.INVISIBLE);
        }
        else if(currentQuestion ==totalQuestions)
        {
            nextButton.setEnabled(false);
            nextButton.setVisibility(View.INVISIBLE);
        }
        else
        {
            prevButton.setEnabled(true);
            prevButton.setVisibility(View.VISIBLE);
            nextButton.setEnabled(true);
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_answers, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // R.anim.stay plays on the screen coming back, and R.anim.slide_out_dn plays on this one
        // as it closes.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_dn);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar's up arrow takes the same path as the back button, including its exit
        // animation.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

        // Each case checks its bound before moving, so currentQuestion stays within 1 to
        // totalQuestions. With totalQuestions at 0, for example, next does nothing because 1 < 0
        // is false.
        switch (v.getId()) {

            case R.id.btn_mock_ans_prev:
                if (currentQuestion != 1) {
                    currentQuestion--;
                    showQuestion(currentQuestion);
                    updateQuestionNumber();
                    manageButtonEnable();
                }
                break;

            case R.id.btn_mock_ans_next:

                if (currentQuestion < totalQuestions) {
                    currentQuestion++;
                    showQuestion(currentQuestion);
                    updateQuestionNumber();
                    manageButtonEnable();
                }

                break;

            default:
                break;

        }
    }
}
