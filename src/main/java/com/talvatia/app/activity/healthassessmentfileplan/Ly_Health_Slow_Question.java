/*
 * Runs a paged health questionnaire with one fragment per question in a ViewPager that cannot be
 * swiped, so pages change only through the previous/next buttons. Branching skips questions
 * depending on earlier answers, which are encoded strings such as comma lists and "-"-joined
 * halves read straight from the question entities. Questions are fetched by position, so question
 * id N is expected at list index N-1. The static menuParams array holds one state per question (0
 * not answered, 1 answered, 2 skipped by a branch); goToNextQuestion updates parts of it as pages
 * are left, and refreshMenuState recomputes all of it. onCreate must run initViews, which loads
 * the questions, before loadQuestionnaire, because initMenu sizes menuParams from the question
 * count.
 */
package com.talvatia.app.activity.healthassessmentfileplan;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvatia.app.R;
import com.talvatia.app.activity.BaseActivity;
import com.talvatia.app.adapter.QuestionPagerAdapter;
import com.talvatia.app.bean.Ly_Health_QuestionEntity;
import com.talvatia.app.bean.Ly_Health_Question_All;
import com.talvatia.app.data.QuestionRepository;
import com.talvatia.app.fragment.question.BodyInfoFragment;
import com.talvatia.app.fragment.question.MultiChoiceFragment;
import com.talvatia.app.fragment.question.QuestionFragment;
import com.talvatia.app.network.QuestionnaireService;
import com.talvatia.app.util.DialogUtil;
import com.talvatia.app.util.PreferenceUtil;
import com.talvatia.app.util.ToastUtil;
import com.talvatia.app.view.HealthWenjuanMenuView;
import com.talvatia.app.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 慢病问卷评估
 */
public class Ly_Health_Slow_Question extends BaseActivity implements View.OnClickListener{

	private ImageView titleBackView;
	private TextView titleTextView;
	private ImageView titleSaveView;

	/**
	 * Static, so each new instance of this screen overwrites it, and other classes can reach the
	 * pager, the menu and the state array without a reference to the activity.
	 */
	public static MyViewPager viewPager;
	private ImageView prevButton;
	private TextView numberTextView;
	private ImageView nextButton;
	/**
	 * One entry per question, at index question id - 1: 0 means no answer, 1 answered, and 2
	 * skipped by a branch; created zeroed in initMenu and drawn by menuView.
	 */
	public static int[] menuParams;
	public static HealthWenjuanMenuView menuView;
	private QuestionPagerAdapter pagerAdapter;
	private BodyInfoFragment bodyInfoFragment;
	private QuestionFragment questionFragment;
	private MultiChoiceFragment multiChoiceFragment;
	Dialog loadingDialog;

	Ly_Health_QuestionEntity questionEntity;
	List<Ly_Health_Question_All> questions;
	private List<Fragment> fragments;
	/**
	 * 1-based number of the shown question, so the pager position and the list index of the shown
	 * question are both currentIndex - 1.
	 */
	int currentIndex = 1;
	/**
	 * Copied from the launching intent's "flag" extra in onCreate, so it can be null; a null flag
	 * or the value "0" keeps the save button visible, and any other value hides it.
	 */
	private String flag = "";
	/**
	 * Read from the intent's "id" extra, 0 when absent, and passed to the questionnaire service.
	 */
	int questionnaireId = 0;

	private final int fixedTypeA = 10;
	private final int fixedTypeB = 11;
	private final int fixedTypeC = 12;
	Gson gson = new Gson();
	/**
	 * Created with this activity and handed to the questionnaire service in loadQuestionnaire.
	 */
	Handler handler = new SlowQuestionHandler(this);
	/**
	 * Holds the value after loadQuestions swaps the stored 1 and 2; it decides whether the
	 * body-info save check runs on page 59 (gender 1) or page 49 (gender 2), and how
	 * goToPreviousQuestion leaves question 59.
	 */
	private int gender = 0;

