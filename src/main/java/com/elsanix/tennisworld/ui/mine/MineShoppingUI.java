/*
 * Shows the user's shopping cart and lets them check out or delete items. MineShoppingP loads the
 * rows, and MineShoppingAdapter shows them in a swipe-enabled list. A bottom bar switches between
 * checkout mode and edit (delete) mode. Taps from the adapter, the swipe menu and the bottom bar
 * go to the ShoppingCartObserver stored by registerObserver, so one must be registered before any
 * click arrives. The presenter reports back through dataRefresh, totalRefresh,
 * deleteShoppingCartSuccess and delShoppingFail. At checkout, a single type "1" row goes to
 * ActivitySettlementUI, and any other selection goes to GoodsSettlementUI as JSON.
 */
package com.elsanix.tennisworld.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.mutils.utils.UIManager;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.tennisworld.MyApplication;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.adapter.mine.MineShoppingAdapter;
import com.elsanix.tennisworld.beans.login.UserBean;
import com.elsanix.tennisworld.beans.mine.MineShoppingBean;
import com.elsanix.tennisworld.enums.EnumTAB;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.TabUI;
import com.elsanix.tennisworld.ui.activity.ActivityDetailsUI;
import com.elsanix.tennisworld.ui.activity.ActivitySettlementUI;
import com.elsanix.tennisworld.ui.activity.GoodsDetailsUI;
import com.elsanix.tennisworld.ui.activity.GoodsSettlementUI;
import com.elsanix.tennisworld.utils.CustomDialogUtils;
import com.elsanix.tennisworld.views.DividerItemDecoration;
import com.elsanix.tennisworld.views.swapMenuRecycleview.SwapRecyclerView;
import com.elsanix.tennisworld.views.swapMenuRecycleview.SwipeMenuBuilder;
import com.elsanix.tennisworld.views.swapMenuRecycleview.bean.SwipeMenu;
import com.elsanix.tennisworld.views.swapMenuRecycleview.bean.SwipeMenuItem;
import com.elsanix.tennisworld.views.swapMenuRecycleview.view.SwipeMenuView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的购物车页面
 */
@ContentView(R.layout.mine_shopping_ui)

public class MineShoppingUI extends BaseUI implements SwipeMenuBuilder, SwipeMenuView.OnMenuItemClickListener, MineShoppingAdapter.OnItemClickListener, MineShoppingP.ShoppingCartPListener {


    /**
     * Bottom bar with select-all, total and the checkout/delete button; the adapter observer hides
     * it whenever the list is empty.
     */
    @ViewInject(R.id.rl_mine_shopping_bottom)
    RelativeLayout rl_mine_shopping_bottom;

    @ViewInject(R.id.ll_isChecked_all)
    LinearLayout ll_isChecked_all;

    @ViewInject(R.id.tv_back_activity)
    TextView tv_back_activity;

    @ViewInject(R.id.tv_total_price)
    TextView tv_total_price;

    @ViewInject(R.id.iv_isChecked_all)
    ImageView iv_isChecked_all;

    @ViewInject(R.id.rv_mine_shop)
    SwapRecyclerView rv_mine_shop;

    @ViewInject(R.id.ll_shopping_nothing)
    LinearLayout ll_shopping_nothing;

    @ViewInject(R.id.tv_back_home)
    TextView tv_back_home;


    @ViewInject(R.id.tv_shop_balance_delete)
    TextView tv_shop_balance_delete;

    /**
     * Created in setControlBasis; the click callbacks, dataRefresh and deleteShoppingCartSuccess
     * all use it.
     */
    private MineShoppingAdapter mineShoppingAdapter;
    private MineShoppingP mineShoppingP;

    /**
     * Mirrors the select-all icon. It is reset to false when edit mode is toggled and after a
     * successful delete, so the icon and flag stay in step.
     */
    private boolean isCkeckedAll = false;
    /**
     * True in edit mode. There, the bottom button deletes, select-all marks rows for deletion, and
     * row taps toggle a mark instead of opening details.
     */
    private boolean isDeletde; //判断是否删除
    private int PAGE = 1;

    /**
     * Sent with PAGE as the page size in the one request prepareData makes; this class never asks
     * for a later page.
     */
    private String LIMIT = "9999";
    private String TIMESTAMP = "";
    private String token = "";
    private boolean isChecked;

    //购物车观察者
    private ShoppingCartObserver shoppingCartObserver;

