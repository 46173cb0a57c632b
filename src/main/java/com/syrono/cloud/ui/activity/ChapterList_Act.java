/*
 * Shows the chapters of one course and routes a tap on a chapter to a detail screen or a replay
 * screen. initData reads the course from the launching intent, sets up the list and asks the
 * presenter for chapters using the stored personId. onSuccess receives every presenter reply,
 * keyed by a request code: code 1 fills the list and code 2 opens the replay screen. The
 * tbChapters field links the two steps: it is set by an item tap and read when a code 2 reply
 * arrives.
 */
package com.syrono.cloud.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccin.mvplibrary.mvp.MvpActivity;
import com.syrono.cloud.R;
import com.syrono.cloud.base.BaseResultArr;
import com.syrono.cloud.bean.TBChapters;
import com.syrono.cloud.bean.TBMineCourse;
import com.syrono.cloud.contract.ChapterListContract;
import com.syrono.cloud.ui.adapter.ChapterListNew_Adapter;
import com.syrono.cloud.utils.SharedpreferencesUtil;

import java.io.Serializable;
import java.util.List;

public class ChapterList_Act extends MvpActivity<ChapterListContract.ChapterListPresenter>
        implements ChapterListContract.IChapterListView {
    @BindView(R.id.titlebar_name)
    TextView mTitle;

    @BindView(R.id.view_data)
    TextView noData;

    @BindView(R.id.chapter_list_ryc)
    RecyclerView recyclerView;

    ChapterListNew_Adapter adapterNew;
    /**
     * Read from the "course" extra in initData, then used for the title, course id, mode and cover
     * image.
     */
    TBMineCourse.ListBean tbMineCourse;
    /**
     * Holds the chapter last tapped in the list. The code 2 branch of onSuccess reads its title,
     * content and ids; if it is still null there, the exception is caught by that method's handler
     * and no screen opens.
     */
    TBChapters tbChapters;

    @Override
    public void initData(Bundle savedInstanceState) {

        // The launching intent must carry a TBMineCourse.ListBean under "course", because the next
        // line calls a method on it right away.
        tbMineCourse = (TBMineCourse.ListBean) getIntent().getSerializableExtra("course");

        mTitle.setText(tbMineCourse.getTitle());
        adapterNew = new ChapterListNew_Adapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapterNew);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // The loading dialog shown after this request is hidden again in onSuccess or onFail.
        String personId = SharedpreferencesUtil.getUserInfo_Single(context, "personId");
        mPresenter.queryChapters(tbMineCourse.getCourseId(), personId);
        showLoadingDialog();

        // The tapped chapter is stored in the field so a later code 2 reply can build the replay
        // screen from it.
        adapterNew.setItemClickListener((position, tbChapters) -> {
            ChapterList_Act.this.tbChapters = tbChapters;
            Intent intent = new Intent(ChapterList_Act.this, LiveCourseDetailActivity.class);
            intent.putExtra("id", tbMineCourse.getCourseId());
            // This is the count after refreshRyc has filtered the list: 5 chapters with 2 of live
            // state 1 gives 3.
            intent.putExtra("chapterCount",adapterNew.getItemCount());
            // Only mode "1" passes a chapter id; for any other mode the detail screen gets only
            // the course id and the count.
            if (tbMineCourse.getMode().equals("1")){
                intent.putExtra("chapterId",tbChapters.getId());
            }
            startActivity(intent);

        });
    }

    /**
     * The code tells which request replied: 1 is the chapter list and 2 is the replay list. Any
     * Throwable thrown while handling either one is caught, and no message is shown.
     */
    @Override
    public void onSuccess(int code, Object t) {
        hideLoadingDialog();
        try {
            if (code == 1) {
                BaseResultArr result = (BaseResultArr) t;
                if (result.getCode() == 0) {
                    refreshRyc(result.getData());
                } else {
                    showToast(result.getMsg());
                }
            } else if (code ==2){
                BaseResultArr result = (BaseResultArr) t;
                if (result.getCode() == 0 && result.getData() != null) {
                    List<TBChapters> dataList = result.getData();
                    // An empty but non-null list shows the "no videos to watch" toast instead of
                    // opening the replay screen.
                    if (dataList.size()>0){
                        Intent intent = new Intent(ChapterList_Act.this,LiveLookBack_Activity.class);
                        // The cast succeeds only if the runtime list class is Serializable, such
                        // as ArrayList.
                        intent.putExtra("list", (Serializable) dataList);
                        intent.putExtra("title",tbChapters.getTitle());
                        intent.putExtra("details",tbChapters.getContent());
                        intent.putExtra("chapterId",tbChapters.getId());
                        intent.putExtra("courseId",tbChapters.getCourseId());
                        intent.putExtra("img",tbMineCourse.getFrontCove());
                        startActivity(intent);
                    }else {
                        showToast("没有可看的视频");
                    }
                } else {
                    showToast(result.getMsg());
                }
            }
        } catch (Throwable e) {
            e.getMessage();
        }
    }
    @Override
    public void onFail(Throwable e) {
        hideLoadingDialog();
    }

    /**
     * Removes chapters with live state 1 from the given list in place, then shows either the list
     * or the empty view. The loop runs backwards so a removal never shifts an index still to be
     * visited: [1,2,1] drops index 2, keeps index 1, drops index 0, and leaves [2].
     */
    private void refreshRyc(List<TBChapters> dataList) {
        if (dataList == null || dataList.size() == 0) {
            noData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            for (int i = dataList.size() - 1; i >= 0; i--) {
                if (dataList.get(i).getLiveState()==1) {
                    dataList.remove(i);
                }
            }
            // If the filter removed every chapter, the same empty view appears as for a null or
            // empty reply.
            if (dataList.size()==0){
                noData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }else {
                noData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // The adapter receives the same list object the reply carried, now filtered.
                adapterNew.setData(dataList);
                adapterNew.notifyDataSetChanged();
            }
        }
    }

    @OnClick(R.id.titlebar_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected ChapterListContract.ChapterListPresenter createPresenter() {
        return new ChapterListContract.ChapterListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chapter_list;
    }
}
