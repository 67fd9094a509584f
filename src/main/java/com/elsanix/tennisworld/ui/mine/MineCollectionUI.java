/*
 * Screen that lists the user's collections, with pull-to-refresh, load-more, an edit mode for
 * deleting several items, swipe-to-delete, and a tap that opens a detail screen chosen by the
 * item's fromtype. onResume, onRefresh and onLoadMore ask MineCollectionP for data.
 * setMyCollection then receives the full list, recomputes the last-in-group flags with
 * setTypeLast, copies the edit mode onto each item and gives the list to the adapter. Deletion
 * collects items in checkedList, sends their collection ids, and on success removes them from
 * collects. Success, failure and cancel each clear checkedList. An adapter observer updates the
 * empty image and the bottom bar whenever notifyDataSetChanged runs.
 */
package com.elsanix.tennisworld.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.mine.MineCollectionAdapter;
import com.elsanix.tennisworld.beans.login.UserBean;
import com.elsanix.tennisworld.beans.mine.MineCollectionBean;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.activity.ActivityDetailsUI;
import com.elsanix.tennisworld.ui.activity.GoodsDetailsUI;
import com.elsanix.tennisworld.ui.find.FindDetailsUI;
import com.elsanix.tennisworld.ui.find.FindTeenagerDetailUI;
import com.elsanix.tennisworld.ui.find.FindVenueDetailUI;
import com.elsanix.tennisworld.ui.game.GameDetailUI;
import com.elsanix.tennisworld.ui.home.InformationDetailsUI;
import com.elsanix.tennisworld.ui.match.MatchDetailsUI;
import com.elsanix.tennisworld.utils.CustomDialogUtils;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayout;
import com.elsanix.tennisworld.views.refreshlayout.MyRefreshLayoutListener;
import com.elsanix.tennisworld.views.swapMenuRecycleview.SwapRecyclerView;
import com.elsanix.tennisworld.views.swapMenuRecycleview.SwipeMenuBuilder;
import com.elsanix.tennisworld.views.swapMenuRecycleview.bean.SwipeMenu;
import com.elsanix.tennisworld.views.swapMenuRecycleview.bean.SwipeMenuItem;
import com.elsanix.tennisworld.views.swapMenuRecycleview.view.SwipeMenuView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏列表
 */
