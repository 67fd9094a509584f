/*
 * Fetches coach pages for a CoachListListener and keeps the accumulated list between calls. A
 * REFRESH reply replaces coachList with the server's list and a LOAD reply appends to it. The
 * whole list then goes to setCoacherList together with the reply's timestamp; network and status
 * errors both show a toast and call coacherListFail.
 */
package com.elsanix.tennisworld.fragment.find;

import android.text.TextUtils;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.find.FindCoachBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 教练分类的p层
 */

public class CoachLevelP extends PresenterBase {

    private CoachListListener coachListListener;
    private String times;
    /**
     * After a refresh this is the reply's own list object. Later loads append into that same
     * object, which the fragment also holds.
     */
    private List<FindCoachBean.DataBean.CoacherListBean> coachList = new ArrayList<>();

    public CoachLevelP(CoachListListener coachListListener, BaseUI activity) {
        this.coachListListener = coachListListener;
        setActivity(activity);
    }

    /**
     * 刷新事件类型
     */
    public static final String REFRESH = "refresh";
    /**
     * 加载事件类型
     */
    public static final String LOAD = "load";

    /**
     * 获取搜索到的教练
     *
     * @param type        刷新事件类型：REFRESH是刷新，LOAD是加载
     * @param page        页码，如：1
     * @param pageNum     每页显示数量 ，如：10
     * @param timestamp   时间戳
     * @param name        教练姓名
     * @param categoryIds 标签id，多个逗号隔开
     */
    public void getCoacherList(final String type, String page, String pageNum, String timestamp, String name,
                               String categoryIds) {
        // categoryIds is passed before name here, the reverse of this method's parameter order.
        NetworkUtils.getNetworkUtils().getCoacherList(page, pageNum, timestamp, categoryIds, name,
                new DataCallback<FindCoachBean.DataBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //提示网络异常
                        makeText(getActivity().getResources().getString(R.string.network_error));
                        coachListListener.coacherListFail();
                    }

                    @Override
                    public void onSuccess(FindCoachBean.DataBean response, int id) {
                        //通知成功
                        times = ToolUtils.getNoEmptyString(response.getTimestamp());
                        // A type that is neither REFRESH nor LOAD leaves coachList untouched but
                        // still notifies the listener.
                        if (TextUtils.equals(type, REFRESH)) {
                            //刷新获取数据
                            coachList = response.getCoacherList();
                        } else if (TextUtils.equals(type, LOAD)) {
                            //加载数据
                            coachList.addAll(response.getCoacherList());
                            // An empty page on load means the end was reached: the list stays the
                            // same and a no-more-data toast is shown.
                            if (response.getCoacherList().size() <= 0) {
                                //当前为最后一页
                                makeText(getActivity().getResources().getString(R.string.no_more_data));
                            }
                        }
                        coachListListener.setCoacherList(type, times, coachList);

                    }

                    @Override
                    public void onStatusError(String errorCode, String errorMsg) {
                        // The listener is told before the toast, the reverse of onError; both
                        // paths end the same way.
                        coachListListener.coacherListFail();
                        //通知失败
                        makeText(errorMsg);
                    }
                });
    }

    public interface CoachListListener {
        /**
         * 教练列表成功
         */
        void setCoacherList(String type, String timestamp, List<FindCoachBean.DataBean.CoacherListBean> coachBeans);

        /**
         * 教练列表失败
         */
        void coacherListFail();
    }
}
