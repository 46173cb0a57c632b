/*
 * Shows one course's detail screen and lets the user enrol, favourite, comment on and play its
 * chapters. initData reads the course id from the Intent and asks the presenter for the course and
 * its chapters. Results come back through onSuccess by request code, which fills the header, the
 * introduction WebView, the three tabs and the bottom bar. All three tabs share one
 * SmartRefreshLayout whose refresh and load-more behaviour depends on the selected tab, and
 * bottomModuleShow swaps the bottom bar between sign-up, join-live and comment input. Video
 * attachments play in the embedded player; progress is cached through StudyProgressUtil, and
 * watched time is uploaded before switching videos, on completion and on destroy.
 */
package com.syrono.cloud.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.mvp.MvpActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.syrono.cloud.R;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.base.BaseResultArr;
import com.syrono.cloud.bean.TBChapters;
import com.syrono.cloud.bean.TBClassEvaluation;
import com.syrono.cloud.bean.TBCourseInfo;
import com.syrono.cloud.bean.TBInfoPagination;
import com.syrono.cloud.bean.TBStudyProgressBean;
import com.syrono.cloud.bean.TBUserInfo;
import com.syrono.cloud.contract.LiveCourseDetailPresenter;
import com.syrono.cloud.inter.DownloadProgressCallBack;
import com.syrono.cloud.pop.Pop_Middle;
import com.syrono.cloud.ui.adapter.ClassEvaluation_Adapter;
import com.syrono.cloud.ui.adapter.LiveCourse_Adapter_Chapter;
import com.syrono.cloud.ui.adapter.LiveCourse_Adapter_Similar;
import com.syrono.cloud.ui.adapter.listener.ItemClickListener;
import com.syrono.cloud.util_img.GlideImage;
import com.syrono.cloud.utils.DateUtil;
import com.syrono.cloud.utils.FileUtil;
import com.syrono.cloud.utils.ForegroundCallbacks;
import com.syrono.cloud.utils.JoinMeetingUtil;
import com.syrono.cloud.utils.JudgeLogin;
import com.syrono.cloud.utils.SharedpreferencesUtil;
import com.syrono.cloud.utils.StudyProgressUtil;
import com.syrono.cloud.utils.floatUtil.FloatWindow;
import com.syrono.cloud.utils.floatUtil.Util;
import com.syrono.cloud.widget.CustomVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import moe.codeest.enviews.ENPlayView;

import per.wsj.library.AndRatingBar;

//直播或录播课程详情页面
public class LiveCourseDetailActivity extends MvpActivity<LiveCourseDetailPresenter> implements BaseView, StudyProgressUtil.APICallback, VideoAllCallBack {
	@BindView(R.id.livecourse_tablayout)
	XTabLayout mTabLayout;
	@BindView(R.id.livecourse_title)
	TextView mCourseTitle;
	@BindView(R.id.livecourse_learned)
	TextView mLearned;
	@BindView(R.id.livecourse_score)
	TextView mCourseScore;
	@BindView(R.id.livecourse_cover)
	ImageView mCover;
	@BindView(R.id.livecourse_info)
	TextView mCourseInfo;

	/**
	 * Stays hidden until configAndPlayVideo makes it visible; it is set up lazily by initPlayer on
	 * the first video click.
	 */
	@BindView(R.id.livecourse_player)
	CustomVideoPlayer mPlayer;

	/**
	 * Its tag holds the Integer type last passed to bottomModuleShow, so a repeat request for the
	 * same type is skipped.
	 */
	@BindView(R.id.livecourse_bottom_container)
	FrameLayout mBottomContainer;

	@BindView(R.id.livecourse_introduction)
	View mIntroduction;
	@BindView(R.id.livecourse_introduction_webview)
	WebView mIntroductionWebView;

	@BindView(R.id.livecourse_comment)
	View mComment;
	@BindView(R.id.livecourse_comment_count)
	TextView mCommentCount;
	@BindView(R.id.livecourse_comment_score)
	TextView mCommentScore;
	@BindView(R.id.livecourse_comment_ratingbar)
	AndRatingBar mCommentRatingBar;

	/**
	 * One refresh layout serves both the introduction tab (similar courses) and the comment tab,
	 * so paging and no-more-data state are reset on every tab switch.
	 */
	@BindView(R.id.livecourse_srLayout)
	SmartRefreshLayout mSRLayout;
	@BindView(R.id.livecourse_ryc_directory)
	RecyclerView mRycDirectory;
	@BindView(R.id.livecourse_ryc_comment)
	RecyclerView mRycComment;
	@BindView(R.id.livecourse_ryc_similar)
	RecyclerView mRycSimilar;

	@BindView(R.id.livecourse_collect_iv)
	ImageView mCollectIv;
	@BindView(R.id.livecourse_collect_tv)
	TextView mCollectTv;

	@BindView(R.id.titlebar_name)
	TextView mTitle;

	/**
	 * The chapter and comment adapters stay null until their first data arrives; the tab listener
	 * and the load-more handler test for null to decide whether a first load is still needed.
	 */
	LiveCourse_Adapter_Chapter adapterChapter;
	LiveCourse_Adapter_Similar adapterSimilar;
	ClassEvaluation_Adapter adapterComment;

	/**
	 * id is the required course id; liveChapterId is absent for plain course detail and present
	 * when opened as a live detail, and it selects the title text.
	 */
	private String id, liveChapterId;
	String token;
	private String personId;
	/**
	 * Never assigned in this class, but removed from ForegroundCallbacks in onDestroy if set.
	 */
	ForegroundCallbacks.Listener frontBackSwitchListener;
	/**
	 * Non-null only while registered for ACTION_TIME_TICK; unRegSignupReceiver clears it, so a
	 * second registration is avoided.
	 */
	BroadcastReceiver signupCountdownReceiver;
	/**
	 * Null until the course request succeeds; click, tab and load-more handlers return early while
	 * it is null.
	 */
	TBCourseInfo courseInfo;
	/**
	 * Null means the chapters have not been loaded; initLiveCourseChapterList turns a null result
	 * into an empty list, so a loaded but empty course is told apart.
	 */
	List<TBChapters> chaptersList;

	/**
	 * Also serves as the "player initialised" flag: startPlay calls initPlayer only while it is
	 * null, and onResume seeks only when it is set.
	 */
	private OrientationUtils orientationUtils;
	/**
	 * Set in onPrepared once any video has been prepared; onDestroy pauses and releases the player
	 * only then.
	 */
	private boolean isPlay = false;

	//在线验证计时
	private int verifyTimer = 0;
	private int playDuration = 0;//累计播放时长，上一次提交数据以来已经播放的时差
	/**
	 * Together with endPlayTime it forms the segment, in milliseconds, sent by saveStudyLogging;
	 * both are reset or advanced after a successful upload.
	 */
	private int startPlayTime;//保存日志开始播放位置
	private int endPlayTime;//保存日志结束播放位置
	/**
	 * Previous progress sample; zero means there is no baseline yet, so the next sample only sets
	 * it without adding to playDuration.
	 */
	private int playStartPosition;//开始播放位置
	/**
	 * Chapter and attachment ids of the video now playing, used as the cache and upload key
	 * together with personId and the course id.
	 */
	private String playChapterId = "";
	private String playVideoId = "";
	/**
	 * Becomes 2 after the video is finished or the server reports a full study rate; in mode "3" a
	 * state of 2 is what allows free seeking.
	 */
	private int playVideoStudyState = 1;
	/**
	 * Holds a deferred "url|chapterId|videoId" while the previous video's watch time is being
	 * uploaded; empty when nothing is pending.
	 */
	private String cachePlayInfo = "";
	/**
	 * Built with this activity as its APICallback, so upload and lookup results without their own
	 * callback arrive in onHandleSuccess and onHandleFail.
	 */
	private StudyProgressUtil studyProgressUtil = new StudyProgressUtil(this);

