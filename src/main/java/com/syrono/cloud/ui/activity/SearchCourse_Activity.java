/*
 * Builds the course search filter screen and turns the chosen filters into extras for
 * SearchCourseResult_Activity. initData either loads the cached filter codes from MMKV or asks
 * SearchCoursePresenter to fetch them, and both paths end in refreshSystemCode, which fills three
 * FlowLayout chip lists and rebuilds two RadioGroups. Each FlowLayout keeps its selected chip view
 * as its plain tag, and each radio button keeps its code value as its own tag. goSearch reads
 * these back to build the request, and reset clears them. The keyed tag R.id.tag_syscode_data
 * carries the code lists that goSearch uses to map chip labels back to values.
 */
package com.syrono.cloud.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccin.mvplibrary.base.BaseView;
import com.ccin.mvplibrary.mvp.MvpActivity;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.syrono.cloud.R;
import com.syrono.cloud.base.BaseResult;
import com.syrono.cloud.bean.TBSearchSystemCodeGroup;
import com.syrono.cloud.bean.TBSystemCode;
import com.syrono.cloud.contract.SearchCoursePresenter;
import com.syrono.cloud.widget.FlowLayout;

import java.util.List;

/**
 * 描述: 课程搜素-筛选
 */
public class SearchCourse_Activity extends MvpActivity<SearchCoursePresenter> implements BaseView {
    /**
     * This chip list and the next two are single-select: the selected chip view is held as the
     * layout's own tag, and null means nothing is chosen.
     */
    @BindView(R.id.search_hot_organization) FlowLayout vHotOrganization;          //周围的热门x机构
    @BindView(R.id.search_course_type) FlowLayout vCourseType;                    //课程类型
    @BindView(R.id.search_business_type) FlowLayout vBusinessType;                //业务分类
    @BindView(R.id.search_et) EditText vSearchEt;                                 //搜索框
    @BindView(R.id.search_rad_group) RadioGroup vRadGroup;                        //课程/讲座单选组
    @BindView(R.id.search_course_mode) RadioGroup vCourseMode;                    //课程模式/授课方式/课程上线/直播/录播/期授课
    /**
     * The end arrow drawable on this toggle shows whether vCourseType is expanded.
     */
    @BindView(R.id.search_course_type_expand) TextView vKeywordsExpand;

