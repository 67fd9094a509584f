/*
 * Fetches one page of organizations through NetworkUtils and keeps the running list across pages
 * for an OrganizationListListener. A REFRESH result replaces the held list and a LOAD result is
 * appended to it; either way the listener gets the whole list, the response timestamp and the same
 * tag. Network and status errors show a message and call institutionListFail.
 */
package com.elsanix.tennisworld.fragment.find;

import android.text.TextUtils;

import com.elsanix.tennisworld.R;
import com.elsanix.tennisworld.beans.find.FindOrganizationBean;
import com.elsanix.tennisworld.network.DataCallback;
import com.elsanix.tennisworld.ui.BaseUI;
import com.elsanix.tennisworld.ui.PresenterBase;
import com.elsanix.tennisworld.utils.NetworkUtils;
import com.elsanix.tennisworld.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class OrganizationTypeP extends PresenterBase {


    private OrganizationListListener organizationListListener;
    /**
     * Lives as long as the presenter, which is how load-more pages pile up; after a refresh it is
     * the response's own list.
     */
    private List<FindOrganizationBean.DataBean.InstitutionListBean> organizationList = new ArrayList<>();
    private String times;
    /**
     * Echoed back so the listener knows which indicator to stop; any other tag leaves the held
     * list unchanged but still reports it.
     */
    public static final String REFRESH = "refresh";
    public static final String LOAD = "load";

    public OrganizationTypeP(OrganizationListListener organizationListListener,BaseUI baseUI) {
        this.organizationListListener = organizationListListener;
        setActivity(baseUI);
    }


    //请求机构列表
    public void getInstitutionList(final String requestTag, String page, String limit, String timestamp, String name, String categoryId) {
        // NetworkUtils takes categoryId before name, the reverse of this method's parameter order.
        NetworkUtils.getNetworkUtils().getInstitutionList(page, limit, timestamp, categoryId, name, new DataCallback<FindOrganizationBean.DataBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                makeText(activity.getResources().getString(R.string.network_error));
                organizationListListener.institutionListFail();
            }

            @Override
            public void onSuccess(FindOrganizationBean.DataBean response, int id) {

                times = ToolUtils.getNoEmptyString(response.getTimestamp());

                if (TextUtils.equals(requestTag, REFRESH)) { //刷新
                    organizationList = response.getInstitutionList();
                } else if (TextUtils.equals(requestTag, LOAD)) {
                    organizationList.addAll(response.getInstitutionList());
                    // An empty page on load only adds a no-more-data message; the listener is
                    // still called below so the load indicator stops.
                    if (response.getInstitutionList().size() <= 0) {
                        makeText(activity.getResources().getString(R.string.no_more_data));
                    }
                }

                organizationListListener.setInstitutionList(requestTag, times, organizationList);

            }

            @Override
            public void onStatusError(String code, String msg) {
                makeText(msg);
                organizationListListener.institutionListFail();
            }

        });
    }

    public interface OrganizationListListener {
        void setInstitutionList(String requestTag, String timestamp, List<FindOrganizationBean.DataBean.InstitutionListBean> organList);

        void institutionListFail();
    }
}