	/**
	 * Recomputes every entry of menuParams from the current answers using the same skip rules as
	 * navigation, then redraws the menu. Questions are read by position, e.g. questions.get(6) is
	 * question 7 and questions.get(9) is question 10, so the list must be ordered by id from 1.
	 * Some branches leave an entry as it was, e.g. question 26 while question 25 is still empty.
	 */
	final void refreshMenuState() {
		for (int i = 0; i < questions.size(); i++) {
			Ly_Health_Question_All question = questions.get(i);
			// Question 8 counts only when the first "-"-separated half of question 7's answer has
			// "1" at comma position 6; any other value there marks it skipped (2), and an empty
			// question 7 falls back to the plain answered check.
			if (question.getId() == 8) {
				if (questions.get(6).getAnswer() != null && !questions.get(6).getAnswer().equals("")) {
					String answer = questions.get(6).getAnswer().split("-")[0];
					if (answer.split(",")[6].equals("1")) {
						menuParams[i] = hasAnswerValue(question.getAnswer());
					} else {
						menuParams[i] = 2;
					}
				} else {
					menuParams[i] = hasAnswerValue(question.getAnswer());
				}
			} else if (question.getId() == 9) {
				if (questions.get(6).getAnswer() != null && !questions.get(6).getAnswer().equals("")) {
					String answer = questions.get(6).getAnswer().split("-")[1];
					if (answer.split(",")[6].equals("1")) {
						menuParams[i] = hasAnswerValue(question.getAnswer());
					} else {
						menuParams[i] = 2;
					}
				} else {
					menuParams[i] = hasAnswerValue(question.getAnswer());
				}
			} else if (question.getId() >= 11 && question.getId() <= 20) {// 11~20题受第10题答案影响
				if (questions.get(9).getAnswer() != null && !questions.get(9).getAnswer().equals("")) {
					String answer = questions.get(9).getAnswer();
					// Question 10 = "3": questions 11 to 18 are skipped and 19 is required; 20
					// follows question 19, counting when 19 is "1", skipped when it is "2", and
					// not answered otherwise.
					if (answer.equals("3")) {
						if (question.getId() < 19) {
							menuParams[i] = 2;
						} else if (question.getId() == 19) {
							menuParams[i] = hasAnswerValue(questions.get(18).getAnswer());
						} else if (questions.get(18).getAnswer() != null && questions.get(18).getAnswer().equals("1")) {
							menuParams[i] = hasAnswerValue(questions.get(19).getAnswer());
						} else if (questions.get(18).getAnswer() != null && questions.get(18).getAnswer().equals("2")) {
							menuParams[i] = 2;
						} else {
							menuParams[i] = 0;
						}
					} else if (answer.equals("2")) {
						// Question 10 = "2": questions 11 to 17 are skipped, 18 and 19 are
						// required, and 20 follows question 19 as above.
						if (question.getId() < 18) {
							menuParams[i] = 2;
						} else if (question.getId() == 18) {
							menuParams[i] = hasAnswerValue(question.getAnswer());
						} else if (question.getId() == 19) {
							menuParams[i] = hasAnswerValue(question.getAnswer());
						} else if (questions.get(18).getAnswer() != null && questions.get(18).getAnswer().equals("1")) {
							menuParams[i] = hasAnswerValue(questions.get(19).getAnswer());
						} else if (questions.get(18).getAnswer() != null && questions.get(18).getAnswer().equals("2")) {
							menuParams[i] = 2;
						} else {
							menuParams[i] = 0;
						}
					} else if (answer.equals("1")) {
						// Question 10 = "1": questions 11 to 17 are required and 18 to 20 skipped;
						// any other value of question 10 leaves these entries unchanged.
						if (question.getId() < 18) {
							menuParams[i] = hasAnswerValue(question.getAnswer());
						} else {
							menuParams[i] = 2;
						}
					}
				} else {
					// While question 10 is empty, all of its dependents show as not answered.
					menuParams[i] = 0;
				}
			}
			else if(question.getId() == 21){
				// Question 21's answer is a "-"-joined list of parts, each a comma list: position
				// 0 = "1" completes a part; otherwise position 1 = "1" needs 2 and 3 filled, or
				// position 4 = "1" needs 5 and 6 filled; anything else is incomplete. The loop
				// stops with 0 at the first incomplete part, so the entry is 1 only when every
				// part passes; an answer without "-" or equal to the text "null" gives 0.
				String title22answer = question.getAnswer();
				if(title22answer != null && !title22answer.equals("null") && !title22answer.equals("")){
					if(title22answer.indexOf("-") > -1){
						String [] title22arrays = question.getAnswer().split("-");
						for (String et : title22arrays) {
							if(et == null || et.equals("") || et.equals("null")){
								menuParams[i] = 0;
								break;
							}else{
								String[] title22items = et.split(",");
								if(title22items[0].trim().equals("1")){
									menuParams[i] = 1;
								}else{
									if(title22items[1].trim().equals("1")){
										if(title22items[2].trim().equals("") || title22items[3].trim().equals("")){
											menuParams[i] = 0;
											break;
										}else{
											menuParams[i] = 1;
										}
	                                }
	                                else{
	                                	if(title22items[4].trim().equals("1")){
	                                		if(title22items[5].trim().equals("") || title22items[6].trim().equals("")){
	                                			menuParams[i] = 0;
												break;
	                                		}
	                                		else{
	                                			menuParams[i] = 1;
	                                		}
	                                	}else{
	                                		menuParams[i] = 0;
											break;
	                                	}
	                                }
								}
							}
						}
					}
					else{
						menuParams[i] = 0;
					}
				}else{
					menuParams[i] = 0;
				}
			}
			else if(question.getId() == 26){
				// Question 26 is skipped when question 25 is "1"; while question 25 is empty the
				// entry keeps its previous value.
				String title25answer = questions.get(24).getAnswer();
				if(title25answer != null && !title25answer.equals("")){
					if(title25answer.equals("1")){
						menuParams[i] = 2;
					}
					else{
						menuParams[i] = hasAnswerValue(question.getAnswer());
					}
				}
			}
			else if(question.getId() >= 51 && question.getId() <= 53){
				// Questions 51 to 53 are skipped when question 50 is "2", and are left unchanged
				// while question 50 is empty.
				String title50answer = questions.get(49).getAnswer();
				if(title50answer != null && !title50answer.equals("")){
					if(title50answer.equals("2")){
						menuParams[i] = 2;
					}
					else{
						menuParams[i] = hasAnswerValue(question.getAnswer());
					}
				}
			}else if(question.getId() >= 56 && question.getId() <= 58){
				// Questions 56 to 58 follow question 55 in the same way.
				String id55answer = questions.get(54).getAnswer();
				if(id55answer != null && !id55answer.equals("")){
					if(id55answer.equals("2")){
						menuParams[i] = 2;
					}
					else{
						menuParams[i] = hasAnswerValue(question.getAnswer());
					}
				}
			}else if(question.getId() == 59){// 体检信息,检查前11项是否都已填写
				boolean isHasEmpty = false;
				// A null answer becomes "" and splits into one empty entry, giving 0. String.split
				// drops trailing empty strings, so blanks after the last filled value are not
				// seen; at most entries 0 to 10 are checked.
				String [] answerArray = (question.getAnswer() == null ? "" : question.getAnswer()).split(",");
				if(answerArray != null && !answerArray.equals("")){
					for (int j = 0; j < answerArray.length; j++) {
						if(j > 10){
							break;
						}
						if(answerArray[j] == null || answerArray[j].trim().equals("")){
							menuParams[i] = 0;
							isHasEmpty=true;
							break;
						}
					}
					if(isHasEmpty){
						menuParams[i] = 0;
					}
					else{
						menuParams[i] = 1;
					}
				}
			}
			else {
				//默认情况
				if (question.getAnswer() == null || question.getAnswer().equals("")) {
					menuParams[i] = 0;
				} else {
					menuParams[i] = 1;
				}
			}
		}
		menuView.showMenuParams(menuParams, currentIndex);
	}

