/*
 * Shows two lists in one RecyclerView. The first is a TBLiving list, requested on start and from
 * the first tab; the second is a paged TBLiveVideo list, requested from the second tab. Requests
 * carry the stored token, and results return through onSuccess, where the type value picks the
 * cast and the list builder. The page and scroll fields are shared by onClick, the load-more
 * listener and initshowData, so the listener sends at most one page request until scroll is set
 * again. A video click stores the entry's fields, which a type 3 result later puts into the Intent
 * for LiveLookBack_Activity.
 */
package com.syrono.cloud.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccin.mvplibrary.mvp.MvpFragment;
import com.syrono.cloud.R;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.base.BaseResultArr;
import com.syrono.cloud.bean.TBLiveVideo;
import com.syrono.cloud.bean.TBLiving;
import com.syrono.cloud.contract.LivingContract;
import com.syrono.cloud.ui.activity.ChooseDate_Activity;
import com.syrono.cloud.ui.activity.LiveLookBack_Activity;
import com.syrono.cloud.ui.activity.SearchCourse_Activity;
import com.syrono.cloud.ui.adapter.LiveFragment_Adapter;
import com.syrono.cloud.ui.adapter.LiveVideo_Adapter;
import com.syrono.cloud.utils.BaseUtil;
import com.syrono.cloud.utils.GridSpacingItemDecoration;
import com.syrono.cloud.utils.LogUtils;
import com.syrono.cloud.utils.SharedpreferencesUtil;
import com.syrono.cloud.widget.RecyclerviewScroll;

import java.io.Serializable;
import java.util.List;