    /**
     * Rows currently shown; dataRefresh replaces it. Adapter positions from the click callbacks
     * index straight into it.
     */
    private List<MineShoppingBean.DataBean.DatasBean> shoppingList = new ArrayList<>();
    /**
     * Rows awaiting a delete request. deleteShoppingCartSuccess removes exactly these from
     * shoppingList, and cancel or failure clears it.
     */
    private List<MineShoppingBean.DataBean.DatasBean> checkDeleteList = new ArrayList<>();
    /**
     * Built fresh on each checkout click and cleared after navigating, so selections never pile up
     * across clicks.
     */
    private List<MineShoppingBean.DataBean.DatasBean> checkList = new ArrayList<>();

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle(getResources().getString(R.string.mine_shopping));
        rightVisible(getResources().getString(R.string.edit));
        // Formatted by getPriceText, whose fixed offsets need the text to be at least six
        // characters long for every span range to be valid.
        tv_total_price.setText(getPriceText(getResources().getString(R.string.total)));
        UserBean.DataBean userBean = MyApplication.getUserBean();
        if (userBean != null) {
            token = userBean.getDatas().getToken();

        }

        // The presenter gets this screen as its listener; all list, total and delete results
        // arrive through the callbacks below.
        mineShoppingP = new MineShoppingP(this, this);
        mineShoppingAdapter = new MineShoppingAdapter(this);
        rv_mine_shop.setAdapter(mineShoppingAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_mine_shop.setLayoutManager(linearLayoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, R.drawable.divider_line_dimen01, LinearLayoutManager.VERTICAL);
        rv_mine_shop.addItemDecoration(itemDecoration);
        mineShoppingAdapter.setOnItemClickListener(this);

        // onChanged fires on notifyDataSetChanged, which dataRefresh, shoppingListFail and
        // deleteShoppingCartSuccess all call. An empty cart therefore swaps in the placeholder and
        // hides the edit button, and a non-empty cart restores them.
        mineShoppingAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (mineShoppingAdapter.getItemCount() <= 0) {
                    ll_shopping_nothing.setVisibility(View.VISIBLE);
                    rl_mine_shopping_bottom.setVisibility(View.GONE);
                    rv_mine_shop.setVisibility(View.GONE);
                    rightVisible(false);
                } else {
                    ll_shopping_nothing.setVisibility(View.GONE);
                    rl_mine_shopping_bottom.setVisibility(View.VISIBLE);
                    rv_mine_shop.setVisibility(View.VISIBLE);
                    rightVisible(true);
                }
            }
        });
    }

    @Override
    protected void prepareData() {
        // Loads the whole cart in one request as page 1; results come back through dataRefresh.
        mineShoppingP.getShoppingCartList(PAGE + "", LIMIT, TIMESTAMP, token);
    }

    @Override
    public void onLoadOver() {

    }


    public static void start(Context context) {
        Intent starter = new Intent(context, MineShoppingUI.class);
        context.startActivity(starter);

    }

    /**
     * Only one observer is kept; a later call replaces the earlier one.
     */
    public void registerObserver(ShoppingCartObserver observer) {
        this.shoppingCartObserver = observer;
    }

    @OnClick({R.id.ll_isChecked_all, R.id.tv_back_home, R.id.ll_right, R.id.tv_shop_balance_delete, R.id.tv_back_activity})
    public void OnClick(View view) {
        switch (view.getId()) {
            //点击全选
            case R.id.ll_isChecked_all:
                isCkeckedAll = !isCkeckedAll;
                if (isCkeckedAll) {
                    iv_isChecked_all.setImageResource(R.mipmap.shopping_checked);
                } else {
                    iv_isChecked_all.setImageResource(R.mipmap.shopping_unchecked);
                }
                // The same select-all tap marks every row for deletion in edit mode, or selects
                // every row for checkout otherwise.
                if (isDeletde) {
                    shoppingCartObserver.checkedAllDelete(isCkeckedAll);
                } else {
                    shoppingCartObserver.onAllSelect(isCkeckedAll);
                }

                break;
            //返回首页

            case R.id.tv_back_home:
                // Switches the tab host to TAB1 and pops the listed screens, so finishing this one
                // lands on that tab rather than on a detail page.
                TabUI.getTabUI().setCurrentTabByTag(EnumTAB.TAB1);
                UIManager.getInstance().popActivity(PersonalCenterUI.class);
                UIManager.getInstance().popActivity(ActivityDetailsUI.class);
                UIManager.getInstance().popActivity(GoodsDetailsUI.class);
                finish();
                break;
            //返回活动页面
            case R.id.tv_back_activity:
                // Same unwinding as the home button, but lands on the TAB4 tab.
                TabUI.getTabUI().setCurrentTabByTag(EnumTAB.TAB4);
                UIManager.getInstance().popActivity(PersonalCenterUI.class);
                UIManager.getInstance().popActivity(ActivityDetailsUI.class);
                UIManager.getInstance().popActivity(GoodsDetailsUI.class);
                finish();
                break;
            case R.id.tv_shop_balance_delete:
                if (isDeletde) {
                    // The presenter reports which rows are marked. They are stored here so that
                    // deleteShoppingCartSuccess can remove exactly those rows after the server
                    // confirms.
                    checkDeleteList = mineShoppingP.checkDeleteList();
                    if (checkDeleteList.size() > 0) {

                        CustomDialogUtils.getInstance().createDialog(MineShoppingUI.this, getResources().getString(R.string.delete_tip), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Runs only after the user confirms; the card ids come from the
                                // presenter's joining of the marked rows.
                                String cardIds = mineShoppingP.deleteIds(checkDeleteList);
                                mineShoppingP.deleteShoppingCart(cardIds, token);

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancelling drops the pending rows so a later delete does not
                                // remove them by mistake.
                                checkDeleteList.clear();
                            }
                        });

                    } else {
                        makeText(getResources().getString(R.string.no_delete));
                    }
                } else {
                    //点击结算按钮
                    for (int i = 0; i < shoppingList.size(); i++) {
                        // Collects checked rows in list order, so checkList.get(0) is the first
                        // checked row on screen.
                        if (shoppingList.get(i).isChecked()) {
                            checkList.add(shoppingList.get(i));
                        }
                    }

                    if (checkList.size() > 0) {

                        //判断是不是只选择了一个活动商品
                        if (checkList.size() == 1 && TextUtils.equals(checkList.get(0).getType(), "1")) {
                            // A lone activity row is settled on its own screen. Its double price
                            // is passed as text, e.g. 120.0 becomes "120.0".
                            MineShoppingBean.DataBean.DatasBean datasBean = checkList.get(0);
                            String name = datasBean.getName();
                            String activityImg = datasBean.getImageUrl();
                            double price = datasBean.getnPrice();

                            String productId = datasBean.getProductId();
                            String specificationId = datasBean.getSpecificationId();
                            String cartId = datasBean.getCartId();
                            ActivitySettlementUI.start(MineShoppingUI.this, name, activityImg, price + "", productId, specificationId, cartId);

                            checkList.clear();

                        } else {
                            //跳转到结算页面
                            String check = JSON.toJSONString(checkList);
                            // Every other selection, including mixed rows or two or more type "1"
                            // rows, goes to goods settlement as one JSON array with the "2"
                            // argument.
                            GoodsSettlementUI.start(MineShoppingUI.this, check, "2");

                            //清空数据
                            checkList.clear();
                        }
                    } else {
                        makeText(getResources().getString(R.string.no_goods));
                    }
                }
                break;
            case R.id.ll_right:
                //切换编辑状态前取消所有选中
                shoppingCartObserver.checkedAllDelete(false);
                // All marks are cleared before the mode flips, so checks made for checkout never
                // count as delete marks, or the reverse.
                isCkeckedAll = false;
                iv_isChecked_all.setImageResource(R.mipmap.shopping_unchecked);


                // Edit mode relabels the button to delete, shows the finish label and hides the
                // total; leaving it restores the balance and edit labels.
                isDeletde = !isDeletde;
                if (isDeletde) {
                    tv_shop_balance_delete.setText(getResources().getString(R.string.delete));
                    rightVisible(getResources().getString(R.string.finish));
                    tv_total_price.setVisibility(View.GONE);

                } else {
                    tv_shop_balance_delete.setText(getResources().getString(R.string.balance));
                    rightVisible(getResources().getString(R.string.edit));
                    tv_total_price.setVisibility(View.VISIBLE);
                }
                break;

        }

    }


    @Override
    public SwipeMenuView create() {
        // Builds the swipe menu with one red delete item, 70dp wide. Taps on it come back to
        // onMenuItemClick through the listener set below.
        SwipeMenu swipeMenu = new SwipeMenu(this);

        SwipeMenuItem deleteItem = new SwipeMenuItem(this);
        deleteItem.setTitle("删除");
        deleteItem.setTitleSize(18);
        deleteItem.setWidth(Utils.getUtils().dip2px(70));
        deleteItem.setTitleColor(getResources().getColor(R.color.white));
        deleteItem.setBackground(new ColorDrawable(getResources().getColor(R.color.red)));
        swipeMenu.addMenuItem(deleteItem);


        SwipeMenuView menuView = new SwipeMenuView(swipeMenu);
        menuView.setOnMenuItemClickListener(this);

        return menuView;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Deletes the swiped row at once, with no dialog. The row is queued in checkDeleteList so
        // the success callback removes it locally.
        checkDeleteList.add(shoppingList.get(position));
        String cardIds = shoppingList.get(position).getCartId();

        mineShoppingP.deleteShoppingCart(cardIds, token);
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, MineShoppingBean.DataBean.DatasBean bean, int position) {
        // In edit mode a tap toggles the row's delete mark. Otherwise, type "1" rows open activity
        // details and all other types open goods details.
        if (isDeletde) {
            shoppingCartObserver.checkeItem(position, !bean.isChecked());
        } else {
            if (bean.getType().equals("1")) {//活动列表
                ActivityDetailsUI.toActivity(view.getContext(), bean.getType(), bean.getProductId());
            } else {
                GoodsDetailsUI.toActivity(view.getContext(), bean.getType(), bean.getProductId());
            }
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, MineShoppingBean.DataBean.DatasBean bean, int position) {
        // Returns false, so long presses are not consumed.
        return false;
    }


    @Override
    public void OnCheckedListener(View view, int position, MineShoppingBean.DataBean.DatasBean mineShoppingBean) {
        // The check box toggles the delete mark in edit mode and the checkout selection otherwise;
        // both pass the inverse of the row's current state.
        if (isDeletde) {
            shoppingCartObserver.checkeItem(position, !mineShoppingBean.isChecked());
        } else {
            shoppingCartObserver.onGoodsSelect(position, !mineShoppingBean.isChecked());
        }
    }

    @Override
    public void onNumChangeListener(View view, int position, int currentNum) {
        // Quantity changes go to the observer unchanged; this screen keeps no count of its own.
        shoppingCartObserver.onGoodsNumberChange(position, currentNum);
    }


    //购物车列表数据
    @Override
    public void dataRefresh(List<MineShoppingBean.DataBean.DatasBean> data) {
        // Keeps the presenter's list as the source for positions and checkout, and hands the same
        // reference to the adapter.
        shoppingList = data;
        mineShoppingAdapter.setmData(shoppingList);
        mineShoppingAdapter.notifyDataSetChanged();

    }

    @Override
    public void shoppingListFail() {
        // Still notifies on failure, so the adapter observer re-evaluates the empty state.
        mineShoppingAdapter.notifyDataSetChanged();
    }

    /**
     * @param total 总价
     * @param size  选中商品数量
     */
    @Override
    public void totalRefresh(String total, int size) {
        // Builds the total label and the button text. For example, size 3 gives the balance label
        // followed by "(3)", and size 0 or less gives the label alone.
        String price = getResources().getString(R.string.total_name);
        String totalPrice = price.concat(total);
        tv_total_price.setText(getPriceText(totalPrice));

        if (size <= 0) {
            tv_shop_balance_delete.setText(getResources().getString(R.string.balance));
        } else {
            tv_shop_balance_delete.setText(getResources().getString(R.string.balance) + "(" + size + ")");
        }
    }

    /**
     * Applies fixed sizes by position: 16dp to characters 0–2, 14dp to character 3, 19dp from 4 up
     * to the last two characters, and 14dp to the last two. For example, a ten-character text gets
     * 16dp on 0–2, 14dp on 3, 19dp on 4–7 and 14dp on 8–9.
     */
    public SpannableString getPriceText(String totalPrice) {
        SpannableString price_text = new SpannableString(totalPrice);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().dip2px(16)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().dip2px(14)), 3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().dip2px(19)), 4, totalPrice.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        price_text.setSpan(new AbsoluteSizeSpan(Utils.getUtils().dip2px(14)), totalPrice.length() - 2, totalPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return price_text;
    }

    /**
     * 删除商品 并清空全选状态
     */
    @Override
    public void deleteShoppingCartSuccess() {
        // Removes the confirmed rows, then rebuilds the list and resets select-all, because the
        // remaining rows are no longer all selected. Outside edit mode the total and count follow.
        shoppingList.removeAll(checkDeleteList);
        mineShoppingAdapter.setmData(shoppingList);
        mineShoppingAdapter.notifyDataSetChanged();
        if (!isDeletde) {
            mineShoppingP.totalChange();
        }

        //恢复未全选状态
        isCkeckedAll = false;
        iv_isChecked_all.setImageResource(R.mipmap.shopping_unchecked);

    }

    @Override
    public void delShoppingFail() {
        // Drops the queued rows so a later successful delete does not also remove them.
        checkDeleteList.clear();
    }

}
