/*
 * Fetches the category list ("columns") for one Find section, chosen by a type code. getColumn
 * shows a progress dialog, calls NetworkUtils.getColumn, and on success passes the cateData list
 * to the listener. On a status error (toasting the server message) or a network error (toasting a
 * generic message) it calls columnFail instead. Every callback path dismisses the dialog first.
 */
package com.elsanix.tennisworld.ui.find;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.ColumnBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;

import java.util.List;

import okhttp3.Call;

public class FindColumnP extends PresenterBase {
    
    /**
     * Receives exactly one of setColumn or columnFail per getColumn call.
     */
    private FindColumnDataListener findColumnDataListener;
    
    // 球员等级
    public static final String TYPE_PLAYER_LEVEL = "12";
    // 教练
    public static final String TYPE_COACH = "6";
    // 裁判
    public static final String TYPE_REFEREE = "5";
    // 机构
    public static final String TYPE_ORGANIZATION = "4";
    // 少年
    public static final String TYPE_TEENAGER = "8";
    // 城市 7
    public static final String TYPE_CITY = "7";
    // 数据 9
    public static final String TYPE_DATA = "9";
    
    /**
     * The host activity is stored through setActivity, and the dialog, toasts and string lookups
     * all use it.
     */
    public FindColumnP(FindColumnDataListener findColumnDataListener, BaseUI activity) {
        this.findColumnDataListener = findColumnDataListener;
        this.setActivity(activity);
    }
    
    /**
     * type is one of the TYPE_ codes above and is sent as the request's type, for example
     * TYPE_COACH "6".
     */
    public void getColumn(String type) {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().getColumn(type, new DataCallback<ColumnBean.DataBean>() {
            @Override
            public void onSuccess(ColumnBean.DataBean result, int id) {
                Utils.getUtils().dismissDialog();
                List<ColumnBean.DataBean.CateDataBean> dataBeanList = result.getCateData();
                // The list is forwarded as returned, so an empty category list still counts as
                // success.
                findColumnDataListener.setColumn(dataBeanList);
            }
            
            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                Utils.getUtils().dismissDialog();
                // A status error shows the server's own message before failure is reported.
                makeText(errorMsg);
                findColumnDataListener.columnFail();
            }
            
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                // A transport failure shows the generic network_error string instead.
                makeText(activity.getResources().getString(R.string.network_error));
                findColumnDataListener.columnFail();
            }
        });
    }
    
    public interface FindColumnDataListener {
        
        void setColumn(List<ColumnBean.DataBean.CateDataBean> dataBeanList);
        
        void columnFail();
    }
}