@ContentView(R.layout.mine_collection_ui)
public class MineCollectionUI extends BaseUI implements  SwipeMenuBuilder, SwipeMenuView.OnMenuItemClickListener
        ,MineCollectionP.MineCollectionListener,MyRefreshLayoutListener,MineCollectionAdapter.OnItemClickListener  {
    @ViewInject(R.id.refresh_mine_collection)
    MyRefreshLayout refresh_mine_collection;
    @ViewInject(R.id.rv_mine_collection)
    SwapRecyclerView rv_mine_collection;
    @ViewInject(R.id.ll_isChecked_all)
    LinearLayout ll_isChecked_all;
    @ViewInject(R.id.iv_isChecked_all)
    ImageView iv_isChecked_all;
    @ViewInject(R.id.tv_collect_delete)
    TextView tv_collect_delete;
    @ViewInject(R.id.rl_mine_collect_bottom)
    RelativeLayout rl_mine_collect_bottom;
    @ViewInject(R.id.iv_no_data)
    ImageView iv_no_data;
    /**
     * Read from a string resource, and onResume parses it with Integer.parseInt, so the resource
     * must hold a plain integer.
     */
    private String LIMIT;//每页数量
    /**
     * Scratch value, used only in onItemClick to flip one item's check.
     */
    private boolean isChecked;
    private MineCollectionAdapter mineCollectionAdapter;
    private MineCollectionP mineCollectionP;
    /**
     * List shown by the adapter. setMyCollection replaces it with the presenter's list object, so
     * this field and the presenter share that list.
     */
    private List<MineCollectionBean.DataBean.CollectsBean> collects=new ArrayList<>();
    private boolean isShowIcon=false;//是否显示编辑按钮，true显示，false，不显示
    private boolean isCheckedAll=false;//是否全选，true全选，false，不全选
    /**
     * Items waiting for the server to confirm deletion. The delete button or the swipe menu fills
     * it; setCancelCollection consumes it, and failure or the cancel button empties it.
     */
    private List<MineCollectionBean.DataBean.CollectsBean> checkedList=new ArrayList<>();//选中的条目
    /**
     * Stays empty when no user bean is stored in MyApplication.
     */
    private String token="";
    /**
     * Last page requested. onLoadMore increases it before the call, and myCollectionFail takes it
     * back on a failed load-more.
     */
    private int PAGE=1;//页数
    private boolean isLoadMore=false;//是否正在加载更多
    /**
     * Timestamp from the last successful response, sent back with every request.
     */
    private String TIMESTAMP="";

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.mine_collection));
        rightVisible(getResources().getString(R.string.edit));// 设置右边字体
        LIMIT=getResources().getString(R.string.limit_home);
        UserBean.DataBean userBean = MyApplication.getUserBean();
        if (userBean!=null){
            token= userBean.getDatas().getToken();
        }
        mineCollectionAdapter=new MineCollectionAdapter(this);
        rv_mine_collection.setAdapter(mineCollectionAdapter);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        rv_mine_collection.setLayoutManager(linearLayoutManager);
        refresh_mine_collection.setMyRefreshLayoutListener(this);
        mineCollectionAdapter.setOnItemClickListener(this);
        // onChanged runs on notifyDataSetChanged. An empty list shows the no-data image and hides
        // the bottom bar even in edit mode. Otherwise isEditState sets the bar again from
        // isShowIcon.
        mineCollectionAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                iv_no_data.setVisibility(mineCollectionAdapter.getItemCount()<=0?View.VISIBLE:View.GONE);
                if (mineCollectionAdapter.getItemCount()<=0) {
                    rl_mine_collect_bottom.setVisibility(View.GONE);
                } else {
                    isEditState(isShowIcon);
                }
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MineCollectionUI.class);
        context.startActivity(intent);
    }

    @Override
    protected void prepareData() {
        // onResume uses mineCollectionP straight away, so it must already exist by then.
        mineCollectionP=new MineCollectionP(this,this);
    }
    @Override
    public void onLoadOver() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads with the REFRESH tag, replacing the list with all PAGE pages at once.
        Utils.getUtils().showProgressDialog(getActivity(),null);
        // The limit grows with PAGE. For example, PAGE 3 with LIMIT "10" asks for page "1" with
        // limit "30", so all three pages already loaded come back in one response.
        mineCollectionP.getMyCollection(mineCollectionP.REFRESH,"1",""+PAGE*Integer.parseInt(LIMIT),TIMESTAMP,token);
    }

    @OnClick({R.id.ll_right,R.id.ll_isChecked_all,R.id.tv_collect_delete})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.ll_right://编辑
                // Toggles edit mode. It updates the title button and bottom bar, then copies the
                // flag onto every item so the adapter draws the check icons.
                isShowIcon=!isShowIcon;
                isEditState(isShowIcon);
                for (int i = 0; i < collects.size(); i++) {
                    collects.get(i).setShowIcon(isShowIcon);
                }
                mineCollectionAdapter.setmData(collects);
                mineCollectionAdapter.notifyDataSetChanged();
                break;
            case  R.id.ll_isChecked_all:
                //全选
                checkedAll();
                break;
            case R.id.tv_collect_delete:
                //删除
                for (int i = 0; i < collects.size(); i++) {
                    if (collects.get(i).isChecked()){
                        checkedList.add(collects.get(i));
                    }
                }
                if (checkedList.size()>0) {
                    // The first listener confirms and runs delete(). The second one cancels and
                    // drops the gathered selection.
                    CustomDialogUtils.getInstance().createDialog(this, getResources().getString(R.string.delete_tip), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delete();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkedList.clear();
                        }
                    });
                } else {
                    makeText(getResources().getString(R.string.no_delete));
                }
                break;
        }
    }

    @Override
    public void onRefresh(View view) {
        // Clearing isLoadMore means a failed refresh does not lower PAGE in myCollectionFail.
        PAGE=1;
        isLoadMore=false;
        mineCollectionP.getMyCollection(mineCollectionP.REFRESH,""+PAGE,LIMIT,TIMESTAMP,token);
    }

    @Override
    public void onLoadMore(View view) {
        // PAGE is advanced before the result is known. If the call fails, myCollectionFail sees
        // isLoadMore and steps it back.
        PAGE++;
        isLoadMore=true;
        mineCollectionP.getMyCollection(mineCollectionP.LOAD,""+PAGE,LIMIT,TIMESTAMP,token);
    }

    @Override
    public void setMyCollection(String tag, String times, List<MineCollectionBean.DataBean.CollectsBean> collects) {
        // The progress dialog is shown only in onResume, but it is dismissed on every result.
        Utils.getUtils().dismissDialog();
        if (TextUtils.equals(tag, mineCollectionP.REFRESH)){
            refresh_mine_collection.refreshComplete();
        } else if (TextUtils.equals(tag, mineCollectionP.LOAD)){
            refresh_mine_collection.loadMoreComplete();
            isLoadMore=false;
        }
        TIMESTAMP=times;
        // setTypeLast changes the list in place and returns the same object, so this.collects now
        // refers to the presenter's list.
        this.collects=setTypeLast(collects);
        // Newly received items do not carry the current edit mode, so it is applied to each one.
        for (int i = 0; i < this.collects.size(); i++) {
            this.collects.get(i).setShowIcon(isShowIcon);
        }
        mineCollectionAdapter.setmData(this.collects);
        mineCollectionAdapter.notifyDataSetChanged();
    }

    @Override
    public void myCollectionFail() {
        Utils.getUtils().dismissDialog();
        // The failure callback does not receive the tag, so both the refresh and the load-more
        // indicator are stopped.
        refresh_mine_collection.refreshComplete();
        refresh_mine_collection.loadMoreComplete();
        // Only a failed load-more is rolled back. For example, PAGE goes from 2 to 3, the request
        // fails, and PAGE returns to 2.
        if (isLoadMore){
            PAGE--;
            isLoadMore=false;
        }
        // Runs the observer, so the empty image and bottom bar match the list that is still shown.
        mineCollectionAdapter.notifyDataSetChanged();
    }

    @Override
    public void setCancelCollection() { //数据被删除成功
        // Removing items can bring different groups next to each other, so the last flags are
        // recomputed. For example, fromtypes 1,2,1 with the 2 deleted become 1,1, and the first
        // item is no longer marked last.
        collects.removeAll(checkedList);
        checkedList.clear();
        collects=setTypeLast(collects);
        mineCollectionAdapter.setmData(collects);
        mineCollectionAdapter.notifyDataSetChanged();
        // Select-all is reset, because the items it had checked are gone.
        iv_isChecked_all.setImageResource(R.mipmap.shopping_unchecked);
        isCheckedAll=false;
    }

    @Override
    public void cancelCollectionFail() {
        // The list is cleared even after a failed delete, so the next delete starts from an empty
        // selection.
        checkedList.clear();
    }

    public void checkedAll() {
        //全选
        isCheckedAll = !isCheckedAll;
        // Toggles select-all, updates its icon, and sets the same checked state on every item in
        // collects.
        if (isCheckedAll) {
            iv_isChecked_all.setImageResource(R.mipmap.shopping_checked);
        } else {
            iv_isChecked_all.setImageResource(R.mipmap.shopping_unchecked);
        }
        for (int i = 0; i < collects.size(); i++) {
            collects.get(i).setChecked(isCheckedAll);
        }
        mineCollectionAdapter.notifyDataSetChanged();
    }

    public void delete() {
        //删除的集合id
        StringBuffer collectionId = new StringBuffer();
        for (int i = 0; i < checkedList.size(); i++) {
            collectionId.append(checkedList.get(i).getCollectionId());
            collectionId.append(",");
        }
        String collectsId = collectionId.substring(0, collectionId.length() - 1);
        //删除数据
        mineCollectionP.delCollection(collectsId, token);
    }

    public void isEditState(boolean isShowIcon) {
        // Edit mode shows the finish label and the bottom bar with select-all and delete. Normal
        // mode shows the edit label and hides the bar.
        if (isShowIcon) {
            rightVisible(getResources().getString(R.string.finish));
            rl_mine_collect_bottom.setVisibility(View.VISIBLE);
        } else {
            rightVisible(getResources().getString(R.string.edit));
            rl_mine_collect_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * 设置不同种类在一起的底部的高度
     */
    public List<MineCollectionBean.DataBean.CollectsBean> setTypeLast(List<MineCollectionBean.DataBean.CollectsBean> collects) {
        // Marks an item as last when the next item has a different fromtype, and always marks the
        // final item. For fromtypes 1,1,2,5 the items at 1, 2 and 3 are marked. Lists of zero or
        // one item are returned untouched. Other items are cleared, and the same list is returned.
        if (collects.size() > 1) {
            // Marks an item as last when the next item has a different fromtype, and always marks
            // the final item. For fromtypes 1,1,2,5 the items at 1, 2 and 3 are marked. Lists of
            // zero or one item are returned untouched. Other items are cleared, and the same list
            // is returned.
            for (int i = 0; i < collects.size(); i++) {
                if (i < collects.size() - 1) {
                    if (collects.get(i).getFromtype() != collects.get(i + 1).getFromtype()) {
                        collects.get(i).setLast(true);
                    } else {
                        collects.get(i).setLast(false);
                    }
                } else {
                    collects.get(i).setLast(true);
                }
            }
        }
        return collects;
    }

    @Override
    public SwipeMenuView create() {
        // 添加右侧的，如果不添加，则右侧不会出现菜单。
        SwipeMenu swipeRightMenu = new SwipeMenu(this);

        // The only menu item is a red delete entry 70dp wide. This screen is its click listener.
        SwipeMenuItem deleteItem = new SwipeMenuItem(this);
        deleteItem.setTitle("删除")
                .setTitleSize(18)
                .setWidth(Utils.getUtils().dip2px(70))
                .setTitleColor(getResources().getColor(R.color.white))
                .setBackground(new ColorDrawable(getResources().getColor(R.color.red)));
        swipeRightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。

        SwipeMenuView swipeMenuView = new SwipeMenuView(swipeRightMenu);
        swipeMenuView.setOnMenuItemClickListener(this);

        return swipeMenuView;
    }

    @Override
    public void onMenuItemClick(int adapterPosition, SwipeMenu menu, int menuPosition) {
        // Swipe-delete also goes through checkedList, so setCancelCollection removes that one
        // item. adapterPosition indexes collects, which is the list the adapter shows.
        checkedList.add(collects.get(adapterPosition));
        mineCollectionP.delCollection(collects.get(adapterPosition).getCollectionId(), token);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, MineCollectionBean.DataBean.CollectsBean bean, int index) {
        // In edit mode a tap toggles the item's check instead of opening a detail screen.
        if (isShowIcon){
            isChecked=collects.get(index).isChecked();
            collects.get(index).setChecked(isChecked?false:true);
            mineCollectionAdapter.notifyDataSetChanged();
        } else {
            int fromtype = collects.get(index).getFromtype();//收藏类型  1：商品  2：资讯 3：动态（技术展示  比赛视频  获奖展示）  4：找教练  5：比赛 6：训练心得  7：找场馆 8：活动 9：进阶展示 12：包场
            String targetId = collects.get(index).getTargetId();
            // Types 3, 4 and 6 all open FindDetailsUI and pass the fromtype as a string. Any
            // fromtype not listed below, such as 10 or 11, does nothing when tapped.
            if (fromtype==1){//商品
                GoodsDetailsUI.toActivity(this,"2",targetId);
            }else if (fromtype==2){//资讯
                InformationDetailsUI.start(this,targetId);
            }else if (fromtype==3){//动态（技术展示  比赛视频  获奖展示）
                FindDetailsUI.start(this,targetId,fromtype+"");
            }else if (fromtype==4){//找教练
                FindDetailsUI.start(this,targetId,fromtype+"");
            }else if (fromtype==5){//比赛
                MatchDetailsUI.toActivity(this,targetId);
            }else if (fromtype==6){//训练心得
                FindDetailsUI.start(this,targetId,fromtype+"");
            }else if (fromtype==7){//找场馆
                FindVenueDetailUI.start(this,targetId);
            }else if (fromtype==8){//活动
                ActivityDetailsUI.toActivity(this,"1",targetId);
            }else if (fromtype==9){//进阶展示
                FindTeenagerDetailUI.start(this,targetId);
            }else if (fromtype==12){//约场地
                GameDetailUI.start(this,targetId);
            }
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, MineCollectionBean.DataBean.CollectsBean dataBean, int index) {
        return false;
    }
}