public class Live_Fragment extends MvpFragment<LivingContract.LivingPresenter>
        implements LivingContract.ILivingView {

  @BindView(R.id.live_recyclerview)
  RecyclerView recyclerView;
 @BindView(R.id.view_data)
 TextView mNoData;
  LiveFragment_Adapter adapter;
  LiveVideo_Adapter adapter2;
  /**
   * Next video page to request. Either tab resets it to 1, and only initshowData advances it,
   * after a page arrives.
   */
  private int page = 1;
  /**
   * Gate for load-more: cleared when a page request goes out, and set again by initshowData when
   * more pages remain, or by onFail.
   */
  private boolean scroll = true;
  private GridSpacingItemDecoration itemDecoration;
  RecyclerviewScroll loadListener;
  /**
   * Filled from the last clicked video entry and read when a type 3 result opens the replay
   * screen.
   */
  private String img,title,details,courseId,chapterId;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_zb;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // Sets up two columns with 10dp spacing, converted to pixels for the current display.
    itemDecoration = new GridSpacingItemDecoration(
            2,BaseUtil.dp2px(context,10),true);
    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),2);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.addItemDecoration(itemDecoration);
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // In the video list, footer items (TYPE_FOOTER) take the full row
        if (recyclerView.getAdapter() instanceof LiveVideo_Adapter
                && adapter2.getItemViewType(position) == LiveVideo_Adapter.TYPE_FOOTER) {
          return 2;
        }
        return 1;
      }
    });
    // The first load shows the TBLiving list; the video list appears only after the second tab is
    // pressed.
    showLoadingDialog();
    String token = SharedpreferencesUtil.getUserInfo_Single(getActivity(),"token");
    mPresenter.getLiving(token);
    initloadMore();
  }

  private void initloadMore() {
    loadListener = new RecyclerviewScroll();
    // scroll and page are passed by value, so later changes to these fields do not reach
    // RecyclerviewScroll; the lambda below reads the fields directly on each callback.
    loadListener.initLoadMore(recyclerView,scroll,page);
    loadListener.setLoadMoreListener(map -> {
      LogUtils.isShowLog("ccin","scroll == "+scroll+"，page == " + page);
      // Clearing scroll before sending blocks duplicate requests while scrolling continues. A page
      // of 1 means no video page has advanced the counter, for example while the TBLiving list
      // shows, so nothing is requested.
      if (scroll) {
        scroll = false;
        if (page != 1) {
          String token = SharedpreferencesUtil.getUserInfo_Single(context,"token");
          mPresenter.getliveVideo(page,token);
        }
      }
    });
  }

  @Override
  protected LivingContract.LivingPresenter createPresent() {
    return new LivingContract.LivingPresenter();
  }

  @OnClick({R.id.live_tab_one, R.id.live_tab_two,R.id.live_bt,R.id.home_search})
  public void onClick(View v) {
   String token = SharedpreferencesUtil.getUserInfo_Single(getActivity(),"token");
    switch (v.getId()) {
      case R.id.home_search:
        startActivity(new Intent(getActivity(), SearchCourse_Activity.class));
        getActivity().overridePendingTransition(R.anim.fade_bottom_in,R.anim.anim_null);
        break;
      case R.id.live_tab_one:
        // Both tabs restart at page 1, so paging never continues from a counter left by the other
        // list.
        page = 1;
        showLoadingDialog();
        mPresenter.getLiving(token);
        break;
      case R.id.live_tab_two:
        page = 1;
        showLoadingDialog();
        mPresenter.getliveVideo(page,token);
        break;
      case R.id.live_bt:
        startActivity(new Intent(getActivity(), ChooseDate_Activity.class));
        break;

    }
  }

  @Override
  public void onSuccess(int type, Object object) {
    // Hidden for every result type, before any cast that could throw.
    hideLoadingDialog();
   try {
     // Type 1 carries the TBLiving array, type 2 one page of TBLiveVideo, and type 3 the entries
     // for the replay screen. A non-zero code leaves the screen unchanged for types 1 and 2, but
     // shows the server message for type 3.
     if (type == 1) {
       BaseResultArr<TBLiving> result = (BaseResultArr<TBLiving>) object;
       if (result.getCode() == 0) {
         if (result.getData() != null){
           initrecyclerview(result.getData());
         }
       }
     }else if (type == 2){
       BaseResult<TBLiveVideo> result = (BaseResult<TBLiveVideo>) object;
       if (result.getCode() == 0) {
         if (result.getData().getList() != null){
           initshowData(result.getData());
         }
       }
     }else if (type == 3) {
       BaseResultArr<TBLiveVideo.ListBean> result = (BaseResultArr<TBLiveVideo.ListBean>) object;
       if (result.getCode() == 0 && result.getData() != null) {
         List<TBLiveVideo.ListBean> list = result.getData();
         if (list.size() > 0){
           Intent intent = new Intent(getActivity(), LiveLookBack_Activity.class);
           // Passed as Serializable, so the list and its elements must be serializable for the
           // extra to be written.
           intent.putExtra("list", (Serializable) list);
           intent.putExtra("title",title);
           intent.putExtra("details",details);
           intent.putExtra("img",img);
           intent.putExtra("courseId",courseId);
           intent.putExtra("chapterId",chapterId);
           startActivity(intent);
         }else {
           showToast("没有可看的视频");
         }
       }else {
         showToast(result.getMsg());
       }
     }
   }catch (Throwable e){
     e.getMessage();
   }
  }

  @Override
  public void onFail(Throwable tr) {
    hideLoadingDialog();
    // Re-enabling scroll lets the next load-more retry the same page, because page advances only
    // on success.
    scroll = true;
  }

  private void initshowData(TBLiveVideo result) {
   try {
     // Example: with totalPage 3, page 1 arriving sets page to 2 and scroll to true, and page 2
     // sets page to 3. When page 3 arrives, 3 is not below totalPage, so scroll becomes false and
     // paging stops.
     if (result.getTotalPage() > page){
       scroll = true;
       page++;
     }else {
       scroll = false;
     }
     // An empty page stops paging even if totalPage reports more.
     if (result.getList().size() == 0) {
       scroll = false;
     }
     // The server's page number, not the local counter, decides between building a fresh list and
     // appending.
     if (result.getPageNumber() == 1){
       if (result.getList().size() > 0){
         mNoData.setVisibility(View.GONE);
         recyclerView.setVisibility(View.VISIBLE);
         initrecyclerview2(result.getList(),scroll);
       }else {
         recyclerView.setVisibility(View.GONE);
         mNoData.setVisibility(View.VISIBLE);
       }
     }else {
       // The count is taken before appending, so the insertion notice starts at the first new row.
       int itemCount = adapter2.getItemCount();
       adapter2.loadMoreData(result.getList(),scroll);
       adapter2.notifyItemRangeInserted(itemCount, result.getList().size());
       if (result.getList().size() == 0) {
         // When nothing was appended, the last existing row is redrawn so it can reflect the
         // scroll flag just passed to loadMoreData.
         adapter2.notifyItemChanged(itemCount - 1);
       }
     }
   }catch (Throwable e){
     e.getMessage();
   }
  }

  private void initrecyclerview(List<TBLiving> data) {
    if (data.size() > 0){
      mNoData.setVisibility(View.GONE);
      recyclerView.setVisibility(View.VISIBLE);
      if (adapter == null) {
        adapter = new LiveFragment_Adapter(getActivity(),data);
      }else {
        adapter.setData(data);
      }
      // setAdapter runs even when the adapter is reused, because the second tab may have installed
      // adapter2 on the same RecyclerView.
      recyclerView.setAdapter(adapter);
    }else {
      recyclerView.setVisibility(View.GONE);
      mNoData.setVisibility(View.VISIBLE);
    }
  }
 /**
  * lastmore is the scroll value at the time page 1 arrived, handed to the adapter along with the
  * entries.
  */
 private void initrecyclerview2(List<TBLiveVideo.ListBean> list, boolean lastmore){
   if (list.size() > 0){
     recyclerView.setVisibility(View.VISIBLE);
     mNoData.setVisibility(View.GONE);
     if (adapter2 == null) {
       adapter2 = new LiveVideo_Adapter(getActivity(), list,lastmore);
     }else {
       adapter2.setData(list,lastmore);
     }
     recyclerView.setAdapter(adapter2);
     // The click handler is set again each time page 1 loads; it takes the clicked entry from the
     // map under the key bean.
     adapter2.setOnItemClick((map) -> {
       TBLiveVideo.ListBean bean = (TBLiveVideo.ListBean)map.get("bean");
       // These fields must be filled before the details request is sent, so that the type 3 result
       // can attach them to the Intent.
       title = bean.getTitle();
       details = bean.getContent();
       img = bean.getFrontCove();
       courseId = bean.getCourseId();
       chapterId = bean.getChapterId();
       // Signed-up entries open the replay only when canJoin is 4
       if (bean.isSignup()){
         if (bean.isSignup() && bean.getCanJoin() == 4){
             showLoadingDialog();
             mPresenter.getLiveLookDetails(bean.getLiveId());
           }else {
           showToast("需要报名后才能查看");
           }
         }else {
         showLoadingDialog();
         mPresenter.getLiveLookDetails(bean.getLiveId());
       }

     });
   }else {
     mNoData.setVisibility(View.VISIBLE);
     recyclerView.setVisibility(View.GONE);
   }

 }
}