	/**
	 * Returns 0 for a null or empty answer and 1 otherwise, so the text "null" counts as answered
	 * here.
	 */
	private int hasAnswerValue(String answerValue) {
		if (answerValue == null || answerValue.equals("")) {
			return 0;
		}
		return 1;
	}

	/**
	 * Asks whether to abandon the questionnaire, warning that nothing will be kept; used by both
	 * the title back button and the device back key.
	 */
	private void confirmExit() {
		DialogUtil.showConfirmDialog(this, "是否中断问卷,中断之后问卷将不保存!", "否", "是", new ExitConfirmListener(this), true);
	}

	/**
	 * Picks the dialog text from hasUnfinishedQuestion, which also clamps age answers and flushes
	 * the body-info page before the dialog appears. With unfinished questions the choices are keep
	 * answering or save a draft; otherwise they are save a draft or submit. The same flag goes to
	 * both listeners, so each one knows which pair of choices was shown.
	 */
	private void confirmSave() {
		boolean hasUnFinished = hasUnfinishedQuestion();
		String message;
		String negativeText;
		String positiveText;

		if (hasUnFinished) {
			message = "您还有题目没有答完,需要提交暂存吗?";
			negativeText = "不,继续作答";
			positiveText = "是,暂存评估";
		} else {
			message = "您的题已答完,请选择提交或者暂存?";
			negativeText = "暂 存";
			positiveText = "提 交";
		}

		DialogUtil.showChoiceDialog(this, message, negativeText, positiveText,
				new SaveDialogNegativeListener(this, hasUnFinished),
				new SaveDialogPositiveListener(this, hasUnFinished), true);
	}

