/*
 * Runs a quiz over one topic of the MathDeck. Each round draws five unused questions, shows them
 * in a MathView, and lists their correct answers under the letters a to e in shuffled order; the
 * user matches them with five spinners. loadNewRound draws and shuffles, checkAnswers scores the
 * spinner picks and then offers a retry or moves on, and showCorrection turns the round into a
 * read-only view of each question with its answer. Each of these three methods ends its state
 * changes with saveState, which writes to the "TEST_EVALUATION_BACKUP" preferences. onCreateView
 * calls restoreState instead of starting over when that store holds a saved run of the same test
 * index, and a handler re-sets the MathView texts every 30 seconds and on resume.
 */
package app.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.github.kexanie.library.MathView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import oblavik.mathobac.R;

public class QuestionAnswerFragment extends Fragment {

    public View rootView;
    public LinearLayout answersLayout;
    public Button backButton;
    public TableLayout tableLayout;
    /**
     * Delay between the runnable's view refreshes: 30*1000 ms, that is 30 seconds.
     */
    public int updateIntervalMs = 30*1000;
    public TextView labelView;
    public MathView questionView;
    public MathView[] answerViews;
    public Button checkButton;
    public Spinner[] answerSpinners;
    public ArrayAdapter<String> spinnerAdapter;
    /**
     * Backs the spinner adapter, so spinner position p shows letters[p]; position 0 is the blank
     * entry that checkAnswers treats as unanswered, and letters[i+1] labels answer slot i.
     */
    public final String[] letters = new String[]{"", "a", "b", "c", "d", "e"};
    /**
     * Only its length, five, is read: it bounds the completeness check over the spinners.
     */
    public final String[] selectedAnswers = new String[]{"", "", "", "", ""};
    /**
     * A permutation of 0..4 from shuffleIndexes; answerOrder[i] is the slot, and so the letter,
     * where the answer to question i is shown.
     */
    public Integer[] answerOrder;
    public int testIndex = 0;
    public final int questionsPerRound = 5;
    public final int choicesPerQuestion = 4;
    public final int maxAttempts = 10;
    public final int minPassingRoundScore = 3;
    public final int maxRounds = 3;
    public MathDeck questionBank = new MathDeck();
    /**
     * correctAnswers[i] is the answer of question i in display order; shuffledAnswers holds the
     * same strings rearranged by answerOrder, with index j shown as letters[j+1].
     */
    public String[] correctAnswers = new String[questionsPerRound];
    public String[] shuffledAnswers = new String[questionsPerRound];
    public int attemptNumber = 0;
    /**
     * Maps a question key to a list whose element 0 is the question text and element 1 the correct
     * answer. Drawn keys are removed, so no question comes twice in one test.
     */
    public HashMap<Integer, List<String>> remainingQuestions = new HashMap<>();
    /**
     * Keys of the questions drawn for the current round, in the order they are numbered on screen.
     */
    public List<Integer> randomIndexes;
    public Random random = new Random();
    /**
     * Set once a round is passed or its correction is shown; it stops the same round from being
     * scored twice and switches the dialog to the Suivant path.
     */
    public boolean roundReached = false;
    public int roundScore = 0;
    public int testScore = 0;
    public int currentRound = 0;
    public int successfulRounds = 0;
    public final int maxScore = 20;
    public GoBackDialogFragment oneButtonDialog;
    public SolutionDialogFragment optionsDialog;
    /**
     * True while the correction view is on screen; the next check click then moves to the next
     * round instead of scoring.
     */
    public Boolean questionsCorrected = false;
    public Handler handler = new Handler();
    /**
     * Re-sets the MathView texts and then schedules itself again, so it repeats every
     * updateIntervalMs until stopUpdates removes it.
     */
    public Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {

            refreshQuestionViews();

            handler.postDelayed(this, updateIntervalMs);
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_question_answer, container, false);
        bindViews(rootView);
        startUpdates();
        SharedPreferences pref = getActivity().getSharedPreferences("TEST_EVALUATION_BACKUP", Context.MODE_PRIVATE);
        // A saved run is resumed only when the flag reads "SAVED" and the stored index equals the
        // requested TEST_INDEX; otherwise a fresh test starts. Because contains() is tested first,
        // getString is never reached for a missing flag.
        if(!pref.contains("TEST_FLAG") ||!pref.getString("TEST_FLAG", (String) null).equals("SAVED") || pref.getInt("TEST_INDEX", -1) != getArguments().getInt("TEST_INDEX")){
            if (getArguments() != null) {
                testIndex = getArguments().getInt("TEST_INDEX");
            }
            // Fills remainingQuestions with the topic's entries; loadNewRound removes the drawn
            // keys from this map, not from the deck's own map.
            remainingQuestions.putAll(questionBank.getTopics().get(testIndex));
            loadNewRound();
        }
        else{
            // Rebuilds the saved round; restoreState reads the test index from storage, not from
            // the arguments.
            restoreState();
        }

