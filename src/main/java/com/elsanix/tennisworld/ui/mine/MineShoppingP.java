/*
 * Presents a shopping-cart screen: it loads and deletes cart items over the network, keeps the
 * loaded items in one list, and answers the UI's item callbacks by editing that list. Every edit
 * is followed by a dataRefresh to the listener, and most are also followed by a recomputed total
 * of the checked items. Checking an item follows rules based on the item's type code ("1" or "2")
 * and its cart status ("3" blocks checking). The list starts empty and is only filled by a
 * successful getShoppingCartList, so the item callbacks expect a load to have happened first.
 */
package com.elsanix.tennisworld.ui.mine;

import android.text.TextUtils;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.NetBaseBean;
import com.elsanix.tennisworld.beans.mine.MineShoppingBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ShoppingCartUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MineShoppingP extends PresenterBase implements ShoppingCartObserver {
    /**
     * The single cart list that all callbacks read and change by position. It is replaced whole on
     * each successful load.
     */
    private List<MineShoppingBean.DataBean.DatasBean> mBeen= new ArrayList<>();
    private MineShoppingUI mShoppingCartUI;
    private ShoppingCartPListener mListener;
    public MineShoppingP(MineShoppingUI shoppingCartUI, ShoppingCartPListener listener) {
        mShoppingCartUI = shoppingCartUI;
        mListener = listener;
        // Registers this presenter as the UI's ShoppingCartObserver, so item clicks come back to
        // the onGoods and onAllSelect methods below.
        mShoppingCartUI.registerObserver(this);
        setActivity(shoppingCartUI);
    }

    public void getShoppingCartList(String page, String limit, String timestamp, String token) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().getShoppingCartList(page, limit, timestamp, token, new DataCallback<MineShoppingBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
                mListener.shoppingListFail();
            }

            @Override
            public void onSuccess(MineShoppingBean.DataBean response, int id) {
                Utils.getUtils().dismissDialog();
                // The presenter keeps the response's list reference and hands the same reference
                // to the listener.
                mBeen = response.getDatas();
                mListener.dataRefresh(response.getDatas());
            }

            @Override
            public void onStatusError(String code, String msg) {
                Utils.getUtils().dismissDialog();
                // A status error whose message equals the token_out string opens the login screen
                // instead of showing the message. Any other message is shown as a toast.
                if (TextUtils.equals(msg, activity.getResources().getString(R.string.token_out))){
                    ToolUtils.startLogin(activity);
                }else {
                    makeText(msg);
                }
                mListener.shoppingListFail();
            }
        });
    }

    public void deleteShoppingCart(String ids, String token) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().deleteShoppingCart(ids, token, new DataCallback<NetBaseBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
                mListener.delShoppingFail();
            }

            @Override
            public void onSuccess(NetBaseBean response, int id) {
                Utils.getUtils().dismissDialog();
                mListener.deleteShoppingCartSuccess();
            }

            @Override
            public void onStatusError(String code, String msg) {
                Utils.getUtils().dismissDialog();
                if (TextUtils.equals(msg, activity.getResources().getString(R.string.token_out))){
                    ToolUtils.startLogin(activity);
                }else {
                    makeText(msg);
                }
                mListener.delShoppingFail();
            }
        });
    }

    @Override
    public void onGoodsNumberChange(int position, int newNumber) {
        // Counts of zero or less are ignored, so nothing changes and the total is not recomputed.
        if(newNumber > 0) {
            mBeen.get(position).setNum(newNumber);
            mListener.dataRefresh(mBeen);
            totalChange();
        }
    }

    void totalChange() {
        // Only checked items count: of three items with the first and third checked, two go into
        // the total and checkedNum is 2.
        List<MineShoppingBean.DataBean.DatasBean> mDataList = new ArrayList<>();
        for(int i = 0; i < mBeen.size(); i++) {
            if (mBeen.get(i).isChecked()) {
                mDataList.add(mBeen.get(i));
            }
        }
        String total = ShoppingCartUtils.computeTotal(mDataList);
        mListener.totalRefresh(total, mDataList.size());
    }

    @Override
    public void onGoodsDelete(int position) {
        // Removes from the local list only, then recomputes the total.
        mBeen.remove(position);
        mListener.dataRefresh(mBeen);
        totalChange();
    }

    // 选中规则：状态为3的普通或拼团商品不可勾选；普通商品与拼团商品不可同时勾选，拼团商品只能勾选一件
    @Override
    public void onGoodsSelect(int position, boolean isChecked) {
        if (!isChecked) {
            mBeen.get(position).setChecked(isChecked);
            mListener.dataRefresh(mBeen);
            totalChange();
            return;
        }

        // Reads which kind of item is already checked before this one is added.
        int mLabel = isChecked(mBeen);
        String mType = mBeen.get(position).getType();
        // Status "3" blocks checking for both type codes with different tips. An item with another
        // type code passes this check.
        if (TextUtils.equals(mBeen.get(position).getShoppingCartStatus(),"3")){
            if (TextUtils.equals(mType, "2")){
                makeText(mShoppingCartUI.getString(R.string.tip_four));
                return;
            }else if (TextUtils.equals(mType, "1")){
                makeText(mShoppingCartUI.getString(R.string.tip_three));
                return;
            }
        }

        // Together these cases let type "2" items be checked freely, keep the two type codes from
        // mixing, and allow at most one type "1" item. For example, with a type "1" item checked,
        // a second type "1" item gets tip_two.
        switch (mLabel){
            case 0:
                //无勾选
                break;
            case 1:
                //已勾选普通商品
                if (TextUtils.equals(mType, "1")){
                    makeText(mShoppingCartUI.getString(R.string.tip_one));
                    return;
                }
                break;
            case 2:
                //已勾选拼团商品
                if (TextUtils.equals(mType, "2")){
                    makeText(mShoppingCartUI.getString(R.string.tip_one));
                    return;
                }else if (TextUtils.equals(mType, "1")){
                    makeText(mShoppingCartUI.getString(R.string.tip_two));
                    return;
                }
                break;
        }
        mBeen.get(position).setChecked(isChecked);
        mListener.dataRefresh(mBeen);
        totalChange();
    }

    //全选规则：根据第一件商品的类型和状态，勾选全部状态不为3的普通商品，或勾选一件状态不为3的拼团商品
    @Override
    public void onAllSelect(boolean isChecked) {
        // Reads item 0, so it runs against a non-empty list. Item 0's type and status choose which
        // items get checked.
        int mLable = isChecked(mBeen);
        String mType = mBeen.get(0).getType();
        String mStatus = mBeen.get(0).getShoppingCartStatus();
        if (!isChecked){
            for (int i = 0; i < mBeen.size(); i++) {
                mBeen.get(i).setChecked(false);
            }
        } else {
            switch (mLable){
                case 0:
                    //无勾选
                    if (TextUtils.equals(mType, "2")){
                        // All non-status-3 type "2" items are checked. Only if none exist is the
                        // first non-status-3 type "1" item checked. If neither exists, tip_five is
                        // shown and the method returns before any refresh.
                        List<MineShoppingBean.DataBean.DatasBean> mListTypeTwo =  setAllNounderShelf(mBeen);
                        if (mListTypeTwo.size() <= 0){
                            List<MineShoppingBean.DataBean.DatasBean> mListActivityTypeTrue = getAllNounderActivity(mBeen);
                            if (mListActivityTypeTrue.size() > 0){
                                mListActivityTypeTrue.get(0).setChecked(true);
                            }else {
                                makeText(mShoppingCartUI.getString(R.string.tip_five));
                                return;
                            }
                        }
                    }else if (TextUtils.equals(mType, "1")){
                        // If item 0 is type "1" with status "3", a usable type "1" item is tried
                        // first, then all usable type "2" items. Otherwise item 0 alone is
                        // checked.
                        if (TextUtils.equals(mStatus, "3")){
                            List<MineShoppingBean.DataBean.DatasBean> mListActivityTypeTrue = getAllNounderActivity(mBeen);
                            if (mListActivityTypeTrue.size() > 0){
                                mListActivityTypeTrue.get(0).setChecked(true);
                            }else {
                                List<MineShoppingBean.DataBean.DatasBean> mListTypeTwo =  setAllNounderShelf(mBeen);
                                if (mListTypeTwo.size() <= 0){
                                    makeText(mShoppingCartUI.getString(R.string.tip_five));
                                    return;
                                }
                            }
                        }else {
                            mBeen.get(0).setChecked(true);
                        }
                    }
                    break;
                case 1:
                    //已勾选普通商品
                    setAllNounderShelf(mBeen);
                    break;
                case 2:
                    //已勾选拼团商品
                    if (mBeen.size() > 1){
                        makeText(mShoppingCartUI.getString(R.string.tip_six));
                    }
                    return;
                default:
                    break;
            }


        }
        mListener.dataRefresh(mBeen);
        totalChange();
    }

    @Override
    public void checkedAllDelete(boolean isAllChecked) {
        if (isAllChecked){
            // Unlike onGoodsSelect and onAllSelect, this checks or unchecks every item without
            // looking at type or status.
            for(int i = 0; i < mBeen.size(); i++) {
                mBeen.get(i).setChecked(true);
            }
        }else {
            for(int i = 0; i < mBeen.size(); i++) {
                mBeen.get(i).setChecked(false);
            }
        }
        mListener.dataRefresh(mBeen);
        totalChange();
    }

    @Override
    public void checkeItem(int position, boolean isChecked) {
        // Changes the check flag and refreshes the list but does not recompute the total.
        mBeen.get(position).setChecked(isChecked);
        mListener.dataRefresh(mBeen);
    }

    /**
     * Applies the same checked-item filter as totalChange. The result is meant for deleteIds.
     */
    public List<MineShoppingBean.DataBean.DatasBean> checkDeleteList(){
        List<MineShoppingBean.DataBean.DatasBean> mediteList = new ArrayList<>();
        for (int i = 0; i < mBeen.size(); i++) {
            if (mBeen.get(i).isChecked()) {
                mediteList.add(mBeen.get(i));
            }
        }
        return mediteList;
    }

    public String deleteIds(List<MineShoppingBean.DataBean.DatasBean> mediteList) {
        StringBuilder deleteBuilder = new StringBuilder();
        for(int i = 0; i < mediteList.size(); i++) {
            deleteBuilder.append(mediteList.get(i).getCartId());
            deleteBuilder.append(",");
        }
        // Drops the trailing comma: cart ids 5 and 9 build "5,9," and return "5,9". At least one
        // item is needed, or the end index becomes -1.
        String deleteIds = deleteBuilder.substring(0, deleteBuilder.length() - 1);

        return deleteIds;
    }


    /**
     * Callbacks the screen implements to show the list, the total and the outcomes of loading and
     * deleting.
     */
    public interface ShoppingCartPListener{

        void dataRefresh(List<MineShoppingBean.DataBean.DatasBean> mBeen);
        void totalRefresh(String total, int checkedNum);
        void shoppingListFail();
        void delShoppingFail();
        void deleteShoppingCartSuccess();
    }

    /**
     * Returns on the first checked item of a known type code: 1 when it is type "2" and 2 when it
     * is type "1". Checked items with other codes are skipped, and 0 means nothing relevant is
     * checked. For example, [unchecked "1", checked "2"] gives 1.
     */
    public int isChecked(List<MineShoppingBean.DataBean.DatasBean> mBeens){
        for (int i = 0; i < mBeens.size(); i++) {
            if (mBeens.get(i).isChecked()){
                if (TextUtils.equals(mBeens.get(i).getType(), "2")){
                    return 1;
                }else if (TextUtils.equals(mBeens.get(i).getType(), "1")){
                    return 2;
                }
            }
        }
        return 0;
    }

    /**
     * 勾选并返回全部状态不为3的普通类型商品
     */
    public List<MineShoppingBean.DataBean.DatasBean> setAllNounderShelf(List<MineShoppingBean.DataBean.DatasBean> mBeen){
        List<MineShoppingBean.DataBean.DatasBean> mListType = new ArrayList<>();
        for (int i = 0; i < mBeen.size(); i++) {
            // Besides returning them, this sets checked on every matching item as a side effect,
            // so an empty result means nothing was changed.
            if (!TextUtils.equals(mBeen.get(i).getShoppingCartStatus(), "3")){
                if (TextUtils.equals(mBeen.get(i).getType(), "2")){
                    mBeen.get(i).setChecked(true);
                    mListType.add(mBeen.get(i));
                }
            }
        }
        return mListType;
    }

    /**
     * Unlike setAllNounderShelf, this only collects the non-status-3 type "1" items and changes no
     * flags. The callers check just the first one.
     */
    public List<MineShoppingBean.DataBean.DatasBean> getAllNounderActivity(List<MineShoppingBean.DataBean.DatasBean> mBeen){
        List<MineShoppingBean.DataBean.DatasBean> mList = new ArrayList<>();
        for (int i = 0; i < mBeen.size(); i++) {
            if (!TextUtils.equals(mBeen.get(i).getShoppingCartStatus(), "3")){
                if (TextUtils.equals(mBeen.get(i).getType(), "1")){
                    mList.add(mBeen.get(i));
                }
            }
        }
        return mList;
    }
}