	/**
	 * Returns true at the first question in list order that still needs an answer under the
	 * branching rules, and false when none does. Before checking each question it clamps age
	 * answers and flushes the body-info page, so these side effects happen only for questions up
	 * to the first unfinished one.
	 */
	private boolean hasUnfinishedQuestion() {
		for (int i = 0; i < questions.size(); i++) {
			Ly_Health_Question_All question = questions.get(i);
			// Logs every answer it checks at error level, keyed by its 1-based position.
			Log.e("第"+(i+1)+"题", question.getAnswer()+"");

			// Ages in questions 17 and 18 are held to 6..32, and question 49 to 6..50; e.g. "4"
			// becomes "6", and "40" becomes "32" for question 17 but stays as it is for question
			// 49. Integer.parseInt throws on a non-numeric answer.
			if (question.getId() == 17 || question.getId() == 18 || question.getId() == 49) {// 年龄限制在范围内
				if (question.getAnswer() != null && !question.getAnswer().equals("")) {
					String value = question.getAnswer().toString();
					int age = Integer.parseInt(value);
					if (age < 6) {
						question.setAnswer("6");
					} else if (question.getId() == 49) {
						if (age > 50) {
							question.setAnswer("50");
						}
					} else if (age > 32) {
						question.setAnswer("32");
					}
				}
			}else if(question.getId() == 51 || question.getId() == 56){
				// Questions 51 and 56 are both held to 12..50; e.g. "60" becomes "50" and "10"
				// becomes "12".
				if (question.getAnswer() != null && !question.getAnswer().equals("")) {
					String value = question.getAnswer().toString();
					int age = Integer.parseInt(value);
					if(question.getId() == 51){
						if (age < 12) {
							question.setAnswer("12");
						} else if (age > 50) {
							question.setAnswer("50");
						}
					}
					else{
						if (age < 12) {
							question.setAnswer("12");
						} else if (age > 50) {
							question.setAnswer("50");
						}
					}
				}
			}else if(question.getId() == 59){
				// Writes the body-info fragment's fields into the answer before question 59 is
				// checked below.
				if(bodyInfoFragment != null)
					bodyInfoFragment.saveBodyInfo();
			}

			//检测是否答题完成
			if (question.getId() == 4 || question.getId() == 7) {
				// Questions 4 and 7 never count as unfinished, matching validateAnswer, which
				// always lets them through.
				continue;
			} else {
				if (question.getAnswer() != null && !question.getAnswer().equals("")) {
					// Uses the same part rules as validateAnswer, including that a "0" in a
					// required pair counts as missing.
					if (question.getId() == 21) {
						String answerValue = question.getAnswer();
						if(answerValue != null && !answerValue.equals("null") && !answerValue.equals("")){
							if(answerValue.indexOf("-") > -1){
								String [] title22arrays = question.getAnswer().split("-");
								for (String et : title22arrays) {
									if(et != null && !et.equals("") && !et.equals("null")){
										String[] title22items = et.split(",");
										if(title22items[0].trim().equals("1")){
											// 无操作
										}
										else if(title22items[1].trim().equals("1")){
											if(title22items[2].trim().equals("") || title22items[3].trim().equals("")){
												return true;
											}
											else{
												if(title22items[2].equals("0") || title22items[3].equals("0")){
													return true;
												}
											}
										}else{
											if(title22items[4].trim().equals("1")){
												if(title22items[5].trim().equals("") || title22items[6].trim().equals("")){
													return true;
												}
												else{
													if(title22items[5].equals("0") || title22items[6].equals("0")){
														return true;
													}
												}
											}
											else{
												return true;
											}
										}
									}
									else{
										return true;
									}
								}
							}
							else{
								return true;
							}
						}
						else{
							return true;
						}
					} else if(question.getId() == 59){
						// Only the first 11 comma entries of the body-info answer must be
						// non-blank.
						if(question.getAnswer() != null){
							String [] answerArray = question.getAnswer().split(",");
							for (int j = 0; j < answerArray.length; j++) {
								if(j > 10){
									break;
								}
								if(answerArray[j] == null || answerArray[j].trim().equals("")){
									return true;
								}
							}
						}
					}
				} else {
					// An empty answer is unfinished only if branching would show the question:
					// e.g. question 8 only when question 7's first half has "1" at position 6, and
					// question 20 only when question 19 is "1".
					if (question.getId() == 8) {
						if (questions.get(6).getAnswer() != null) {
							String answer = questions.get(6).getAnswer().split("-")[0];
							if(!answer.equals("null") && answer.split(",")[6].trim().equals("1")){
								return true;
							}
						}
					} else if (question.getId() == 9) {
						if (questions.get(6).getAnswer() != null) {
							String answer = questions.get(6).getAnswer().split("-")[1];
							if(!answer.equals("null") && answer.split(",")[6].trim().equals("1")){
								return true;
							}
						}
					} else if (question.getId() >= 11 && question.getId() <= 17) {
						// Questions 11 to 17 are required only when question 10 is "1".
						if (questions.get(9).getAnswer().equals("1")) {
							return true;
						}
					} else if (question.getId() == 18 || question.getId() == 19) {
						if (questions.get(9).getAnswer() != null && (questions.get(9).getAnswer().equals("2")
								|| (question.getId() == 19 && questions.get(9).getAnswer().equals("3")))) {
							return true;
						}
					} else if (question.getId() == 20) {
						if (questions.get(18).getAnswer() != null && questions.get(18).getAnswer().equals("1")) {
							return true;
						}
					} else if(question.getId() == 26){
						String title25answer = questions.get(24).getAnswer();
						if(title25answer != null && title25answer.equals("2")){
							return true;
						}
					} else if(question.getId() >= 51 && question.getId() <= 53){
						String title50answer = questions.get(49).getAnswer();
						if(title50answer != null && title50answer.equals("1"))
							return true;
					}else if(question.getId() >= 56 && question.getId() <= 57){
						String id55answer = questions.get(54).getAnswer();
						if(id55answer != null && id55answer.equals("1")){
							return true;
						}
					}else if(question.getId() == 58){
						// Question 58 is required only when question 55 and question 57 are both
						// "1".
						String id55answer = questions.get(54).getAnswer();
						if(id55answer != null && id55answer.equals("1")){
							if(questions.get(56).getAnswer() != null && questions.get(56).getAnswer().equals("1")) {
								return true;
							}
						}
					} else {
						// Every other empty answer is unfinished.
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_title_iv_back:
				confirmExit();
				break;
			case R.id.activity_title_iv_save:
				confirmSave();
				break;
			// The body-info page is 59 for gender 1 and 49 for gender 2; here the result of
			// saveBodyInfo is ignored, unlike on the next button, so the user can go back from an
			// incomplete page.
			case R.id.health_fillout_questionnare_back:
				// 离开体检信息题时先保存
				if(gender == 1){
					if(currentIndex == 59){
						if(bodyInfoFragment != null){
							bodyInfoFragment.saveBodyInfo();
						}
					}
				}else if(gender == 2){
					if(currentIndex == 49){
						if(bodyInfoFragment != null){
							bodyInfoFragment.saveBodyInfo();
						}
					}
				}
				// The decrement makes currentIndex the 0-based list index of the question being
				// left, which goToPreviousQuestion expects; e.g. on question 9 it becomes 8, and
				// questions.get(8) is question 9.
				if (currentIndex > 1) {
					currentIndex--;
					goToPreviousQuestion(currentIndex);// 前往上一个问题
				} else {
					ToastUtil.show("当前已经是第一道题！");
				}
				break;
			case R.id.health_fillout_questionnare_next:
				// Moving forward from the body-info page is refused with a toast while
				// saveBodyInfo returns false; the break leaves the switch, so no navigation
				// happens.
				if(gender == 1){
					if(currentIndex == 59){
						if(bodyInfoFragment != null){
							if(!bodyInfoFragment.saveBodyInfo()){
								ToastUtil.show("请完善体检信息!");
								break;
							}
						}
					}
				}else if(gender == 2){
					if(currentIndex == 49){
						if(bodyInfoFragment != null){
							if(!bodyInfoFragment.saveBodyInfo()){
								ToastUtil.show("请完善体检信息!");
								break;
							}
						}
					}
				}
				// On the last page a toast is shown instead of navigating.
				if (currentIndex < fragments.size()) {
					goToNextQuestion(currentIndex);
				} else {
					ToastUtil.show("当前已经是最后一道题！");
				}
				break;
		}
	}

	/**
	 * Moves back to the nearest earlier question that branching would have shown. previousIndex is
	 * the 0-based index of the current question, so setCurrentItem(previousIndex - 1) is the page
	 * just before it, and larger offsets jump over skipped pages.
	 */
	private void goToPreviousQuestion(int previousIndex) {
		Ly_Health_Question_All question = questions.get(previousIndex);//获取当前问题
		// From question 9 it goes to question 8 (page 7) if question 7's first half has "1" at
		// position 6, else to question 7 (page 6).
		if (question.getId() == 9) {
			if (questions.get(6).getAnswer() != null) {
				String answer = questions.get(6).getAnswer().split("-")[0];
				if(!answer.equals("null") && answer.split(",")[6].trim().equals("1")){
					viewPager.setCurrentItem(previousIndex - 1);
				}
				else{
					viewPager.setCurrentItem(previousIndex - 2);
				}
			} else {
				viewPager.setCurrentItem(previousIndex - 2);
			}
		} else if (question.getId() == 10) {
			// From question 10 it goes to question 9 if question 7's second half has the flag,
			// else to question 8 if the first half has it, else to question 7.
			if (questions.get(6).getAnswer() != null) {
				String answer1 = questions.get(6).getAnswer().split("-")[0];
				String answer2 = questions.get(6).getAnswer().split("-")[1];
				if(!answer2.equals("null") && answer2.split(",")[6].trim().equals("1")){
					viewPager.setCurrentItem(previousIndex - 1);
				}
				else{
					if(!answer1.equals("null") && answer1.split(",")[6].trim().equals("1")){
						viewPager.setCurrentItem(previousIndex - 2);
					}
					else{
						viewPager.setCurrentItem(previousIndex - 3);
					}
				}
			} else {
				viewPager.setCurrentItem(previousIndex - 3);
			}
		} else if (question.getId() == 18) {
			// Question 18 is reached only when question 10 is "2", so back goes straight to
			// question 10 (17 - 8 = page 9).
			viewPager.setCurrentItem(previousIndex-8);
		} else if (question.getId() == 19) {
			// From question 19 it goes to question 17 when question 10 is "1", to question 18 when
			// it is "2", and otherwise to question 10 (18 - 9 = page 9).
			String answer = questions.get(9).getAnswer();
			if (answer != null && answer.equals("1")) {
				viewPager.setCurrentItem(previousIndex - 2);
			} else if (answer != null && answer.equals("2")) {
				viewPager.setCurrentItem(previousIndex - 1);
			} else {
				viewPager.setCurrentItem(previousIndex - 9);
			}
		} else if(question.getId() == 21){
			// From question 21 it goes to question 17 when question 10 is "1" (20 - 4 = page 16);
			// otherwise to question 20 when question 19 is "1", else to question 19.
			String answer = questions.get(9).getAnswer();
			if (answer != null && answer.equals("1")) {
				viewPager.setCurrentItem(previousIndex - 4);
			} else if (answer != null && answer.equals("2")) {
				if(questions.get(18).getAnswer() != null){
					if(questions.get(18).getAnswer().equals("1")){
						viewPager.setCurrentItem(previousIndex - 1);
					}
					else{
						viewPager.setCurrentItem(previousIndex - 2);
					}
				}
				else{
					viewPager.setCurrentItem(previousIndex - 2);
				}
			} else {
				if(questions.get(18).getAnswer() != null){
					if(questions.get(18).getAnswer().equals("1")){
						viewPager.setCurrentItem(previousIndex - 1);
					}
					else{
						viewPager.setCurrentItem(previousIndex - 2);
					}
				}
				else{
					viewPager.setCurrentItem(previousIndex - 2);
				}
			}
		} else if (question.getId() == 27) {
			// From question 27 it goes to question 26 only when question 25 is "2", and otherwise
			// to question 25.
			String title25answer = questions.get(24).getAnswer();
			if (title25answer != null && title25answer.equals("1")) {
				viewPager.setCurrentItem(previousIndex - 2);
			} else if (title25answer != null && title25answer.equals("2")) {
				viewPager.setCurrentItem(previousIndex - 1);
			} else {
				viewPager.setCurrentItem(previousIndex - 2);
			}
		} else if(question.getId() == 54){
			// From question 54 it goes to question 53 when question 50 is "1", and otherwise to
			// question 50 (53 - 4 = page 49).
			String title49answer = questions.get(49).getAnswer();
			if (title49answer != null && title49answer.equals("1")) {
				viewPager.setCurrentItem(previousIndex - 1);
			} else if (title49answer != null && title49answer.equals("2")) {
				viewPager.setCurrentItem(previousIndex - 4);
			} else {
				viewPager.setCurrentItem(previousIndex - 4);
			}
		}else if(question.getId() == 59){
			// From question 59 with gender 1 it goes to question 57 when question 55 is "1" and
			// question 57 is "2", to question 58 when 55 is "1" otherwise, and to question 55 when
			// 55 is not "1"; other genders go to the page just before.
			if(gender == 1){
				String id55answer = questions.get(54).getAnswer();
				if (id55answer != null && id55answer.equals("1")) {
					if(questions.get(56).getAnswer() != null && questions.get(56).getAnswer().equals("2")){
						viewPager.setCurrentItem(previousIndex - 2);
					}
					else{
						viewPager.setCurrentItem(previousIndex - 1);
					}
				} else if (id55answer != null && id55answer.equals("2")) {
					viewPager.setCurrentItem(previousIndex - 4);
				} else {
					viewPager.setCurrentItem(previousIndex - 4);
				}
			}else{
				viewPager.setCurrentItem(previousIndex - 1);
			}
		} else {
			viewPager.setCurrentItem(previousIndex - 1);
		}
	}

	/**
	 * nextIndex equals currentIndex, so questions.get(nextIndex - 1) is the question shown and
	 * setCurrentItem(nextIndex) is the following page, while larger targets skip questions.
	 * Nothing moves when validateAnswer rejects the current answer. Skipped questions get 2 in
	 * menuParams, and the ones now in play get their answered state.
	 */
	private void goToNextQuestion(int nextIndex) {
		Ly_Health_Question_All question = questions.get(nextIndex - 1);
		if (!validateAnswer(question)) {
			return;
		}

		// Question 4 passes validation unchecked and is marked answered when left.
		if (question.getId() == 4) {//第四题
			menuParams[3] = 1;
			viewPager.setCurrentItem(nextIndex);
		} else if (question.getId() == 7) {//第七题
			// Question 7 leads to question 8 if its answer's first half has "1" at position 6,
			// else to question 9 if the second half has it, else to question 10. menuParams[7] and
			// [8] (questions 8 and 9) are set from the same flags, and a null answer skips both to
			// reach page 9.
			if (questions.get(6).getAnswer() != null) {
				String answer1 = questions.get(6).getAnswer().split("-")[0];
				String answer2 = questions.get(6).getAnswer().split("-")[1];

				if(!answer1.equals("null") && answer1.split(",")[6].trim().equals("1")){
					viewPager.setCurrentItem(nextIndex);
				}
				else{
					if(!answer2.equals("null") && answer2.split(",")[6].trim().equals("1")){
						viewPager.setCurrentItem(nextIndex + 1);
					}
					else{
						viewPager.setCurrentItem(nextIndex + 2);
					}
				}

				if(!answer1.equals("null") && answer1.split(",")[6].trim().equals("1")){
					menuParams[question.getId()] = hasAnswerValue(questions.get(question.getId()).getAnswer());
				}
				else{
					menuParams[question.getId()] = 2;
				}
				if(!answer2.equals("null") && answer2.split(",")[6].trim().equals("1")){
					menuParams[question.getId() + 1] = hasAnswerValue(questions.get(question.getId() + 1).getAnswer());
				}
				else{
					menuParams[question.getId() + 1] = 2;
				}
			} else {
				viewPager.setCurrentItem(nextIndex + 2);
				menuParams[question.getId()] = 2;
				menuParams[question.getId() + 1 ] = 2;
			}
			menuParams[question.getId() - 1] = 1;
		} else if (question.getId() == 8) {
			// From question 8 it goes to question 9 if question 7's second half has the flag, else
			// to question 10.
			if (questions.get(6).getAnswer() != null) {
				String answer = questions.get(6).getAnswer().split("-")[1];
				if(answer.split(",")[6].trim().equals("1")){
					viewPager.setCurrentItem(nextIndex);
				}
				else{
					viewPager.setCurrentItem(nextIndex + 1);
				}
			} else {
				viewPager.setCurrentItem(nextIndex + 1);
				menuParams[question.getId()] = 2;
			}
		}  else if (question.getId() == 10) {
			// The answer is not null here because validateAnswer has already rejected an empty
			// one. "1" goes to question 11 (page 10), "2" to question 18 (10 + 7), and anything
			// else to question 19 (10 + 8); entries 10 to 19 (questions 11 to 20) are set to
			// match, as in refreshMenuState.
			String answer = questions.get(9).getAnswer();
			if (answer.equals("1")) {
				viewPager.setCurrentItem(nextIndex);
				menuParams[10] = hasAnswerValue(questions.get(10).getAnswer());
				menuParams[11] = hasAnswerValue(questions.get(11).getAnswer());
				menuParams[12] = hasAnswerValue(questions.get(12).getAnswer());
				menuParams[13] = hasAnswerValue(questions.get(13).getAnswer());
				menuParams[14] = hasAnswerValue(questions.get(14).getAnswer());
				menuParams[15] = hasAnswerValue(questions.get(15).getAnswer());
				menuParams[16] = hasAnswerValue(questions.get(16).getAnswer());
				menuParams[17] = 2;
				menuParams[18] = 2;
				menuParams[19] = 2;
			} else if (answer.equals("2")) {
				viewPager.setCurrentItem(nextIndex + 7);
				menuParams[10] = 2;
				menuParams[11] = 2;
				menuParams[12] = 2;
				menuParams[13] = 2;
				menuParams[14] = 2;
				menuParams[15] = 2;
				menuParams[16] = 2;
				menuParams[17] = hasAnswerValue(questions.get(17).getAnswer());
				menuParams[18] = hasAnswerValue(questions.get(18).getAnswer());
				if (questions.get(18).getAnswer() != null && questions.get(18).getAnswer().equals("1")) {
					menuParams[19] = hasAnswerValue(questions.get(19).getAnswer());
				} else {
					menuParams[19] = 2;
				}
			} else {
				viewPager.setCurrentItem(nextIndex + 8);
				menuParams[10] = 2;
				menuParams[11] = 2;
				menuParams[12] = 2;
				menuParams[13] = 2;
				menuParams[14] = 2;
				menuParams[15] = 2;
				menuParams[16] = 2;
				menuParams[17] = 2;
				menuParams[18] = hasAnswerValue(questions.get(18).getAnswer());
				if (questions.get(18).getAnswer() != null && questions.get(18).getAnswer().equals("1")) {
					menuParams[19] = hasAnswerValue(questions.get(19).getAnswer());
				} else {
					menuParams[19] = 2;
				}
			}
		} else if (question.getId() == 17) {
			// Question 17 ends the question-10 = "1" branch, so it jumps to question 21 (17 + 3 =
			// page 20).
			viewPager.setCurrentItem(nextIndex + 3);
		} else if (question.getId() == 19) {
			// Question 19 = "1" leads to question 20; any other value goes to question 21 and
			// marks question 20 skipped.
			String answer = questions.get(18).getAnswer();
			menuParams[18] = 1;
			if (answer.equals("1")) {
				viewPager.setCurrentItem(nextIndex);
				menuParams[19] = hasAnswerValue(questions.get(19).getAnswer());
			} else {
				viewPager.setCurrentItem(nextIndex + 1);
				menuParams[19] = 2;
			}
		} else if(question.getId() == 25){
			// Question 25 = "1" skips question 26 and lands on question 27 (page 26); "2" goes to
			// question 26. Any other value leaves the pager where it is.
			String title24answer = questions.get(24).getAnswer();
			if(title24answer.equals("1")){
				viewPager.setCurrentItem(nextIndex + 1);
				menuParams[25] = 2;
			}
			else if(title24answer.equals("2")){
				viewPager.setCurrentItem(nextIndex);
				menuParams[25] = hasAnswerValue(questions.get(25).getAnswer());
			}
		}else if(question.getId() == 50){
			// Question 50 = "1" goes on to questions 51 to 53; "2" skips them and lands on
			// question 54 (50 + 3).
			String title49answer = questions.get(49).getAnswer();
			if(title49answer.equals("1")){
				viewPager.setCurrentItem(nextIndex);
				menuParams[50] = hasAnswerValue(questions.get(50).getAnswer());
				menuParams[51] = hasAnswerValue(questions.get(51).getAnswer());
				menuParams[52] = hasAnswerValue(questions.get(52).getAnswer());
			}
			else if(title49answer.equals("2")){
				viewPager.setCurrentItem(nextIndex + 3);
				menuParams[50] = 2;
				menuParams[51] = 2;
				menuParams[52] = 2;
			}
		}
		else if(question.getId() == 55){
			String title54answer = questions.get(54).getAnswer();
			if(title54answer.equals("1")){
				viewPager.setCurrentItem(nextIndex);
				menuParams[55] = hasAnswerValue(questions.get(55).getAnswer());
				menuParams[56] = hasAnswerValue(questions.get(56).getAnswer());
				String title55answer = questions.get(56).getAnswer();
				if(title55answer != null && title55answer.equals("1")){
					menuParams[57] = hasAnswerValue(questions.get(57).getAnswer());
				}
				else{
					menuParams[57] = 2;
				}
			}
			else if(title54answer.equals("2")){
				viewPager.setCurrentItem(nextIndex + 3);
				menuParams[55] = 2;
				menuParams[56] = 2;
				menuParams[57] = 2;
			}
		}
		else if(question.getId() == 57){
			String title56answer = questions.get(56).getAnswer();
			if(title56answer.equals("1")){
				viewPager.setCurrentItem(nextIndex);
			}
			else if(title56answer.equals("2")){
				viewPager.setCurrentItem(nextIndex + 1);
			}
		}
		else {
			viewPager.setCurrentItem(nextIndex);
			if (nextIndex == questions.size()){ //答题完成,提示暂存问卷或者提交问卷
				confirmSave();
			}
		}
	}

	/**
	 * Shows a toast and returns false when the current answer is incomplete; questions 4 and 7 are
	 * always accepted, and any other empty answer is rejected.
	 */
	private boolean validateAnswer(Ly_Health_Question_All question) {
		if(question.getId() == 4 || question.getId() == 7){
			return true;
		}else{
			if (question.getAnswer() == null || question.getAnswer().equals("")) {
				ToastUtil.show("请先完成当前题!");
				return false;
			} else {
				// Each "-"-separated part must pass: position 0 = "1"; or position 1 = "1" with 2
				// and 3 filled and not "0"; or position 4 = "1" with 5 and 6 filled and not "0".
				// E.g. a part "0,1,3,0" fails because position 3 is "0".
				if (question.getId() == 21) {
					String answer = question.getAnswer();
					if (answer != null && !answer.equals("null") && !answer.equals("")) {
						if (answer.indexOf("-") > -1) {
							String[] title22arrays = question.getAnswer().split("-");
							for (String et : title22arrays) {
								if (et == null || et.equals("") || et.equals("null")) {
									ToastUtil.show("当前题还有未完成部分,请完成!");
									return false;
								} else {
									String[] title22items = et.split(",");
									if (title22items[0].trim().equals("1")) {
										// 无操作
									} else if (title22items[1].trim().equals("1")) {
										if (title22items[2].trim().equals("") || title22items[3].trim().equals("")
												|| title22items[2].trim().equals("0")
												|| title22items[3].trim().equals("0")) {
											ToastUtil.show("当前题还有未完成部分,请完成!");
											return false;
										}
									} else {
										if (title22items[4].trim().equals("1")) {
											if (title22items[5].trim().equals("") || title22items[6].trim().equals("")
													|| title22items[5].trim().equals("0")
													|| title22items[6].trim().equals("0")) {
												ToastUtil.show("当前题还有未完成部分,请完成!");
												return false;
											}
										} else {
											ToastUtil.show("当前题还有未完成部分,请完成!");
											return false;
										}
									}
								}
							}
						} else {
							ToastUtil.show("当前题还有未完成部分,请完成!");
							return false;
						}
					} else {
						ToastUtil.show("当前题还有未完成部分,请完成!");
						return false;
					}
				} else if (question.getId() == 22) {
					// Rejected when the first three comma values are all "2".
					String[] answerValues = question.getAnswer().split(",");
					if (answerValues[0].equals("2") && answerValues[1].equals("2") && answerValues[2].equals("2")) {
						ToastUtil.show("当前题还有未完成部分,请完成!");
						return false;
					}
				}
				else if(question.getId() == 26){
					// The ten values form five pairs (0,1), (2,3) up to (8,9), and at least one
					// pair must have both values filled.
					String [] answer = question.getAnswer().split(",");
					if((answer[0].equals("") || answer[1].equals("")) &&
							(answer[2].equals("") || answer[3].equals("")) &&
							(answer[4].equals("") || answer[5].equals("")) &&
							(answer[6].equals("") || answer[7].equals("")) &&
							(answer[8].equals("") || answer[9].equals(""))){
						ToastUtil.show("当前题还有未完成部分,请完成!");
						return false;
					}
				}
				else if(question.getId() >= 27 && question.getId() <= 30){
					// Questions 27 to 30 need both of their first two comma values.
					String [] testValues = question.getAnswer().split(",");
					if(testValues[0].equals("") || testValues[1].equals("")){
						ToastUtil.show("当前题还有未完成部分,请完成!");
						return false;
					}
				}
				return true;
			}
		}
	}

	/**
	 * Binds the title and pager views, builds the pages, then shows the counter; loadQuestions
	 * must run first because updateProgress reads fragments.size().
	 */
	private void initViews() {
		View titleView = findViewById(R.id.health_fillout_questionnare_title);
		titleBackView = (ImageView) titleView.findViewById(R.id.activity_title_iv_back);
		titleTextView = (TextView) titleView.findViewById(R.id.activity_title_tv_name);
		titleSaveView = (ImageView) titleView.findViewById(R.id.activity_title_iv_save);

		viewPager = (MyViewPager) findViewById(R.id.health_fillout_questionnare_viewpager);
		prevButton = (ImageView) findViewById(R.id.health_fillout_questionnare_back);
		numberTextView = (TextView) findViewById(R.id.health_fillout_questionnare_now_number);
		nextButton = (ImageView) findViewById(R.id.health_fillout_questionnare_next);

		titleTextView.setText(getResources().getString(R.string.health_question_illness));

		titleBackView.setOnClickListener(this);
		titleSaveView.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		loadQuestions();
		updateProgress();

		if(flag != null && !flag.equals("0")){// flag不为"0"时隐藏保存按钮
			this.titleSaveView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Shows "current/total", e.g. "3/60" on question 3 of 60; initViews calls this before initMenu
	 * creates the menu, hence the null check.
	 */
	final void updateProgress() {
		numberTextView.setText(currentIndex + "/" + fragments.size());
		if (menuView != null) {
			menuView.showMenuParams(menuParams, currentIndex);
		}
	}

	/**
	 * Builds one fragment per question from the repository list for the swapped gender and
	 * attaches them to the pager. Each fragment receives its 1-based position as "id" and the
	 * question entity as "question".
	 */
	private void loadQuestions() {
		// 读取保存的性别并互换1和2
		gender = PreferenceUtil.getInt(this, "gender", 1);
		// Values other than 1 and 2 pass through unchanged.
		if(gender == 1){
			gender = 2;
		}
		else if(gender == 2){
			gender = 1;
		}
		questions = QuestionRepository.getInstance().getQuestions(this, gender);
		fragments = new ArrayList<>();

		for (int i = 0; i < questions.size(); i++) {
			Ly_Health_Question_All question = questions.get(i);
			Bundle args = new Bundle();
			args.putInt("id", i + 1);
			args.putSerializable("question", question);

			// Questions 7 and 21 use the multi-choice page, question 59 the body-info page, and
			// all others the plain page with an answer listener. The fields keep only the last
			// fragment of each kind; for body info that is the one onClick and
			// hasUnfinishedQuestion save.
			if (question.getId() == 21 || question.getId() == 7) {
				multiChoiceFragment = new MultiChoiceFragment();
				multiChoiceFragment.setArguments(args);
				fragments.add(multiChoiceFragment);
			} else if(question.getId() == 59){
				bodyInfoFragment = new BodyInfoFragment();
				bodyInfoFragment.setArguments(args);
				fragments.add(bodyInfoFragment);
			}else {
				questionFragment = new QuestionFragment();
				questionFragment.setArguments(args);
				questionFragment.setOnAnswerChangeListener(new AnswerChangeListener(this));
				fragments.add(questionFragment);
			}
		}

		pagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOffscreenPageLimit(2);// 预缓存左右各两页
		viewPager.setScrollable(false);// 不让滑动
		viewPager.setChangeViewCallback(new PageChangeCallback(this));
	}

	/**
	 * Must run after initViews, since initMenu sizes menuParams from questions. It shows a loading
	 * dialog, keeps it in loadingDialog, and asks the service for the questionnaire with
	 * questionnaireId, the handler and fixedTypeA.
	 */
	private void loadQuestionnaire() {
		initMenu();// 初始化menu
		loadingDialog = DialogUtil.showLoadingDialog(this);
		QuestionnaireService.getInstance().loadQuestionnaire(questionnaireId, this, handler, fixedTypeA);
	}

	/**
	 * Creates the menu and a zeroed state array, so every question starts as not answered until
	 * refreshMenuState or navigation updates it.
	 */
	private void initMenu() {
		menuView = new HealthWenjuanMenuView(this, new MenuItemClickListener(this), false);

		menuParams = new int[questions.size()];
		menuView.showMenuParams(menuParams, currentIndex);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ly_health_question);

		Intent intent= getIntent();
		questionnaireId = intent.getIntExtra("id", 0);
		flag = intent.getStringExtra("flag");

		initViews();
		loadQuestionnaire();// 获取问答列表
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens the exit dialog, and super.onKeyDown is not called for it, so the
		// default back handling does not start from here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