	@Override
	public int getLayoutId() {
		return R.layout.activity_live_course_detail;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		// A missing extra gives 0, which lets initLiveCourseChapterList take the count from the
		// loaded list instead.
		chapterCount = intent.getIntExtra("chapterCount", 0);
		liveChapterId = intent.getStringExtra("chapterId");
		// Without an id no request can be made, so the screen closes before any listener or
		// request is set up.
		if (id == null) {
			finish();
			showToast("页面参数错误，请重试");
			return;
		}
		mTitle.setText(liveChapterId == null ? "课程详情" : "直播详情");

		// Hidden again by onSuccess or onFail once the first presenter reply arrives.
		showLoadingDialog();
		token = SharedpreferencesUtil.getUserInfo_Single(this, "token");
		personId = SharedpreferencesUtil.getUserInfo_Single(this, "personId");

		mTabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(XTabLayout.Tab tab) {
				// Tab changes before the course has loaded do nothing, because the bottom bar
				// needs courseInfo.
				if (courseInfo == null) return;
				// The shared refresh layout may still carry the no-more-data state from another
				// tab's paging.
				mSRLayout.setNoMoreData(false);
				switch (tab.getPosition()) {
					case 0:
						mSRLayout.setEnableRefresh(false);
						mSRLayout.setEnableLoadMore(false);
						mIntroduction.setVisibility(View.GONE);
						mRycDirectory.setVisibility(View.VISIBLE);
						mComment.setVisibility(View.GONE);

						// Reads as (sign-up required and not yet joined) or (mode is not "1");
						// either case shows the sign-up bar, otherwise the join-live bar.
						if (courseInfo.isSignup() && courseInfo.getCanJoin() != 4
								||
								!courseInfo.getMode().equals("1")) {
							bottomModuleShow(0);
						} else {
							bottomModuleShow(1);
						}
						// Chapters are fetched again if they never arrived; if they are cached but
						// no adapter was built, the list is built from the cache.
						if (chaptersList == null) {
							mPresenter.getChapters(id, token);
						} else if (adapterChapter == null) {
							initLiveCourseChapterList(chaptersList);
						}
						break;
					case 1:
						mSRLayout.setEnableRefresh(true);
						mSRLayout.setEnableLoadMore(true);
						mIntroduction.setVisibility(View.VISIBLE);
						mRycDirectory.setVisibility(View.GONE);
						mComment.setVisibility(View.GONE);
						// The introduction tab always shows the join-live bar, even for courses
						// needing sign-up.
						bottomModuleShow(1);
						break;
					case 2:
						mSRLayout.setEnableRefresh(true);
						mSRLayout.setEnableLoadMore(true);
						mIntroduction.setVisibility(View.GONE);
						mRycDirectory.setVisibility(View.GONE);
						mComment.setVisibility(View.VISIBLE);
						// The first visit to the comment tab loads the current comment page; later
						// visits keep the existing adapter and rows.
						if (adapterComment == null) {
							mPresenter.queryComment(id, courseCommentPage);
						}
						// Type 2 shows the collapsed comment bar; the keyboard is left alone only
						// for this type.
						bottomModuleShow(2);
						break;
				}
			}

			@Override
			public void onTabUnselected(XTabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(XTabLayout.Tab tab) {
			}
		});
		// Load-more and refresh act on the selected tab: 1 pages similar courses, 2 pages
		// comments, and tab 0 has nothing to page.
		mSRLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				int tabPosition = mTabLayout.getSelectedTabPosition();
				if (tabPosition == 1) {
					if (courseInfo == null) {
						mSRLayout.finishLoadMore();
						return;
					}
					// adapterSimilar is created in showData in the same call that sets courseInfo,
					// so past the null check it exists; an empty list restarts from page 1.
					if (adapterSimilar.getItemCount() == 0) {
						courseSimilarPage = 1;
						courseSimilarTotalPage = 1;
						mPresenter.getCourseSimilar(id, courseSimilarPage);
					} else if (courseSimilarPage < courseSimilarTotalPage) {
						mPresenter.getCourseSimilar(id, ++courseSimilarPage);
					} else {
						mSRLayout.finishLoadMoreWithNoMoreData();
					}
				} else if (tabPosition == 2) {
					// If the comment tab has never received a reply, the current page is requested
					// again instead of advancing.
					if (adapterComment == null) {
						mPresenter.queryComment(id, courseCommentPage);
					} else if (courseCommentPage < courseCommentTotalPage) {
						mPresenter.queryComment(id, ++courseCommentPage);
					} else {
						mSRLayout.finishLoadMoreWithNoMoreData();
					}
				} else {
					mSRLayout.finishLoadMore();
				}
			}

			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				int tabPosition = mTabLayout.getSelectedTabPosition();
				if (tabPosition == 1) {
					if (courseInfo == null) {
						// If the course itself never loaded, refreshing the introduction tab
						// retries the course request; otherwise it restarts similar courses at
						// page 1.
						mPresenter.getCourse(id, liveChapterId == null ? "" : liveChapterId, token);
					} else {
						courseSimilarPage = 1;
						courseSimilarTotalPage = 1;
						mPresenter.getCourseSimilar(id, courseSimilarPage);
					}
					// A missing chapter adapter also triggers a chapter retry, so one pull
					// recovers both first-load requests.
					if (adapterChapter == null) {
						mPresenter.getChapters(id, token);
					}
				} else if (tabPosition == 2) {
					// Refreshing comments resets both page counters before asking for page 1, so
					// the first-page reply replaces the list.
					courseCommentPage = 1;
					courseCommentTotalPage = 1;
					mPresenter.queryComment(id, courseCommentPage);
				} else {
					mSRLayout.finishRefresh();
				}
			}
		});
		mSRLayout.setEnableAutoLoadMore(false);
		// Content taps are blocked while a refresh or load is in progress, so list data cannot
		// change under a click.
		mSRLayout.setDisableContentWhenRefresh(true);
		mSRLayout.setDisableContentWhenLoading(true);
		mRycSimilar.setLayoutManager(new LinearLayoutManager(this));
		mRycComment.setLayoutManager(new LinearLayoutManager(this));
		mRycDirectory.setLayoutManager(new LinearLayoutManager(this));
		mRycSimilar.setHasFixedSize(true);
		// An empty string stands for no chapter when the activity was opened as plain course
		// detail.
		mPresenter.getCourse(id, liveChapterId == null ? "" : liveChapterId, token);
		mPresenter.getChapters(id, token);
	}

	@OnClick({R.id.titlebar_back, R.id.livecourse_collect})
	public void onClick(View v) {
		// Back is checked before the null check so it works even when the course failed to load.
		if (v.getId() == R.id.titlebar_back) {
			onBackPressed();
		}
		if (courseInfo == null) return;
		if (v.getId() == R.id.livecourse_collect) {
			showLoadingDialog();
			// Toggles the favourite; the reply (code 2 or 5) updates courseInfo and the icon, so
			// the local flag changes only on success.
			if (courseInfo.isFavorite()) {
				mPresenter.cancelCollect(id, personId);
			} else {
				mPresenter.joinCollect(id, personId, mode);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only reports a missing overlay permission after the system settings screen returns with
		// this request code; no other result is handled.
		if (Build.VERSION.SDK_INT >= 23 && requestCode == 100010) {
			if (!Util.hasPermission(this)) {
				showToast("未获得悬浮窗授权");
			}
		}
	}

	/**
	 * score is the string built from the rating bar, twice the star value; a successful reply
	 * arrives as code 4.
	 */
	private void submitComment(String score, String content) {
		showLoadingDialog();
		String personName = SharedpreferencesUtil.getUserInfo_Single(this, "realName");
		Map<String, String> map = new HashMap<>();
		map.put("id", id);
		map.put("personId", personId);
		map.put("personName", personName);
		map.put("commentScore", score);
		map.put("commentText", content);
		mPresenter.submit(map);
	}

	/**
	 * Asks for confirmation in a popup and only then sends the user's personal and organisation
	 * fields; the reply arrives as code 3.
	 */
	private void joinStudy(TBUserInfo info) {
		String desc = "joinStudy" + courseInfo.getTitle();
		desc = desc.concat("\n课程适应：" + courseInfo.getTargetDeptName());
		Pop_Middle.showPopNumber(this, mTitle, desc, "0", new Pop_Middle.OnPopItemClickListener() {
			@Override
			public void onConfirm() {
				showLoadingDialog();
				Map<String, String> map = new HashMap<>();
				map.put("courseId", id);
				map.put("personId", info.getPersonId());
				map.put("personName", info.getRealName());
				map.put("orgId", info.getOrgId());
				map.put("orgName", info.getOrgName());
				map.put("deptId", info.getDeptId());
				map.put("deptName", info.getDeptName());
				map.put("mobile", info.getMobile());
				mPresenter.joinStudy(map);
			}

			@Override
			public void onCancel() {
			}
		});
	}

	/**
	 * Each code is one request type: 1 course, 2 collect, 3 join study, 4 submit comment, 5 cancel
	 * collect, 6 similar courses, 7 chapters, 8 comments, 10 user info, 100 downloaded file path.
	 * A throw inside any branch is caught, logged and reported with a toast.
	 */
	@Override
	public void onSuccess(int code, Object obj) {
		// Both loading indicators and the dialog are cleared for every reply code, before any
		// branch runs.
		mSRLayout.finishLoadMore();
		mSRLayout.finishRefresh();
		hideLoadingDialog();
		try {
			if (code == 1) {
				BaseResult result = (BaseResult) obj;
				if (result.getCode() == 0) {
					showData((TBCourseInfo) result.getData());
				} else {
					showToast(result.getMsg());
				}
			} else if (code == 2) {
				BaseResult result = (BaseResult) obj;
				if (result.getCode() == 0) {
					courseInfo.setFavorite(true);
					mCollectIv.setImageResource(R.mipmap.ic_collected);
					mCollectTv.setText("已收藏");
				} else {
					showToast(result.getMsg());
				}
			} else if (code == 3) {
				BaseResult result = (BaseResult) obj;
				if (result.getCode() == 0) {
					// 4 marks the course as joined; only the directory tab's bottom bar depends on
					// it immediately.
					courseInfo.setCanJoin(4);
					if (mTabLayout.getSelectedTabPosition() == 0) {
						if (courseInfo.getMode().equals("1")) {
							bottomModuleShow(1);
						} else {
							// The tag is cleared so bottomModuleShow rebuilds the sign-up bar,
							// which then reads the new "joined" state; with the old tag still 0 it
							// would return early.
							mBottomContainer.setTag(null);
							bottomModuleShow(0);
						}
					}
				} else {
					showToast(result.getMsg());
				}
			} else if (code == 4) {
				BaseResult result = (BaseResult) obj;
				if (result.getCode() == 0) {
					// A posted comment reloads comments from page 1, removes the expanded input
					// layout (the second child of the bottom container) and clears the draft.
					courseCommentPage = 1;
					courseCommentTotalPage = 1;
					mPresenter.queryComment(id, courseCommentPage);
					mBottomContainer.removeViewAt(1);
					commentContent = "";
				} else {
					showToast(result.getMsg());
				}
			} else if (code == 5) {
				BaseResult result = (BaseResult) obj;
				if (result.getCode() == 0) {
					courseInfo.setFavorite(false);
					mCollectIv.setImageResource(R.mipmap.ic_collect_no);
					mCollectTv.setText("收藏");
				} else {
					showToast(result.getMsg());
				}
			} else if (code == 6) {
				BaseResult result = (BaseResult) obj;
				if (result.getCode() == 0) {
					TBInfoPagination pagination = (TBInfoPagination) result.getData();
					courseSimilarTotalPage = pagination.getTotalPage();
					List<TBCourseInfo> courseInfoList = pagination.getList();
					// A first page replaces the list, or swaps in the empty placeholder view when
					// it has no rows.
					if (pagination.getFirstPage()) {
						if (courseInfoList == null || courseInfoList.size() == 0) {
							mRycSimilar.setVisibility(View.GONE);
							findViewById(R.id.view_data).setVisibility(View.VISIBLE);
						} else {
							mRycSimilar.setVisibility(View.VISIBLE);
							findViewById(R.id.view_data).setVisibility(View.GONE);
							adapterSimilar.setList(courseInfoList);
						}
					} else {
						// Later pages are appended after a 900 ms delay instead of at once.
						mRycSimilar.postDelayed(new Runnable() {
							@Override
							public void run() {
								adapterSimilar.addList(courseInfoList);
							}
						}, 900);
					}
				} else {
					showToast(result.getMsg());
				}
			} else if (code == 7) {
				BaseResultArr result = (BaseResultArr) obj;
				if (result.getCode() == 0) {
					initLiveCourseChapterList((List<TBChapters>) result.getData());
				} else {
					showToast(result.getMsg());
				}
			} else if (code == 8) {
				BaseResult result = (BaseResult) obj;
				if (result.getCode() == 0) {
					// The comment adapter is created on the first reply of any kind, which marks
					// the tab as loaded for the tab listener and load-more.
					if (adapterComment == null) {
						adapterComment = new ClassEvaluation_Adapter(context);
						adapterComment.setUseSmartLayout(true);
						mRycComment.setAdapter(adapterComment);
					}
					TBClassEvaluation classEvaluation = (TBClassEvaluation) result.getData();
					courseCommentTotalPage = classEvaluation.getTotalPage();
					List<TBClassEvaluation.ListBean> commentBeanList = classEvaluation.getList();
					if (classEvaluation.isFirstPage()) {
						if (commentBeanList == null || commentBeanList.size() == 0) {
							// An empty first page returns early and leaves the adapter and the
							// stored comment count unchanged.
							return;
						} else {
							adapterComment.setList(commentBeanList);
						}
					} else {
						mRycComment.postDelayed(new Runnable() {
							@Override
							public void run() {
								adapterComment.addList(commentBeanList);
							}
						}, 900);
					}
					// The course's comment count is brought in line with the server's total row
					// count, and the tab label and header are redrawn only when it differs.
					if (courseInfo.getCommentCount() != classEvaluation.getTotalRow()) {
						courseInfo.setCommentCount(classEvaluation.getTotalRow());
						refreshTabCommentCount();
					}
				} else {
					showToast(result.getMsg());
				}
			} else if (code == 10) {
				BaseResult result = (BaseResult) obj;
				// Reply code 1 makes the code try an automatic login; on success the user-info
				// request is repeated with the fresh token, otherwise the login screen opens.
				if (result.getCode() == 1) {
					JudgeLogin.autoLogin(this, new JudgeLogin.AutoLoginCallback() {
						@Override
						public void callback(boolean isSuc) {
							if (isSuc) {
								token = SharedpreferencesUtil.getUserInfo_Single(LiveCourseDetailActivity.this, "token");
								mPresenter.userInfo(token);
							} else {
								JudgeLogin.JumpLogin(LiveCourseDetailActivity.this);
							}
						}
					});
				} else if (result.getCode() == 0) {
					TBUserInfo userInfo = (TBUserInfo) result.getData();
					joinStudy(userInfo);
				}
			} else if (code == 100) {
				FileUtil.openFile(this, (String) obj);
			}
		} catch (Throwable e) {
			String msg = e.getMessage();
			Log.e("LiveCourseDetail", "onSuccess code=" + code + " " + msg, e);
			showToast("数据处理失败，请刷新后重试");
		}
	}

	//显示课程的章节
	private void initLiveCourseChapterList(List<TBChapters> tbChaptersList) {
		// The raw argument is kept in chaptersList even when null; a null is then replaced with an
		// empty list, so later null checks mean "not loaded".
		chaptersList = tbChaptersList;
		if (chaptersList == null) chaptersList = new ArrayList<>();
		// The tab count is set from the list only when the Intent gave no count; example: 5
		// chapters give "目录/5", and the span from index 2 shrinks "/5" to 70 %.
		if (chaptersList.size() > 0 && chapterCount == 0) {
			chapterCount = tbChaptersList.size();
			SpannableString spannableString = new SpannableString("目录/" + chapterCount);
			spannableString.setSpan(new RelativeSizeSpan(0.7f), 2, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			mTabLayout.getTabAt(0).setText(spannableString);
		}
		// A new adapter is built on every call, so calling this again drops the playing-attachment
		// mark kept by the old one.
		adapterChapter = new LiveCourse_Adapter_Chapter(context);
		mRycDirectory.setAdapter(adapterChapter);
		if (tbChaptersList != null && tbChaptersList.size() != 0) {
			adapterChapter.setData(tbChaptersList);
			adapterChapter.setItemClickListener(new ItemClickListener<TBChapters>() {
				@Override
				public void onItemClick(int position, TBChapters item) {
					// Mode "3" courses ignore taps on the chapter row itself; their content is
					// reached only through attachment taps.
					if (courseInfo.getMode().equals("3")) return;
					String flv = item.getFlv();
					String title = item.getTitle();
					String liveId = item.getLiveId();
					String courseId = item.getCourseId();
					String liveType = item.getLiveType();
					int liveState = item.getLiveState();
					String chapterId = item.getId();
					// Sign-up gating comes first: a course that needs sign-up and is not yet
					// joined (canJoin != 4) only shows a toast chosen by canJoin.
					if (courseInfo.isSignup() && courseInfo.getCanJoin() != 4) {
						switch (courseInfo.getCanJoin()) {
							case 1:
								showToast("该课程需报名后，才能观看！");
								break;
							case 2:
								showToast("该课程报名已满，无法观看！");
								break;
							case 3:
								showToast("该课程已过报名时间，无法观看！");
								break;
							default:
								break;
						}
					} else if (liveState == 3) {
						Intent intent = new Intent(getThis(), LiveLookBack_Data_Activity.class);
						intent.putExtra("liveId", liveId);
						intent.putExtra("title", title);
						intent.putExtra("details", courseInfo.getContent());
						intent.putExtra("chapterId", chapterId);
						intent.putExtra("courseId", courseId);
						intent.putExtra("img", courseInfo.getFrontCove());
						startActivity(intent);
					} else if (liveState == 2) {
						if (liveType.equals("1")) {
							Intent intent = new Intent(getThis(), Live_Activity.class);
							intent.putExtra("title", title);
							intent.putExtra("desc", courseInfo.getContent());
							intent.putExtra("url", flv);
							intent.putExtra("chapterId", chapterId);
							intent.putExtra("liveId", liveId);
							intent.putExtra("courseId", courseId);
							intent.putExtra("liveTime", courseInfo.getLiveTimeStr());
							intent.putExtra("imEnabled", courseInfo.isImEnabled());
							startActivity(intent);
						} else if (liveType.equals("2")) {
							JoinMeetingUtil.joinMeeting(context, courseId);
						}
					} else if (liveState == 4) {
						showToast("该课程直播暂停中！");
					} else {
						showToast("该课程暂未开始！");
					}
				}
			});
			adapterChapter.setItemCoursewareClickListener(new ItemClickListener<TBChapters>() {
				@Override
				public void onItemClick(int position, TBChapters item) {
					// position here indexes the chapter's file list, not the chapter list.
					TBChapters.ChapterAttachment curAttachment = item.getFiles().get(position);
					// Tapping the attachment that is already playing does nothing, so the player
					// is not restarted.
					if (curAttachment.getId().equals(adapterChapter.getPlayingAttachmentId())) {
						return;
					}

					String url = curAttachment.getUrl();
					if (courseInfo.isSignup() && courseInfo.getCanJoin() != 4) {
						switch (courseInfo.getCanJoin()) {
							case 1:
								showToast("该课程需报名后，才能观看！");
								break;
							case 2:
								showToast("该课程报名已满，无法观看！");
								break;
							case 3:
								showToast("该课程已过报名时间，无法观看！");
								break;
							default:
								break;
						}
					} else {
						// startPlay picks video or file handling from the URL ending, while the
						// playing mark below uses the file type; only mp4 and m3u8 attachments are
						// marked.
						startPlay(url, item.getId(), curAttachment.getId());//点击文件
						String type = curAttachment.getFileType();
						if (type.equals("mp4") || type.equals("m3u8")) {
							//播放中的附件id
							adapterChapter.setPlayingAttachmentId(curAttachment.getId());
							adapterChapter.notifyDataSetChanged();
						}
					}
				}
			});
		}
	}

	@Override
	public void onFail(Throwable error) {
		// Failures only clear the loading indicators; the views keep their previous state and no
		// toast is shown.
		hideLoadingDialog();
		mSRLayout.finishLoadMore();
		mSRLayout.finishRefresh();
	}

	/**
	 * The draft comment text survives collapsing and reopening the comment input; it is cleared
	 * only after a successful post.
	 */
	String commentContent = "";
	String mode = "1";//课程模式，1为直播
	/**
	 * Sets courseInfo first and builds the similar-course adapter before the try block, so
	 * load-more works even if a later display step throws.
	 */
	private void showData(TBCourseInfo courseInfo) {
		this.courseInfo = courseInfo;
		//同类推荐
		adapterSimilar = new LiveCourse_Adapter_Similar(context);
		mRycSimilar.setAdapter(adapterSimilar);
		adapterSimilar.setOnItemClickListener(new ItemClickListener<TBCourseInfo>() {
			@Override
			public void onItemClick(int position, TBCourseInfo courseInfo) {
				// Opening a similar course starts a new instance of this activity; live-mode
				// courses also pass their chapter id so the new screen is titled as live detail.
				Intent intent = new Intent(getThis(), LiveCourseDetailActivity.class);
				intent.putExtra("id", courseInfo.getId());
				if (courseInfo.getMode().equals("1")) {
					intent.putExtra("chapterId", courseInfo.getChapterId());
				}
				startActivity(intent);
			}
		});
		try {
			mode = courseInfo.getMode();
			mCourseTitle.setText(this.courseInfo.getTitle());
			GlideImage.LoadImageHead(this, mCover, this.courseInfo.getFrontCove());
			mCourseInfo.setText(this.courseInfo.getTeacherNames() + " | " + this.courseInfo.getOrgName());
			mLearned.setText(this.courseInfo.getStudentCount() + "人学习");
			// Example: a score of 8.5 is shown as "8.5分"; the last character is drawn at 70 % and
			// the number in bold.
			double score = courseInfo.getCommentScore();
			mCourseScore.setText(score + "分");
			//数字加粗，“分”字缩小
			SpannableString spannableString = new SpannableString(mCourseScore.getText());
			spannableString.setSpan(new RelativeSizeSpan(0.7f), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			mCourseScore.setText(spannableString);
			if (this.courseInfo.isFavorite()) {
				mCollectIv.setImageResource(R.mipmap.ic_collected);
				mCollectTv.setText("已收藏");
			} else {
				mCollectIv.setImageResource(R.mipmap.ic_collect_no);
				mCollectTv.setText("收藏");
			}
			initWebView(this.courseInfo.getContent());
			initCanJoin();
			// chapterCount may still be the Intent's value here; initLiveCourseChapterList
			// replaces it when the Intent gave 0 and the chapters arrive.
			String ss = "目录/" + chapterCount;
			SpannableString spannableStringChapter = new SpannableString(ss);
			spannableStringChapter.setSpan(new RelativeSizeSpan(0.7f), 2, spannableStringChapter.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			mTabLayout.getTabAt(0).setText(spannableStringChapter);

			refreshTabCommentCount();
			// The rating bar shows half the score, so 8.5 gives 4.25 stars.
			mCommentRatingBar.setRating(Float.parseFloat(score + "") / 2);
			mCommentScore.setText("" + score);

			// Scores under 4 hide the header score, the rating bar, its value and the rating bar
			// parent's children at index 0 and 2; otherwise all are shown.
			if (this.courseInfo.getCommentScore() < 4) {
				mCourseScore.setVisibility(View.INVISIBLE);
				mCommentRatingBar.setVisibility(View.INVISIBLE);
				mCommentScore.setVisibility(View.INVISIBLE);
				((ViewGroup)mCommentRatingBar.getParent()).getChildAt(0).setVisibility(View.INVISIBLE);
				((ViewGroup)mCommentRatingBar.getParent()).getChildAt(2).setVisibility(View.INVISIBLE);
			} else {
				mCourseScore.setVisibility(View.VISIBLE);
				((ViewGroup)mCommentRatingBar.getParent()).getChildAt(0).setVisibility(View.VISIBLE);
				((ViewGroup)mCommentRatingBar.getParent()).getChildAt(2).setVisibility(View.VISIBLE);
				mCommentRatingBar.setVisibility(View.VISIBLE);
				mCommentScore.setVisibility(View.VISIBLE);
			}

			// The first page of similar courses is requested only after the header is filled; a
			// throw earlier in the block skips it.
			mPresenter.getCourseSimilar(id, courseSimilarPage);

		} catch (Throwable e) {
			String msg = e.getMessage();
			Log.e("LiveCourseDetail", "showData " + msg, e);
			showToast("课程数据显示异常，请刷新后重试");
		}
	}

	/**
	 * Needs courseInfo; the tab label gets the same 70 % span from index 2 as the directory tab,
	 * e.g. "评论/12".
	 */
	private void refreshTabCommentCount() {
		int count = courseInfo.getCommentCount();
		mCommentCount.setText(count + "人评价");
		SpannableString spannableString = new SpannableString("评论" + "/" + count);
		spannableString.setSpan(new RelativeSizeSpan(0.7f), 2, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		mTabLayout.getTabAt(2).setText(spannableString);
	}

	private void initCanJoin() {
		// Same rule as the directory tab: sign-up bar when sign-up is pending or the mode is not
		// "1", otherwise the join-live bar.
		if (courseInfo.isSignup() && courseInfo.getCanJoin() != 4 || !courseInfo.getMode().equals("1")) {
			bottomModuleShow(0);
		} else {
			bottomModuleShow(1);
		}
	}

	//（0报名，1进入直播，2评论）
	public void bottomModuleShow(int type) {
		// The tag makes repeated calls cheap; anyone who needs a rebuild with the same type must
		// clear the tag first.
		Object tag = mBottomContainer.getTag();
		if (tag != null && ((Integer) tag) == type) return;
		mBottomContainer.setTag(type);
		mBottomContainer.removeAllViews();
		// Leaving the comment type hides any open keyboard, since the input it belonged to is
		// removed.
		if (type != 2) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mBottomContainer.getWindowToken(), 0);
		}
		switch (type) {
			case 2:
				getLayoutInflater().inflate(R.layout.view_comment_active, mBottomContainer)
						.findViewById(R.id.view_comment_active).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The rating and input layout is inflated once, as the second child; later
						// taps reuse it, which keeps the code-4 branch's removeViewAt(1) aimed at
						// it.
						if (mBottomContainer.getChildCount() == 1) {
							getLayoutInflater().inflate(R.layout.view_comment_rating, mBottomContainer);
						}
						View bt = mBottomContainer.findViewById(R.id.view_comment_bt);
						EditText et = mBottomContainer.findViewById(R.id.view_comment_input_desc);
						AndRatingBar ratingBar = mBottomContainer.findViewById(R.id.view_comment_ratingbar);
						// One-element array so the listener can change it; "0" is sent if the user
						// never touches the rating bar.
						String[] score = {"0"};
						ratingBar.setOnRatingChangeListener(new AndRatingBar.OnRatingChangeListener() {
							@Override
							public void onRatingChange(AndRatingBar ratingBar, float rating, boolean fromUser) {
								// Stars are doubled into the score string, e.g. 3.5 stars become
								// "7.0".
								score[0] = String.valueOf(rating * 2);
							}
						});
						if (!commentContent.isEmpty()) {
							et.setText(commentContent);
						}
						et.addTextChangedListener(new TextWatcher() {
							@Override
							public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
							}

							@Override
							public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
								commentContent = charSequence.toString();
							}

							@Override
							public void afterTextChanged(Editable editable) {
							}
						});
						et.requestFocus();
						// The keyboard is shown 200 ms after requesting focus rather than straight
						// away.
						et.postDelayed(() -> ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(et, InputMethodManager.SHOW_FORCED), 200);
						bt.setOnClickListener(view12 -> {
							InputMethodManager imm1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
							imm1.hideSoftInputFromWindow(et.getWindowToken(), 0);
							submitComment(score[0], commentContent);
						});
					}
				});
				break;
			case 1:
				// Only live-mode courses get a join button; for other modes the container stays
				// empty while its tag still says 1.
				if (courseInfo.getMode().equals("1")) {
					View v = getLayoutInflater().inflate(R.layout.view_joinlive, mBottomContainer).findViewById(R.id.view_join_live);
					// The button colour only reflects whether the course is live now (liveState
					// 2); it stays clickable in every state.
					if (courseInfo.getLiveState() == 2) {
						v.setBackgroundResource(R.drawable.shape_color_e84f45_25);
					} else {
						v.setBackgroundResource(R.drawable.shape_color_666666_25);
					}
					v.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							//根据当前直播状态liveState做不同处理（1直播前未开启录制，2直播中，3直播结束已开启录制，4直播中暂停录制）
							int liveState = courseInfo.getLiveState();
							String liveType = courseInfo.getLiveType();
							if (courseInfo.isSignup() && courseInfo.getCanJoin() != 4) {
								switch (courseInfo.getCanJoin()) {
									case 1:
										showToast("点击报名后重试");
										break;
									case 2:
										showToast("报名已满，无法查看");
										break;
									case 3:
										showToast("已过报名时间，无法查看");
										break;
									default:
										showToast("还未在开启报名");
								}
							} else if (liveState == 2) {
								if (liveType.equals("1")) {
									if (chaptersList == null) {
										showToast("进入直播参数获取失败，请尝试刷新后进入");
										return;
									}
									// Opens the first chapter whose liveState is 2; if none is
									// live, the toast is shown when the last chapter is checked.
									for (TBChapters chapters : chaptersList) {
										if (chapters.getLiveState() == 2) {
											String flv = chapters.getFlv();
											String title = chapters.getTitle();
											String liveId = chapters.getLiveId();
											String chapterId = chapters.getId();
											Intent intent = new Intent(getThis(), Live_Activity.class);
											intent.putExtra("title", title);
											intent.putExtra("desc", courseInfo.getContent());
											intent.putExtra("url", flv);
											intent.putExtra("chapterId", chapterId);
											intent.putExtra("liveId", liveId);
											intent.putExtra("courseId", id);
											intent.putExtra("liveTime", courseInfo.getLiveTimeStr());
											intent.putExtra("imEnabled", courseInfo.isImEnabled());
											startActivity(intent);
											break;
										} else {
											if (chaptersList.indexOf(chapters) == chaptersList.size() - 1) {
												showToast("未找打直播内容，可能已经结束。");
											}
										}
									}
								} else if (liveType.equals("2")) {
									JoinMeetingUtil.joinMeeting(context, id);
								}
							} else if (liveState == 4) {
								showToast("该课程直播暂停中！");
							} else if (liveState == 3) {
								showToast("直播已完成，点击章节查看录像！");
							} else {
								showToast("该课程暂未开始！");
							}
						}
					});
				}
				break;
			case 0:
				// Courses without sign-up return with an empty container, but the tag is already
				// set, so a repeat call for type 0 will not retry.
				if (!courseInfo.isSignup()) return;
				String bottomBarText = "";
				boolean bottomBarEnable = false;
				int bottomBarBg = R.drawable.shape_color_666666_25;
				// Only canJoin 1 enables the button; 4 uses the same orange background but stays
				// disabled, and any unknown value shows the "not in sign-up time" text.
				switch (courseInfo.getCanJoin()) {
					case 1:
						bottomBarText = "点击报名";
						bottomBarEnable = true;
						bottomBarBg = R.drawable.shape_color_ff8b15_25;
						break;
					case 2:
						bottomBarText = "报名已满";
						break;
					case 3:
						bottomBarText = "已过报名时间";
						break;
					case 4:
						bottomBarText = "已报名";
						bottomBarBg = R.drawable.shape_color_ff8b15_25;
						break;
					default:
						bottomBarText = "未在报名时间";
				}
				View view = getLayoutInflater().inflate(R.layout.view_livecourse_signup, mBottomContainer);
				TextView bottomBarSignUp = view.findViewById(R.id.livecourse_signup_submit);
				bottomBarSignUp.setBackgroundResource(bottomBarBg);
				bottomBarSignUp.setText(bottomBarText);
				bottomBarSignUp.setEnabled(bottomBarEnable);
				// The countdown is shown only while sign-up is open; the text from
				// DateUtil.timeDiff is split on ":" into day, hour and minute fields.
				if (courseInfo.getCanJoin() == 1) {
					View vSignupCountdownLayout = view.findViewById(R.id.livecourse_signup_countdown_layout);
					TextView vSignupCountdownDay = view.findViewById(R.id.livecourse_signup_countdown_day);
					TextView vSignupCountdownHour = view.findViewById(R.id.livecourse_signup_countdown_hours);
					TextView vSignupCountdownMin = view.findViewById(R.id.livecourse_signup_countdown_min);
					vSignupCountdownLayout.setVisibility(View.VISIBLE);
					String timeDiff = DateUtil.timeDiff(courseInfo.getRegEndTime());
					String[] split = timeDiff.split(":");
					vSignupCountdownDay.setText(split[0]);
					vSignupCountdownHour.setText(split[1]);
					vSignupCountdownMin.setText(split[2]);
					// ACTION_TIME_TICK is sent once a minute to receivers registered at runtime,
					// which drives the countdown; registration happens only once while the
					// receiver exists.
					if (signupCountdownReceiver == null) {
						signupCountdownReceiver = new BroadcastReceiver() {
							@Override
							public void onReceive(Context context, Intent intent) {
								String action = intent.getAction();
								if (action.equals(Intent.ACTION_TIME_TICK)) {
									String timeDiff = DateUtil.timeDiff(courseInfo.getRegEndTime());
									// If the state has changed, for example after joining, the
									// countdown is hidden and the receiver unregistered.
									if (courseInfo.getCanJoin() != 1) {
										vSignupCountdownLayout.setVisibility(View.GONE);
										unRegSignupReceiver();
										return;
									}
									// When the remaining time reaches "0:0:0" the course is marked
									// past its deadline (3) locally and the button restyled.
									if ("0:0:0".equals(timeDiff)) {
										courseInfo.setCanJoin(3);
										bottomBarSignUp.setBackgroundResource(R.drawable.shape_color_666666_25);
										bottomBarSignUp.setText("已过报名时间");
										vSignupCountdownLayout.setVisibility(View.GONE);
										unRegSignupReceiver();
									} else {
										String[] split = timeDiff.split(":");
										vSignupCountdownDay.setText(split[0]);
										vSignupCountdownHour.setText(split[1]);
										vSignupCountdownMin.setText(split[2]);
									}
								}
							}
						};
						IntentFilter intentFilter = new IntentFilter();
						intentFilter.addAction(Intent.ACTION_TIME_TICK);
						registerReceiver(signupCountdownReceiver, intentFilter);
					}
				}
				bottomBarSignUp.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Enrolling starts with a user-info request; its reply (code 10) either
						// re-logs in or opens the joinStudy confirmation.
						mPresenter.userInfo(token);
					}
				});
				break;
		}
	}

	/**
	 * Safe to call more than once: after the first call the field is null and later calls return
	 * at once.
	 */
	public void unRegSignupReceiver() {
		if (signupCountdownReceiver == null) return;
		unregisterReceiver(signupCountdownReceiver);
		signupCountdownReceiver = null;
	}

	private void initPlayer() {
		// Live-mode courses allow seeking from the start; for mode "3" configAndPlayVideo decides
		// per video.
		if (mode.equals("1")) {
			mPlayer.setCanDragSeekbar(true);
		}
		personId = SharedpreferencesUtil.getUserInfo_Single(this, "personId");
		orientationUtils = new OrientationUtils(this, mPlayer);
		// Automatic rotation is off; orientation changes only through the fullscreen button.
		orientationUtils.setEnable(false);

		mPlayer.getTitleTextView().setVisibility(View.GONE);
		mPlayer.getBackButton().setVisibility(View.GONE);
		View mStartButton = mPlayer.getStartButton();
		if (mStartButton instanceof ENPlayView) {
			mStartButton.setBackgroundResource(R.drawable.shape_bg_88666666_radius_60);
		}

		GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
		gsyVideoOption
				.setIsTouchWiget(true)
				.setRotateViewAuto(false)
				.setLockLand(false)
				.setAutoFullWithSize(true)
				.setShowFullAnimation(false)
				.setNeedLockFull(true)
				.setCacheWithPlay(false)
				.setVideoTitle("")
				.setVideoAllCallBack(this)
				.setLockClickListener(new LockClickListener() {
					@Override
					public void onClick(View view, boolean lock) {
					}
				}).build(mPlayer);

		mPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				orientationUtils.resolveByClick();
				mPlayer.startWindowFullscreen(getThis(), true, true);
			}
		});
		mPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
			@Override
			public void onProgress(long progress, long secProgress, long currentPosition, long duration) {
				// Runs for every progress callback: stores the latest position, caches the segment
				// and adds only forward movement to the watch time.
				int curPosition = (int) currentPosition;
				// 播放期间保证唯一性和完整性 缓存 日志
				endPlayTime = curPosition;
				studyProgressUtil.setCacheProgress(playVideoId, personId, playChapterId, id, startPlayTime, curPosition, playVideoStudyState);
				// Example: previous 10000 ms, now 11000 ms adds 1000; a seek back to 5000 adds
				// nothing and just moves the baseline.
				if (playStartPosition != 0 && playStartPosition <= curPosition) {
					playDuration += (curPosition - playStartPosition);
				}
				playStartPosition = curPosition;
				// Each callback adds 1000 to the timer, so after more than 600 callbacks without a
				// reset it sends message 1001 to show the online check.
				verifyTimer += 1000;
				if (verifyTimer > 10 * 60 * 1000) {
					verifyTimer = 0;
					mHandler.sendEmptyMessage(1001);
				}
			}
		});
	}

	//点击章节附件
	public void startPlay(String url, String chapterId, String videoId) {
		Log.e("学习进度", "点击附件");
		// Video is chosen by the URL ending, case-insensitively; everything else is treated as a
		// downloadable file.
		if (url.toLowerCase().endsWith(".m3u8") || url.toLowerCase().endsWith(".mp4")) {//视频
			if (orientationUtils == null) {
				initPlayer();
			}
			// Over one second of watch time must be uploaded before switching: the new video waits
			// in cachePlayInfo and starts from onHandleSuccess or onHandleFail. Example: 45300 ms
			// is sent as 45 seconds.
			if (playDuration > 1000) {
				studyProgressUtil.showLoadingDialog(this);//数据返回前禁止播放
				studyProgressUtil.saveStudyLogging(id, playChapterId, personId, 2, DateUtil.millisecondToHms(startPlayTime), DateUtil.millisecondToHms(endPlayTime), playVideoId, playDuration / 1000);
				cachePlayInfo = url + "|" + chapterId + "|" + videoId;
			} else {
				configAndPlayVideo(url, chapterId, videoId);
			}
		} else {//打开附件
			// Opening a document pauses a playing video first.
			if (mPlayer.isInPlayingState()) {
				mPlayer.getCurrentPlayer().onVideoPause();
			}
			String fileName = url.substring(url.lastIndexOf("/") + 1);
			// Attachments are cached per course id under the attachment cache path, so an already
			// downloaded file opens without a new download.
			String file = FileUtil.getCachePath(FileUtil.CachePathType.ATTACHMENT) + File.separatorChar + id;
			File f = new File(file, fileName);
			if (f.exists()) {
				FileUtil.openFile(this, f.getAbsolutePath());
			} else {
				showLoadingDialog("下载中...");
				// A mutable holder the callback can update, so the dialog text is refreshed only
				// when the percentage changes.
				AtomicInteger progress = new AtomicInteger();
				mPresenter.downloadAttachment(url, id, fileName, new DownloadProgressCallBack() {
					@Override
					public void onProgress(int i) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Log.e("download", "progress-" + i);
								// A negative progress value ends the download display by hiding
								// the dialog.
								if (i >= 0) {
									if (progress.get() != i) {
										progress.set(i);
										loadingDialogRefreshText("下载中..." + i + "%");
									}
								} else {
									hideLoadingDialog();
								}
							}
						});
					}
				});
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Returns the player to portrait first; if the player was fullscreen, back only leaves
		// fullscreen and the activity stays.
		if (orientationUtils != null) orientationUtils.backToProtVideo();
		if (GSYVideoManager.backFromWindowFull(this)) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// After returning to an idle player, the next start resumes from the last recorded end
		// position.
		if (orientationUtils != null && mPlayer.getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_NORMAL) {
			mPlayer.setSeekOnStart(this.endPlayTime);
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Final upload of any watch time over one second, with no loading dialog since the screen
		// is closing.
		super.onDestroy();
		if (orientationUtils != null) orientationUtils.releaseListener();
		if (isPlay) {
			mPlayer.getCurrentPlayer().onVideoPause();
			mPlayer.getCurrentPlayer().release();
		}
		if (playDuration > 1000) {
			studyProgressUtil.saveStudyLogging(id, playChapterId, personId, 2, DateUtil.millisecondToHms(startPlayTime), DateUtil.millisecondToHms(endPlayTime), playVideoId, playDuration / 1000);
		}
		studyProgressUtil.hideLoadingDialog();

		// The WebView is destroyed explicitly, and any exception from it is only printed so the
		// rest of the cleanup still runs.
		if (mIntroductionWebView != null) {
			try {
				mIntroductionWebView.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (frontBackSwitchListener != null) {
			ForegroundCallbacks.get().removeListener(frontBackSwitchListener);
		}
		frontBackSwitchListener = null;
		// Tears down the floating window and the sign-up countdown receiver along with the screen.
		FloatWindow.destroy();
		unRegSignupReceiver();
	}

	/**
	 * Resets the segment state for the new video, restores cached progress and then starts
	 * playback, at once or after a server check.
	 */
	private void configAndPlayVideo(String url, String chapterId, String videoId) {
		Log.e("学习进度", "播放文件地址url=" + url);
		cachePlayInfo = "";
		playChapterId = chapterId;
		playVideoId = videoId;
		mPlayer.setVisibility(View.VISIBLE);
		mPlayer.setUp(url, true, "");
		this.endPlayTime = 0;
		startPlayTime = 0;
		playVideoStudyState = 1;
		// The cache record is "start|end|state"; example "12000|56000|1" gives start 12000, end
		// 56000 and state 1, so playback resumes at 56000.
		String learningCache = studyProgressUtil.findCacheProgress(videoId, personId, chapterId, id);
		if (!learningCache.isEmpty()) {
			String[] learningCacheAry = learningCache.split("\\|");
			try {
				startPlayTime = Integer.parseInt(learningCacheAry[0]);
				this.endPlayTime = Integer.parseInt(learningCacheAry[1]);
				playVideoStudyState = Integer.parseInt(learningCacheAry[2]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Positions of one second or less are ignored and playback starts from the beginning.
		if (this.endPlayTime > 1000) {
			mPlayer.setSeekOnStart(this.endPlayTime);
		}
		//判断视频是否可以拖动
		if (mode.equals("3")) {
			// In mode "3" only completed videos (state 2) may be seeked freely; unfinished ones
			// are checked with the server first.
			if (playVideoStudyState == 2) {
				mPlayer.setCanDragSeekbar(true);
				mPlayer.startPlayLogic();
			} else if (playVideoStudyState == 1) {//再次判断是否可拖动
				showLoadingDialog();
				mPlayer.setCanDragSeekbar(false);
				studyProgressUtil.findProgress(id, playChapterId, personId, 2, playVideoId, new StudyProgressUtil.APICallback() {
					@Override
					public void onHandleSuccess(int code, Object obj) {
						hideLoadingDialog();
						BaseResult result = (BaseResult) obj;
						if (result.getCode() == 0) {
							TBStudyProgressBean studyProgressBean = (TBStudyProgressBean) result.getData();
							double studyRate = studyProgressBean.getStudyRate();
							// For an unfinished video the server position (an h:m:s string)
							// replaces the local one only if it is further along, and the cache is
							// rewritten to match.
							if (studyRate < 1) {
								String coordinate = studyProgressBean.getCoordinate();
								if (coordinate != null) {
									long curTime = DateUtil.hmsToMillisecond(coordinate);
									if (curTime > endPlayTime) {
										endPlayTime = (int) curTime;
										studyProgressUtil.deleteNotUploadRecord(playVideoId, personId, playChapterId, id);
										studyProgressUtil.setCacheProgress(playVideoId, personId, playChapterId, id, startPlayTime, endPlayTime, playVideoStudyState);
										mPlayer.setSeekOnStart(endPlayTime);
									}
								}
							} else {
								// A full study rate marks the video completed locally and unlocks
								// seeking.
								playVideoStudyState = 2;
								mPlayer.setCanDragSeekbar(true);
								studyProgressUtil.deleteNotUploadRecord(playVideoId, personId, playChapterId, id);
								studyProgressUtil.setCacheProgress(playVideoId, personId, playChapterId, id, startPlayTime, endPlayTime, playVideoStudyState);
							}
						}
						// Playback starts whatever the reply code, so a server error never blocks
						// the video.
						mPlayer.startPlayLogic();
					}

					@Override
					public void onHandleFail(Throwable error, String type) {
						hideLoadingDialog();
						// A failed lookup still starts playback with the local cached position.
						mPlayer.startPlayLogic();
					}
				});
			}
		} else {
			mPlayer.startPlayLogic();
		}
		Log.e("学习进度", "开始播放--------");
	}

	@Override
	public void onPrepared(String url, Object... objects) {
		// Preparing a video restarts the online-check timer and marks playback as having happened
		// for onDestroy.
		verifyTimer = 0;
		isPlay = true;
		if (playVideoStudyState == 1) {
			// Unfinished videos get a not-uploaded record, which is deleted once an upload
			// succeeds in onHandleSuccess.
			studyProgressUtil.addNotUploadRecord(playVideoId, personId, playChapterId, id);
		}
	}

	@Override
	public void onStartPrepared(String url, Object... objects) {
	}

	@Override
	public void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		if (msg.what == 1001) {
			// The message can arrive after the screen closes, so it is dropped then.
			if (isDestroyed()) return;
			if (isFinishing()) return;
			// The start button toggles playback; it is pressed once before the online check dialog
			// and again from the dialog callback.
			mPlayer.getStartButton().performClick();
			studyProgressUtil.showVerifyOnlineDialog(this, aBoolean -> mPlayer.getStartButton().performClick());
		}
	}

	@Override
	public void onClickStartIcon(String url, Object... objects) {
		// Every user action on the player restarts the online-check timer, so the check appears
		// only after a long stretch without interaction.
		verifyTimer = 0;
	}

	@Override
	public void onClickStartError(String url, Object... objects) {
		verifyTimer = 0;
	}

	@Override
	public void onClickStop(String url, Object... objects) {
		verifyTimer = 0;
	}

	@Override
	public void onClickStopFullscreen(String url, Object... objects) {
		verifyTimer = 0;
	}

	@Override
	public void onClickResume(String url, Object... objects) {
		verifyTimer = 0;
	}

	@Override
	public void onClickResumeFullscreen(String url, Object... objects) {
		verifyTimer = 0;
	}

	@Override
	public void onClickSeekbar(String url, Object... objects) {
		// Seeking counts as interaction and resets the timer as well.
		verifyTimer = 0;
	}

	@Override
	public void onClickSeekbarFullscreen(String url, Object... objects) {
		verifyTimer = 0;
	}

	@Override
	public void onAutoComplete(String url, Object... objects) {
		// On natural completion the segment ends at the video's full duration.
		endPlayTime = (int) mPlayer.getDuration();
		// More than one second between start and duration marks the video completed, unlocks
		// seeking and uploads with the completed state.
		if (endPlayTime - startPlayTime > 1000) {
			playVideoStudyState = 2;
			mPlayer.setCanDragSeekbar(true);
			studyProgressUtil.setCacheProgress(playVideoId, personId, playChapterId, id, startPlayTime, endPlayTime, playVideoStudyState);
			studyProgressUtil.showLoadingDialog(this);
			studyProgressUtil.saveStudyLogging(id, playChapterId, personId, 2, DateUtil.millisecondToHms(startPlayTime), DateUtil.millisecondToHms(endPlayTime), playVideoId, playDuration / 1000, playVideoStudyState, null);
		}
		verifyTimer = 0;
	}

	@Override
	public void onComplete(String url, Object... objects) {
		verifyTimer = 0;
	}

	@Override
	public void onEnterFullscreen(String url, Object... objects) {
		// Fullscreen changes also restart the online-check timer.
		verifyTimer = 0;
	}

	@Override
	public void onQuitFullscreen(String url, Object... objects) {
		verifyTimer = 0;
	}

	@Override
	public void onQuitSmallWidget(String url, Object... objects) {
		verifyTimer = 0;
	}

	@Override
	public void onEnterSmallWidget(String url, Object... objects) {
		verifyTimer = 0;
	}

	@Override
	public void onTouchScreenSeekVolume(String url, Object... objects) {
		verifyTimer = 0;
	}

	@Override
	public void onTouchScreenSeekPosition(String url, Object... objects) {
		verifyTimer = 0;
	}

	@Override
	public void onTouchScreenSeekLight(String url, Object... objects) {
		verifyTimer = 0;
	}

	@Override
	public void onPlayError(String url, Object... objects) {
		// A playback error resets the timer too, so no check follows a failed video.
		verifyTimer = 0;
	}

	@Override
	public void onClickStartThumb(String url, Object... objects) {
		verifyTimer = 0;
	}

	@Override
	public void onClickBlank(String url, Object... objects) {
		verifyTimer = 0;
	}

	@Override
	public void onClickBlankFullscreen(String url, Object... objects) {
		// Taps on blank areas, windowed or fullscreen, also count as interaction.
		verifyTimer = 0;
	}

	@Override
	public void onHandleSuccess(int type, Object obj) {
		studyProgressUtil.hideLoadingDialog();
		// Only type 2 is handled; other types only close the progress dialog.
		if (type == 2) {
			try {
				BaseResult result = (BaseResult) obj;
				if (result.getCode() == 0) {
					// After an upload for a finished video, every position returns to 0 so
					// rewatching starts a fresh segment from the beginning.
					if (mPlayer.getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_AUTO_COMPLETE) {//播放完成后，清空记录位置到0
						endPlayTime = 0;
						startPlayTime = 0;
						playDuration = 0;
						playStartPosition = 0;
						mPlayer.setCanDragSeekbar(true);
						studyProgressUtil.setCacheProgress(playVideoId, personId, playChapterId, id, 0, 0, playVideoStudyState);
					} else {
						// Otherwise the next segment starts where the uploaded one ended, and the
						// accumulated time restarts from zero.
						startPlayTime = endPlayTime;
						playDuration = 0;
						playStartPosition = 0;
						studyProgressUtil.setCacheProgress(playVideoId, personId, playChapterId, id, endPlayTime, endPlayTime, playVideoStudyState);
					}
					studyProgressUtil.deleteNotUploadRecord(playVideoId, personId, playChapterId, id);
				}
				if (isFinishing() || isDestroyed()) {
				} else {
					// A video queued by startPlay starts now that the previous segment is settled;
					// a missing third field gives an empty video id.
					if (cachePlayInfo.length() > 0) {
						playDuration = 0;
						playStartPosition = 0;
						String[] playInfoAry = cachePlayInfo.split("\\|");
						configAndPlayVideo(playInfoAry[0], playInfoAry[1], playInfoAry.length == 3 ? playInfoAry[2] : "");
					}
				}
			} catch (Throwable e) {
				String msg = e.getMessage();
				// A throw while handling the upload result still starts the queued video, so
				// switching never stalls.
				if (type == 2) {//保存日志出错时，仍播放待播放的视频
					if (cachePlayInfo.length() > 0) {
						playDuration = 0;
						playStartPosition = 0;
						String[] playInfoAry = cachePlayInfo.split("\\|");
						configAndPlayVideo(playInfoAry[0], playInfoAry[1], playInfoAry.length == 3 ? playInfoAry[2] : "");
					}
				}
			}
		}
	}

	@Override
	public void onHandleFail(Throwable error, String type) {
		studyProgressUtil.hideLoadingDialog();
		if (isFinishing() || isDestroyed()) {
		} else {
			switch (type) {
				case "find":

					break;
				case "save":
					// A failed upload still starts the queued video; the unsent watch time is
					// dropped from playDuration.
					if (cachePlayInfo.length() > 0) {
						playDuration = 0;
						playStartPosition = 0;
						String[] playInfoAry = cachePlayInfo.split("\\|");
						configAndPlayVideo(playInfoAry[0], playInfoAry[1], playInfoAry.length == 3 ? playInfoAry[2] : "");
					}
					break;
			}
		}
	}

	private void initWebView(String html) {
		// Wraps the course HTML in a page with a device-width viewport and rules that keep images
		// and tables within the screen width.
		String finalHtml = "<html><head>" + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " + "<style>img{max-width: 100%; width:auto; height:auto;}</style>" + "<style>table{max-width: 100%; width:auto; height:auto;}</style>" + "</head><body>" + html + "</body></html>";
		mIntroductionWebView.loadDataWithBaseURL(null, finalHtml, "text/html", "utf-8", null);
		WebSettings webSettings = mIntroductionWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setAllowFileAccess(false);
		webSettings.setSaveFormData(false);
		webSettings.setDomStorageEnabled(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// The second call replaces the first, so SINGLE_COLUMN is the layout in effect.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

	/**
	 * Gives anonymous listeners a short way to pass the activity as a Context.
	 */
	private LiveCourseDetailActivity getThis() {
		return this;
	}

	/**
	 * The initializer is overwritten in initData by the Intent extra, which defaults to 0.
	 */
	int chapterCount = 1;
	/**
	 * Current and total pages for similar courses and comments; replies set the totals and
	 * load-more compares against them.
	 */
	int courseSimilarPage = 1, courseSimilarTotalPage = 1;
	int courseCommentPage = 1, courseCommentTotalPage = 1;

	@Override
	protected LiveCourseDetailPresenter createPresenter() {
		return new LiveCourseDetailPresenter();
	}
}