    /**
     * Set in initData before its own call to refreshSystemCode, and used there to cache the code
     * group as JSON under the key systemCode.
     */
    private MMKV mmkv;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The keyboard search action runs the same search as the confirm button; returning true
        // consumes it, and other actions fall through to default handling.
        vSearchEt.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                goSearch();
                return true;
            }
            return false;
        });
        mmkv = MMKV.defaultMMKV();
        // An absent key decodes to the empty default, so the first visit goes to the network.
        String systemCode = mmkv.decodeString("systemCode", "");
        if (systemCode != null && systemCode.isEmpty()) { //本地没有查找网络
            mPresenter.querySystemCode();
        } else { //本地有，直接刷新界面
            // The cached JSON is wrapped in a result with code 0 so refreshSystemCode takes its
            // success branch, just as it would for a fetched result.
            BaseResult<TBSearchSystemCodeGroup> baseResult = new BaseResult<>();
            TBSearchSystemCodeGroup bean = new Gson().fromJson(systemCode, TBSearchSystemCodeGroup.class); //本地解析
            baseResult.setData(bean);
            baseResult.setSuccess(true);
            baseResult.setCode(0);
            baseResult.setMsg("success");
            // save is false because the data has just come from the cache.
            refreshSystemCode(baseResult, false);
        }
    }

    @OnClick({R.id.back, R.id.search_course_type_expand, R.id.search_reset, R.id.search_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: //返回按钮
                onBackPressed();
                break;
            case R.id.search_course_type_expand: //课程类型隐藏展开
                // A hidden list shows the top arrow and a visible list shows the bottom arrow;
                // reset below restores the visible state.
                if (vCourseType.getVisibility() == View.VISIBLE) { //隐藏
                    vCourseType.setVisibility(View.GONE);
                    vKeywordsExpand.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(this, R.mipmap.img_arror_gray_top), null);
                } else { //展开
                    vCourseType.setVisibility(View.VISIBLE);
                    vKeywordsExpand.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(this, R.mipmap.img_arror_gray_bottom), null);
                }
                break;
            case R.id.search_reset: //重置
                vSearchEt.setText("");
                // Radio selections, course type visibility and chips are reset only once vRadGroup
                // has buttons; the search text is cleared either way.
                if (vRadGroup.getChildCount() > 0) {
                    // Checks the first button in each group, matching the default chosen when the
                    // groups are built.
                    vRadGroup.check(vRadGroup.getChildAt(0).getId());
                    vCourseMode.check(vCourseMode.getChildAt(0).getId());
                    vCourseType.setVisibility(View.VISIBLE);
                    vKeywordsExpand.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(this, R.mipmap.img_arror_gray_bottom), null);
                    resetFlowLayoutSelector(vHotOrganization);
                    resetFlowLayoutSelector(vCourseType);
                    resetFlowLayoutSelector(vBusinessType);
                }
                break;
            case R.id.search_sure: //确定
                goSearch();
                break;
        }
    }

    //进行搜索
    private void goSearch() {
        // Each chip list maps its selected chip's text back to a code value by label; a list with
        // no selection or no matching label is sent as -1.
        Intent intent = new Intent(this, SearchCourseResult_Activity.class);
        //将x机构，课程类型，业务分类转换为value
        String orgId = "-1", classify = "-1", courseType = "-1";
        // Example: if the selected chip reads A and the list holds a code with label A and value
        // 12, orgId becomes 12; the first matching label wins.
        if (vHotOrganization.getTag() != null) { //x机构
            // The plain tag is the selected chip view, and the keyed tag is the list of codes for
            // this layout.
            List<TBSystemCode> orgIdData = (List<TBSystemCode>) vHotOrganization.getTag(R.id.tag_syscode_data);
            String label = ((TextView) vHotOrganization.getTag()).getText().toString();
            for (TBSystemCode tbSysCode : orgIdData) {
                if (tbSysCode.getLabel().equals(label)) {
                    orgId = tbSysCode.getValue();
                    break;
                }
            }
        }
        if (vBusinessType.getTag() != null) { //业务分类
            List<TBSystemCode> learnClassifyData = (List<TBSystemCode>) vBusinessType.getTag(R.id.tag_syscode_data);
            String label = ((TextView) vBusinessType.getTag()).getText().toString();
            for (TBSystemCode tbSysCode : learnClassifyData) {
                if (tbSysCode.getLabel().equals(label)) {
                    classify = tbSysCode.getValue();
                    break;
                }
            }
        }
        if (vCourseType.getTag() != null) { //课程类型
            List<TBSystemCode> learnCourseTypeData = (List<TBSystemCode>) vCourseType.getTag(R.id.tag_syscode_data);
            String label = ((TextView) vCourseType.getTag()).getText().toString();
            for (TBSystemCode tbSysCode : learnCourseTypeData) {
                if (tbSysCode.getLabel().equals(label)) {
                    courseType = tbSysCode.getValue();
                    break;
                }
            }
        }
        // If either group has no checked button, for instance while it is still empty, the method
        // returns and no screen opens.
        if (vRadGroup.getCheckedRadioButtonId() == View.NO_ID || vCourseMode.getCheckedRadioButtonId() == View.NO_ID) return;
        // Each radio button's tag holds its code value, set when the groups are built, so the
        // value is sent rather than the label.
        String type = ((RadioButton) findViewById(vRadGroup.getCheckedRadioButtonId())).getTag().toString(); //课程/讲座
        String mode = ((RadioButton) findViewById(vCourseMode.getCheckedRadioButtonId())).getTag().toString(); //课程模式/授课方式/课程上线/直播/录播/期授课
        String searchTitle = vSearchEt.getText().toString();
        intent.putExtra("orgId", orgId);
        intent.putExtra("mode", mode); //直播/录播/期授课
        intent.putExtra("classify", classify); //业务分类
        intent.putExtra("courseType", courseType); //课程类型
        intent.putExtra("type", type);  //课程/讲座
        intent.putExtra("searchTitle", searchTitle);
        startActivity(intent);
        // Pairs with the fade_bottom_out played when this screen is left through back.
        overridePendingTransition(R.anim.fade_bottom_in, R.anim.anim_null);
    }

    //FlowLayout子View恢复
    private void resetFlowLayoutSelector(FlowLayout flowLayout) {
        // Restores the unselected background on the chosen chip and clears the tag, so goSearch
        // then sends -1 for this list; a layout with no selection is left as it is.
        if (flowLayout.getTag() != null) {
            View tagView = (View) flowLayout.getTag();
            tagView.setBackgroundResource(R.drawable.shape_bg_f5f5f9_radius_5);
            flowLayout.setTag(null);
        }
    }

    /**
     * Fills the filter views from a code group, and save decides whether the group is written to
     * MMKV as JSON. Only code 0 counts as success; any other code shows the message as a toast and
     * leaves the views unchanged.
     */
    public void refreshSystemCode(BaseResult<TBSearchSystemCodeGroup> baseResult, boolean save) {
        if (baseResult.getCode() == 0) {
            TBSearchSystemCodeGroup bean = baseResult.getData();
            if (save) { //是否保存load到本地
                mmkv.encode("systemCode", new Gson().toJson(bean));
            }
            // Each of the three chip lists is rebuilt only when its code list is non-null;
            // otherwise the existing chips stay.
            if (bean.getLearnCourseType() != null) {
                //课程类型
                vCourseType.setAdapter(bean.getLearnCourseType(), R.layout.item_search_flowlayout, new FlowLayout.ItemView<TBSystemCode>() {
                    @Override
                    public void getCover(TBSystemCode entity, FlowLayout.ViewHolder viewHolder, View view, int itemViewType) {
                        // Tapping the selected chip clears the selection. Tapping another chip
                        // restores the old one's background, highlights this one and stores it as
                        // the layout's tag. The two lists below repeat this pattern.
                        view.setOnClickListener(v -> {
                            Object tag = vCourseType.getTag();
                            if (tag != null && tag == view) { //不对子View取消选中
                                vCourseType.setTag(null);
                                view.setBackgroundResource(R.drawable.shape_bg_f5f5f9_radius_5);
                            } else { //对子View选中
                                if (tag != null) {
                                    ((View) tag).setBackgroundResource(R.drawable.shape_bg_f5f5f9_radius_5);
                                }
                                view.setBackgroundResource(R.drawable.shape_bg_999999_circle_5);
                                vCourseType.setTag(view);
                            }
                        });
                        viewHolder.setText(R.id.item_search_fl_tv, entity.getLabel());
                    }
                });
            }
            if (bean.getLearnClassify() != null) {
                //业务分类
                vBusinessType.setAdapter(bean.getLearnClassify(), R.layout.item_search_flowlayout, new FlowLayout.ItemView<TBSystemCode>() {
                    @Override
                    public void getCover(TBSystemCode entity, FlowLayout.ViewHolder viewHolder, View view, int itemViewType) {
                        // Same toggle, with the selection tracked in vBusinessType's tag.
                        view.setOnClickListener(v -> {
                            Object tag = vBusinessType.getTag();
                            if (tag != null && tag == view) { //不对子View取消选中
                                vBusinessType.setTag(null);
                                view.setBackgroundResource(R.drawable.shape_bg_f5f5f9_radius_5);
                            } else { //对子View选中
                                if (tag != null) {
                                    ((View) tag).setBackgroundResource(R.drawable.shape_bg_f5f5f9_radius_5);
                                }
                                view.setBackgroundResource(R.drawable.shape_bg_999999_circle_5);
                                vBusinessType.setTag(view);
                            }
                        });
                        viewHolder.setText(R.id.item_search_fl_tv, entity.getLabel());
                    }
                });
            }
            if (bean.getOrgId() != null) {
                //x机构
                vHotOrganization.setAdapter(bean.getOrgId(), R.layout.item_search_flowlayout, new FlowLayout.ItemView<TBSystemCode>() {
                    @Override
                    public void getCover(TBSystemCode entity, FlowLayout.ViewHolder viewHolder, View view, int itemViewType) {
                        // Same toggle, with the selection tracked in vHotOrganization's tag.
                        view.setOnClickListener(v -> {
                            Object tag = vHotOrganization.getTag();
                            if (tag != null && tag == view) { //不对子View取消选中
                                vHotOrganization.setTag(null);
                                view.setBackgroundResource(R.drawable.shape_bg_f5f5f9_radius_5);
                            } else { //对子View选中
                                if (tag != null) {
                                    ((View) tag).setBackgroundResource(R.drawable.shape_bg_f5f5f9_radius_5);
                                }
                                view.setBackgroundResource(R.drawable.shape_bg_999999_circle_5);
                                vHotOrganization.setTag(view);
                            }
                        });
                        viewHolder.setText(R.id.item_search_fl_tv, entity.getLabel());
                    }
                });
            }
            List<TBSystemCode> type = bean.getType();
            if (type != null) {
                //课程/讲座自定义View,给RadButton设置id，防止id重复
                vRadGroup.removeAllViews();
                vRadGroup.setTag(R.id.tag_syscode_data, type);
                for (TBSystemCode tbSysCode : type) {
                    RadioButton radButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.item_search_rbtn, null);
                    // indexOf gives the position used both for the id and for the first-item
                    // default.
                    int index = type.indexOf(tbSysCode);
                    // RadioGroup tracks its checked button by id, so each button gets one before
                    // it is added. Example ids: index 0 gives 10000, index 1 gives 20000 plus a
                    // random 0 to 99, and index 2 gives 30000 plus a random 0 to 199.
                    radButton.setId((int) ((index + 1) * 10000 + index * (Math.random() * 100)));
                    vRadGroup.addView(radButton, RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                    // The button is checked after being added so that the group records it as its
                    // checked button.
                    if (index == 0) radButton.setChecked(true);
                    radButton.setText(tbSysCode.getLabel());
                    radButton.setTag(tbSysCode.getValue());
                }
            }
            List<TBSystemCode> mode = bean.getMode();
            if (mode != null) {
                //课程模式/授课方式/课程上线/直播/录播/期授课自定义View,给RadButton设置id，防止id重复
                vCourseMode.removeAllViews();
                vCourseMode.setTag(R.id.tag_syscode_data, mode);
                for (TBSystemCode tbSysCode : mode) {
                    RadioButton radButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.item_search_rbtn, null);
                    int index = mode.indexOf(tbSysCode);
                    // Here index 0 always gives id 0, and index 1 gives 88888 plus a random 0 to
                    // 99.
                    radButton.setId((int) (index * 88888 + index * (Math.random() * 100)));
                    vCourseMode.addView(radButton, RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                    if (index == 0) radButton.setChecked(true);
                    radButton.setText(tbSysCode.getLabel());
                    radButton.setTag(tbSysCode.getValue());
                }
            }
        } else {
            // The views are untouched on this path, so any earlier filters stay usable.
            showToast(baseResult.getMsg());
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, and then the exit animation replaces the default
        // transition.
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_null, R.anim.fade_bottom_out);
    }

    @Override
    protected SearchCoursePresenter createPresenter() {
        // A new presenter is created for each activity instance.
        return new SearchCoursePresenter();
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id bound in SearchCourse_Activity_ViewBinding.
        return R.layout.activity_search_course;
    }

}
