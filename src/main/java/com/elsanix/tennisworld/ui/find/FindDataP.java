/*
 * Presenter for the Find data screens, with two independent requests. getDataRankList loads a
 * category's data rank list without a progress dialog and reports either setDataRankList or
 * dataRankListFail. getRankList loads one page of a ranking behind a progress dialog and returns
 * the response timestamp, the rows and the caller's position through setRankList. An empty page
 * only shows a "no more data" toast. Its failures toast and never call dataRankListFail, so a
 * caller of getRankList hears nothing on error. page, limit, timestamp and categoryId are passed
 * to NetworkUtils unchanged as strings.
 */
package com.elsanix.tennisworld.ui.find;

import com.lidroid.mutils.utils.Utils;
import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.find.FindDataBean;
import com.elsanix.tennisworld.beans.find.FindRankBean;
import com.elsanix.tennisworld.beans.find.FindRankListBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.util.List;

import okhttp3.Call;

/**
 * 发现中数据的p
 */
public class FindDataP extends PresenterBase {
    
    /**
     * Listener shared by both requests; which callback fires depends on the method called.
     */
    private FindDataListener findDataListener;
    
    public FindDataP(FindDataListener findDataListener, BaseUI activity) {
        this.findDataListener = findDataListener;
        this.setActivity(activity);
    }
    
    public void getDataRankList(String page, String limit, String timestamp, String categoryId) {
        // No progress dialog is shown here, so the callbacks have none to dismiss.
        NetworkUtils.getNetworkUtils().getDataRankList(page, limit, timestamp, categoryId, new
                DataCallback<FindDataBean.DataBean>() {
                    @Override
                    public void onSuccess(FindDataBean.DataBean result, int id) {
                        List<FindDataBean.DataBean.DataRankListBean> dataBeanList = result
                                .getDataRankList();
                        findDataListener.setDataRankList(dataBeanList);
                    }
                    
                    @Override
                    public void onStatusError(String errorCode, String errorMsg) {
                        // A server status error reports failure without a toast; only the network
                        // error path below shows a message.
                        findDataListener.dataRankListFail();
                    }
                    
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        makeText(activity.getResources().getString(R.string.network_error));
                        findDataListener.dataRankListFail();
                    }
                });
    }
    
    // 获取排行列表
    public void getRankList(String page, String limit, String timestamp, String categoryId, final int
            position) {
        // Shown before the request and dismissed first in each of the three callbacks.
        Utils.getUtils().showProgressDialog(getActivity(), null);
        NetworkUtils.getNetworkUtils().getRankList(page, limit, timestamp, categoryId, new
                DataCallback<FindRankBean.DataBean>() {
            @Override
            public void onSuccess(FindRankBean.DataBean result, int id) {
                Utils.getUtils().dismissDialog();
                // The response timestamp, passed through ToolUtils.getNoEmptyString, is returned
                // to the caller along with the rows.
                String timestamp = ToolUtils.getNoEmptyString(result.getTimestamp());
                int totalRecord = result.getTotalRecord();
                List<FindRankListBean> dataBeanList = result
                        .getRankList();
                // An empty page toasts and skips setRankList, so the caller's current data is left
                // as it was.
                if (dataBeanList.size() <= 0) {
                    // 暂无更多
                    makeText(activity.getResources().getString(R.string.no_more_data));
                } else {
                    // position is passed back unchanged so the caller can tell which of its
                    // requests this reply belongs to.
                    findDataListener.setRankList(timestamp, dataBeanList, position);
                }
            }
            
            @Override
            public void onStatusError(String errorCode, String errorMsg) {
                Utils.getUtils().dismissDialog();
                // Failures here only toast; the listener is not told.
                makeText(errorMsg);
            }
            
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.getUtils().dismissDialog();
                makeText(activity.getResources().getString(R.string.network_error));
            }
        });
    }
    
    public interface FindDataListener {
        
        void setDataRankList(List<FindDataBean.DataBean.DataRankListBean> dataRankListBeanList);
        
        void setRankList(String timestamp, List<FindRankListBean> rankList, int position);
        
        void dataRankListFail();
    }
}