        return rootView;
    }

    /**
     * Re-applies the current texts so the MathViews render again; in correction mode only the
     * question view is refreshed.
     */
    private void refreshQuestionViews(){
        try{
            questionView.setText(questionView.getText());
            if(!questionsCorrected){
                for(int i = 0; i < answerOrder.length; i++){
                    answerViews[i].setText(letters[i+1] + ") " + shuffledAnswers[i] + "<br>");
                }
            }
        }
        catch (Exception e){
            // Any exception is logged and swallowed, so the runnable still schedules its next
            // refresh.
            Log.e("EXC", "Exception happened when called onResume in QuestionAnswerFragment class.\n" + e.getMessage());
        }
    }

    /**
     * Shows the end-of-test dialog with the goBack flag and then wipes the backup store.
     */
    private void showFinalResult(){
        // show dialog to say that the test is successful/unsuccessful
        Bundle finalBundle = new Bundle();
        finalBundle.putString("flag", "goBack");
        finalBundle.putString("phoneNumber", "Fin du test");
        // With four rounds of five questions, each passed round adds its 3 to 5 correct answers to
        // testScore, so four perfect rounds give 20 out of maxScore 20.
        finalBundle.putString("message", "Vous avez réussi " + successfulRounds + " sur " + 4 + " partie(s) de ce test"
                + ". Votre note globale est " + testScore + "/" + maxScore
                +". Cliquer sur Ok pour revenir au sommaire.");

        oneButtonDialog.setArguments(finalBundle);
        oneButtonDialog.show(getActivity().getSupportFragmentManager(), "dialogFragmentWithOnlyOneButton");

        //clear saved state for this test
        SharedPreferences prefs1 = getActivity().getSharedPreferences("TEST_EVALUATION_BACKUP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = prefs1.edit();
        editor1.remove("TEST_FLAG");
        editor1.remove("TEST_INDEX");
        // clear() empties every entry of the backup file, not only the two removed keys, so the
        // next launch of any test starts fresh.
        editor1.clear();
        editor1.apply();
    }
    /**
     * Handles the check button in three modes: moving on after a correction, rejecting incomplete
     * answers, and scoring the five picks.
     */
    public void checkAnswers(){
        Bundle bundle = new Bundle();
        Boolean allQuestionsCorrected;

        // After a correction the button means Suivant: the next round loads, or the final result
        // shows once round 4 is done.
        if(questionsCorrected){
            // A test has four rounds, which every topic's 20 or more cards can fill.
            allQuestionsCorrected = currentRound == 4;
            if(!allQuestionsCorrected){
                loadNewRound();
            }
            else showFinalResult();
            return;
        }

        // Check if all questions are answered
        Boolean allQuestionsAnswered = true;
        // One pass per spinner; a spinner still on position 0 shows the empty letter and counts as
        // unanswered.
        for(int i = 0; i < selectedAnswers.length; i++){
            if(answerSpinners[i].getSelectedItem().toString().isEmpty()){
                allQuestionsAnswered = false;
                break;
            }
        }
        if(!allQuestionsAnswered){
            bundle.putString("phoneNumber", "Réponse incomplète");
            bundle.putString("message", "Veuillez répondre à toutes les questions en remplissant les cases des réponses");

            oneButtonDialog.setArguments(bundle);
            oneButtonDialog.show(getActivity().getSupportFragmentManager(), "dialogFragmentWithOnlyOneButton");

            return;
        }

        // On the tenth check of an unpassed round before round 4 the test ends: attemptNumber
        // starts at 0 and each scored check adds 1, so it reads 9 here. The picks are not scored
        // and the saved run is discarded.
        if(attemptNumber == maxAttempts - 1 && currentRound < 4 && !roundReached){
            //clear saved state for this test
            SharedPreferences prefs1 = getActivity().getSharedPreferences("TEST_EVALUATION_BACKUP", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor1 = prefs1.edit();
            editor1.remove("TEST_FLAG");
            editor1.remove("TEST_INDEX");
            editor1.clear();
            editor1.apply();
            //show message result
            Bundle badLuckBundle = new Bundle();
            badLuckBundle.putString("flag", "goBack");
            badLuckBundle.putString("phoneNumber", "Dommage");
            badLuckBundle.putString("message", "Désolé, vous avez achevé le nombre maximal de tentatives autorisées pour ce test."
                    +" Cliquer sur Ok pour revenir au sommaire.");
            oneButtonDialog.setArguments(badLuckBundle);
            oneButtonDialog.show(getActivity().getSupportFragmentManager(), "dialogFragmentWithOnlyOneButton");
            return;
        }

        // color each selected answer green if correct, red otherwise
        roundScore = 0;
        for(int i = 0; i < randomIndexes.size(); i++){
            // Spinner i answers question i, and its position p (1 to 5) names slot p-1 of
            // shuffledAnswers. For example, with answerOrder[0] = 2, picking c (position 3) reads
            // shuffledAnswers[2], which is question 1's answer, so it scores.
            String selectedItem = shuffledAnswers[answerSpinners[i].getSelectedItemPosition() - 1];
            // Picks are compared with the deck's answer by string equality, so two questions with
            // the same answer text accept either letter.
            if(selectedItem.equals(questionBank.getTopics().get(testIndex).get(randomIndexes.get(i)).get(1))){
                roundScore++;
                ((TextView)answerSpinners[i].getChildAt(0)).setTextColor(getResources().getColor(R.color.darkGreen));
            }
            else{
                ((TextView)answerSpinners[i].getChildAt(0)).setTextColor(Color.RED);
            }
        }

        // check if new level is reached
        if(roundScore >= minPassingRoundScore && !roundReached) {
            // Only the first passing check of a round adds to the totals, since roundReached
            // blocks later ones. For example, 4 of 5 correct clears the minimum of 3 and adds 4 to
            // testScore.
            successfulRounds ++;
            testScore += roundScore;
            roundReached = true;
            attemptNumber = 0;
        }

        String tip = "";
        // Shown on the third scored check of an unpassed round, when attemptNumber is still 2
        // before the increment.
        if(attemptNumber == 2)  tip = "\nVous pouvez cliquer sur Voir la solution pour afficher la correction du test.";
        attemptNumber++;
        // Saved after the increment, so a restored run resumes with the same attempt count.
        saveState();

        // A new dialog is built for each check and gets the attempt count, the pass flag, the
        // message and the button label through its arguments.
        optionsDialog = new SolutionDialogFragment();
        bundle.putString("phoneNumber", roundReached? "Test validé" : "Test non validé");
        bundle.putInt("attemptsNumber", attemptNumber);
        bundle.putBoolean("roundIsReached", roundReached);
        String message = roundReached?
                (currentRound == 4) ?
                        ""
                        : "Bravo! Vous avez trouvé " + roundScore + " réponse(s) sur " + questionsPerRound + ". "
                        + "Vous avez réussi cette partie du test.\nCliquer sur Suivant pour passer à la partie suivante."
                :
                "Vous avez trouvé " + roundScore + " réponse(s) sur " + questionsPerRound + ". "
        + "La note minimale pour passer au test suivant étant " +minPassingRoundScore+"/"+questionsPerRound + "."
        + "\nLes fausses réponses sont colorées en rouge, les bonnes en vert." + tip;
        if(roundReached){
            // Passing the last round skips the options dialog and goes straight to the final
            // result.
            if(currentRound == 4){
                showFinalResult();
                return;
            }
            else bundle.putString("message", message);
        }
        else{
            bundle.putString("message", message);
        }
        bundle.putString("negativeButtonName", roundReached? "Suivant" : "Réessayer");

        optionsDialog.setArguments(bundle);
        // Makes this fragment the dialog's target fragment so the dialog can reach it.
        optionsDialog.setTargetFragment(this, 0);
        optionsDialog.show(getActivity().getSupportFragmentManager(), "dialogFragmentForQAFragmentOptions");

    }

    /**
     * Starts the next round: resets the view and the round flags, draws five unused questions,
     * shuffles their answers into the letter slots and saves.
     */
    public void loadNewRound(){
        if(!labelView.getText().toString().equals("Questions")){
            labelView.setText("Questions");
        }
        if(answersLayout.getVisibility() == View.GONE){
            answersLayout.setVisibility(View.VISIBLE);
        }
        roundReached = false;
        tableLayout.setVisibility(View.VISIBLE);
        checkButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check, 0, 0, 0);
        checkButton.setText("Valider");
        attemptNumber = 0;
        questionsCorrected = false;
        // Round numbers start at 1, since a fresh test enters with currentRound 0.
        currentRound++;
        for(int i = 0; i < answerSpinners.length; i++){
            answerSpinners[i].setSelection(0);
        }

        // The LinkedHashSet drops repeated draws and keeps draw order, which sets the question
        // numbering. The loop needs at least five keys left in remainingQuestions: with fewer it
        // cannot end, and with none nextInt throws.
        Set<Integer> uniqueNumbers = new LinkedHashSet<>();
        while (uniqueNumbers.size() < questionsPerRound) {
            // Picks a uniformly random key by turning the key set into an array on each try.
            int randomNum = (int) remainingQuestions.keySet().toArray()[random.nextInt(remainingQuestions.size())];
            uniqueNumbers.add(randomNum);
        }
        randomIndexes = new ArrayList<>(uniqueNumbers);

        StringBuilder question = new StringBuilder();
        for(int i = 0; i < randomIndexes.size(); i++){
            question.append(i+1 + ") " + questionBank.getTopics().get(testIndex).get(randomIndexes.get(i)).get(0) + "<br>");
        }

        questionView.setText(question.toString());

        for(int i = 0; i < randomIndexes.size(); i++){

            correctAnswers[i] = questionBank.getTopics().get(testIndex).get(randomIndexes.get(i)).get(1);
            // Drawn keys leave the pool, so later rounds of this test never reuse them and
            // saveState stores the smaller pool.
            remainingQuestions.remove(randomIndexes.get(i));
        }

        //shuffle the correct answers in the choices (randomize the order of the letters)
        int[] indexes = new int[questionsPerRound];
        for(int i = 0; i < questionsPerRound; i++) indexes[i] = i;
        // indexes holds 0..4, so answerOrder is a permutation of the five slots in which question
        // 1's answer is never in slot a.
        answerOrder = shuffleIndexes(indexes);

        for(int i = 0; i < randomIndexes.size(); i++){
            // For example, answerOrder = [2,0,4,1,3] puts question 1's answer in slot 2 (letter c)
            // and question 2's answer in slot 0 (letter a).
            shuffledAnswers[answerOrder[i]] = correctAnswers[i];
        }

        for(int i = 0; i < answerOrder.length; i++){
            answerViews[i].setText(letters[i+1] + ") " + shuffledAnswers[i] + "<br>");
        }

        //save current state
        saveState();

    }


    /**
     * Returns the values of indexes in random order by drawing positions without replacement; with
     * two or more entries the first output is never indexes[0].
     */
    public Integer[] shuffleIndexes(int[] indexes){

        ArrayList<Integer> sortedIndexes = new ArrayList<>();
        for(int i = 0; i < indexes.length; i++) sortedIndexes.add(i);
        ArrayList<Integer> shuffledIndexes = new ArrayList<>();

        int randomNumber;

        // nextInt(size - 1) + 1 yields 1..size-1, for example 1 to 4 for five entries; a single
        // entry skips this step because nextInt(0) would throw.
        if(indexes.length > 1) {
            // the first position never gets the first index
            randomNumber = random.nextInt(sortedIndexes.size() - 1) + 1;

            shuffledIndexes.add(indexes[sortedIndexes.get(randomNumber)]);
            // remove(int) removes by position, which leaves sortedIndexes holding only the
            // positions not yet used.
            sortedIndexes.remove(randomNumber);
        }

        while(sortedIndexes.size() !=0){
            randomNumber = random.nextInt(sortedIndexes.size());

            shuffledIndexes.add(indexes[sortedIndexes.get(randomNumber)]);
            sortedIndexes.remove(randomNumber);
        }

        // An empty input gives an empty array.
        return shuffledIndexes.toArray(new Integer[0]);
    }

    /**
     * Looks up every view and wires the two buttons; it must run before loadNewRound or
     * restoreState, which write into these views.
     */
    public void bindViews(View mParentLayout){

        tableLayout = mParentLayout.findViewById(R.id.table_layout);
        backButton = mParentLayout.findViewById(R.id.back_from_fragment_question_answer);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back pops the fragment without clearing the backup, so reopening the same
                // test resumes it.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        checkButton = mParentLayout.findViewById(R.id.check);
        checkButton.setOnClickListener(new CheckClickListener());

        labelView = mParentLayout.findViewById(R.id.label);
        answersLayout = mParentLayout.findViewById(R.id.answersLayout);

        // One instance is reused for every single-button dialog, and each show sets new arguments
        // first.
        oneButtonDialog = new GoBackDialogFragment();

        questionView = mParentLayout.findViewById(R.id.questions);
        questionView.getSettings().setDefaultFontSize((int) getResources().getDimension(R.dimen.txtSize));
        answerViews = new MathView[]{
                mParentLayout.findViewById(R.id.answer1),
                mParentLayout.findViewById(R.id.answer2),
                mParentLayout.findViewById(R.id.answer3),
                mParentLayout.findViewById(R.id.answer4),
                mParentLayout.findViewById(R.id.answer5),
        };

        for(int i = 0; i < answerViews.length; i++){
            answerViews[i].getSettings().setDefaultFontSize((int) getResources().getDimension(R.dimen.txtSize));
        }

        // All five spinners share this adapter over letters.
        spinnerAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.custom_spinner_item, letters);

        answerSpinners = new Spinner[]{
                mParentLayout.findViewById(R.id.spinner1),
                mParentLayout.findViewById(R.id.spinner2),
                mParentLayout.findViewById(R.id.spinner3),
                mParentLayout.findViewById(R.id.spinner4),
                mParentLayout.findViewById(R.id.spinner5),
        };

        for(int i = 0; i < answerSpinners.length; i++){
            answerSpinners[i].setAdapter(spinnerAdapter);
        }
    }

    public class CheckClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            checkAnswers();
        }
    }

    /**
     * Rebuilds the round from the values saveState wrote. It expects the "keys" set and the
     * "RANDOM_INDEXES" and "ANSWER_ORDER" lists to be present.
     */
    public void restoreState(){
        // Recover saved state
        SharedPreferences prefs = getActivity().getSharedPreferences("TEST_EVALUATION_BACKUP", Context.MODE_PRIVATE);
        // The remaining pool was stored as strings and is parsed back into the integer keys of the
        // topic map.
        List<String> keysList = new ArrayList<>(prefs.getStringSet("keys", null));
        List<Integer> keysListInt = new ArrayList<>();
        for(String s : keysList) keysListInt.add(Integer.parseInt(s));

        testIndex = prefs.getInt("TEST_INDEX", -1);

        HashMap<Integer, List<String>> map = questionBank.getTopics().get(testIndex);

        remainingQuestions.clear();
        for(int i = 0; i < keysListInt.size(); i++){
            // Each entry is looked up in the deck again from its saved key, so the pool matches
            // the one saveState saw.
            remainingQuestions.put(keysListInt.get(i), map.get(keysListInt.get(i)));
        }

        questionsCorrected = prefs.getBoolean("ROUND_QUESTIONS_CORRECTED", false);
        labelView.setText(prefs.getString("CURRENT_LABEL", null));
        // Each saved letter is turned back into a spinner position with indexOf on letters; for
        // example, "c" gives 3.
        answerSpinners[0].setSelection(Arrays.asList(letters).indexOf(prefs.getString("SPINNER_ITEM_1", null)));
        answerSpinners[1].setSelection(Arrays.asList(letters).indexOf(prefs.getString("SPINNER_ITEM_2", null)));
        answerSpinners[2].setSelection(Arrays.asList(letters).indexOf(prefs.getString("SPINNER_ITEM_3", null)));
        answerSpinners[3].setSelection(Arrays.asList(letters).indexOf(prefs.getString("SPINNER_ITEM_4", null)));
        answerSpinners[4].setSelection(Arrays.asList(letters).indexOf(prefs.getString("SPINNER_ITEM_5", null)));
        attemptNumber = prefs.getInt("ATTEMPT_NUMBER", -1);
        currentRound = prefs.getInt("CURRENT_ROUND_NUMBER", -1);
        roundScore = prefs.getInt("ROUND_NOTE", -1);
        successfulRounds = prefs.getInt("SUCCESSFUL_ROUND_NUMBER", -1);
        testScore = prefs.getInt("TEST_NOTE", -1);
        roundReached = prefs.getBoolean("ROUND_IS_REACHED", false);
        String[] drawn = prefs.getString("RANDOM_INDEXES", null).split(",");
        String[] order = prefs.getString("ANSWER_ORDER", null).split(",");
        randomIndexes = new ArrayList<>();
        answerOrder = new Integer[order.length];
        // Both lists are read up to the length of ANSWER_ORDER; saveState writes both with five
        // entries.
        for(int i = 0; i < order.length; i++){
            randomIndexes.add(Integer.parseInt(drawn[i]));
            answerOrder[i] = Integer.parseInt(order[i]);
        }
        for(int i = 0; i < randomIndexes.size(); i++){
            correctAnswers[i] = questionBank.getTopics().get(testIndex).get(randomIndexes.get(i)).get(1);
        }

        // Rebuilds the shuffled slots exactly as loadNewRound placed them, so the same letters
        // stay correct.
        for(int i = 0; i < randomIndexes.size(); i++){
            shuffledAnswers[answerOrder[i]] = correctAnswers[i];
        }

        // The stored int is the View visibility constant that saveState read from the button.
        checkButton.setVisibility(prefs.getInt("VALIDATE_BUTTON_VISIBILITY", -1));

        // Correction mode is rebuilt by showCorrection, which also saves again; the saved question
        // text is not used in that case.
        if(questionsCorrected){
            showCorrection();
            return;
        }

        answersLayout.setVisibility(prefs.getInt("ANSWER_LAYOUT_VISIBILITY", -1));

        questionView.setText(prefs.getString("TEST_QUESTIONS", null));

        for(int i = 0; i < answerOrder.length; i++){
            answerViews[i].setText(letters[i+1] + ") " + shuffledAnswers[i] + "<br>");
        }
    }

    /**
     * Writes the whole round to "TEST_EVALUATION_BACKUP", and apply() stores it asynchronously;
     * restoreState reads back every key written here.
     */
    public void saveState(){
        SharedPreferences prefs = getActivity().getSharedPreferences("TEST_EVALUATION_BACKUP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Set<String> keys = new HashSet<>(remainingQuestions.size());

        for(Integer x : remainingQuestions.keySet()){
            keys.add(String.valueOf(x));
        }
        editor.putStringSet("keys", keys);
        // The flag that onCreateView checks before resuming.
        editor.putString("TEST_FLAG", "SAVED");

        editor.putInt("TEST_INDEX", testIndex);
        editor.putString("CURRENT_LABEL", labelView.getText().toString());
        editor.putInt("ANSWER_LAYOUT_VISIBILITY", answersLayout.getVisibility());
        editor.putString("TEST_QUESTIONS", questionView.getText());
        editor.putString("SPINNER_ITEM_1", answerSpinners[0].getSelectedItem().toString());
        editor.putString("SPINNER_ITEM_2", answerSpinners[1].getSelectedItem().toString());
        editor.putString("SPINNER_ITEM_3", answerSpinners[2].getSelectedItem().toString());
        editor.putString("SPINNER_ITEM_4", answerSpinners[3].getSelectedItem().toString());
        editor.putString("SPINNER_ITEM_5", answerSpinners[4].getSelectedItem().toString());
        editor.putBoolean("ROUND_QUESTIONS_CORRECTED", questionsCorrected);
        editor.putInt("ATTEMPT_NUMBER", attemptNumber);
        editor.putInt("CURRENT_ROUND_NUMBER", currentRound);
        editor.putInt("ROUND_NOTE", roundScore);
        editor.putInt("SUCCESSFUL_ROUND_NUMBER", successfulRounds);
        editor.putInt("TEST_NOTE", testScore);
        editor.putBoolean("ROUND_IS_REACHED", roundReached);
        // Kept in order: question i is randomIndexes.get(i), its answer sits at slot answerOrder[i].
        editor.putString("RANDOM_INDEXES", TextUtils.join(",", randomIndexes));
        editor.putString("ANSWER_ORDER", TextUtils.join(",", answerOrder));
        editor.putInt("VALIDATE_BUTTON_VISIBILITY", checkButton.getVisibility());
        editor.apply();
    }

    /**
     * Turns the round into a read-only correction in which each question is followed by its
     * correct answer, the answer list and table are hidden, and the button becomes Suivant.
     * roundReached is set without touching successfulRounds or testScore, so the round adds
     * nothing to the totals.
     */
    public void showCorrection(){
        questionsCorrected = true;
        labelView.setText("Correction");
        answersLayout.setVisibility(View.GONE);
        StringBuilder qAndA = new StringBuilder();
        for(int i = 0; i < randomIndexes.size(); i++){
            qAndA.append(i+1 + ") ");
            qAndA.append(questionBank.getTopics().get(testIndex).get(randomIndexes.get(i)).get(0) + " ");
            qAndA.append(questionBank.getTopics().get(testIndex).get(randomIndexes.get(i)).get(1) + "<br>");
        }
        questionView.setText(qAndA.toString());
        tableLayout.setVisibility(View.GONE);
        // Shows the button again if it was GONE, because the next click is what moves to the next
        // round.
        if(checkButton.getVisibility() == View.GONE){
            checkButton.setVisibility(View.VISIBLE);
        }
        checkButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.next, 0, 0, 0);
        checkButton.setText("Suivant");
        attemptNumber = 0;
        roundReached = true;
        saveState();
    }

    public void startUpdates() {
        // A delay of 0 queues the first refresh on the handler's looper right after the current
        // work.
        handler.postDelayed(updateRunnable, 0);
    }

    public void stopUpdates() {
        handler.removeCallbacks(updateRunnable);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the callbacks stops the repeating refresh once the views are gone.
        stopUpdates();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the views each time the fragment returns to the foreground.
        refreshQuestionViews();
    }

}
